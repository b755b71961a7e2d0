/*
 * Declares the typed binding of item_photo_gallery. The static inflate and bind methods build it
 * through ViewDataBinding with that layout id and cast the result to this type. Callers hand it a
 * model with setImageViewModel, whose implementation marks the binding dirty and requests a
 * rebind. getImageViewModel returns the last model set, or null before any.
 */
package org.torvitia.clients.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.torvitia.clients.R;
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel;

/**
 * Base binding for item_photo_gallery. It exposes the imageIV view and one bound variable,
 * imageViewModel, whose imageField is loaded into imageIV (a page of the full-screen photo gallery).
 */
public abstract class ItemPhotoGalleryBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setter. It is read by the getter and by the subclass when it
     * rebinds.
     */
    @Bindable
    protected ImageViewModel mImageViewModel;
    public final ImageView imageIV;
    /**
     * The local field count is the number of observables the subclass may watch;
     * ItemPhotoGalleryBindingImpl passes 1.
     */
    protected ItemPhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageIV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIV = imageIV;
    }
    public abstract void setImageViewModel(ImageViewModel imageViewModel);
    public ImageViewModel getImageViewModel() {
        return mImageViewModel;
    }

    /**
     * The overloads without a component use DataBindingUtil's default one; those taking a
     * component are deprecated.
     */
    public static ItemPhotoGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPhotoGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemPhotoGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_gallery, root, attachToRoot, bindingComponent);
    }
    public static ItemPhotoGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPhotoGalleryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The root is null and attachToRoot is false, so the caller must add the returned root
        // view to a parent.
        return (ItemPhotoGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_photo_gallery, null, false, bindingComponent);
    }
    public static ItemPhotoGalleryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPhotoGalleryBinding bind(View view, Object bindingComponent) {
        return (ItemPhotoGalleryBinding)bind(bindingComponent, view, R.layout.item_photo_gallery);
    }
}
