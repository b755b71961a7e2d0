/*
 * Declares the typed binding of pager_photo_item. Its inflate and bind methods create the binding
 * through ViewDataBinding with that layout id and cast it to this type. A page receives its model
 * through setImageViewModel, which the implementation follows by marking itself dirty and
 * requesting a rebind. getImageViewModel returns the model last set, or null before one is.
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
 * Base binding for pager_photo_item. It exposes the imageIV view and one bound variable,
 * imageViewModel, whose imageField is loaded into imageIV (a page of the notification's photo pager).
 */
public abstract class PagerPhotoItemBinding extends ViewDataBinding {
    /**
     * Only the subclass's setter assigns it. The getter returns it, and the subclass reads it
     * again on each rebind.
     */
    @Bindable
    protected ImageViewModel mImageViewModel;
    public final ImageView imageIV;
    /**
     * The subclass passes a local field count of 1, one slot for each observable it may watch.
     */
    protected PagerPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageIV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIV = imageIV;
    }
    public abstract void setImageViewModel(ImageViewModel imageViewModel);
    public ImageViewModel getImageViewModel() {
        return mImageViewModel;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default; the component-taking
     * ones are deprecated.
     */
    public static PagerPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PagerPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PagerPhotoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pager_photo_item, root, attachToRoot, bindingComponent);
    }
    public static PagerPhotoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PagerPhotoItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller has to place the root view
        // itself.
        return (PagerPhotoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pager_photo_item, null, false, bindingComponent);
    }
    public static PagerPhotoItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PagerPhotoItemBinding bind(View view, Object bindingComponent) {
        return (PagerPhotoItemBinding)bind(bindingComponent, view, R.layout.pager_photo_item);
    }
}
