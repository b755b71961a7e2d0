/*
 * Abstract binding for the activity_photos_pager layout. It holds the layout's ViewPager and a
 * bindable PhotoPagerViewModel, and leaves the setter to a subclass. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with this layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package org.torvitia.clients.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torvitia.clients.R;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerViewModel;

public abstract class ActivityPhotosPagerBinding extends ViewDataBinding {
    /**
     * The subclass's setPhotosViewModel writes this field. getPhotosViewModel returns null until
     * it has been set.
     */
    @Bindable
    protected PhotoPagerViewModel mPhotosViewModel;
    public final ViewPager photoPager;
    protected ActivityPhotosPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager photoPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoPager = photoPager;
    }
    public abstract void setPhotosViewModel(PhotoPagerViewModel photosViewModel);
    public PhotoPagerViewModel getPhotosViewModel() {
        return mPhotosViewModel;
    }

    public static ActivityPhotosPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPhotosPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. The cast relies on the
        // layout being linked to this binding type.
        return (ActivityPhotosPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_photos_pager, root, attachToRoot, bindingComponent);
    }
    public static ActivityPhotosPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPhotosPagerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return (ActivityPhotosPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_photos_pager, null, false, bindingComponent);
    }
    public static ActivityPhotosPagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPhotosPagerBinding bind(View view, Object bindingComponent) {
        // Wraps a view that was already inflated. The view must come from activity_photos_pager,
        // whose id is passed along.
        return (ActivityPhotosPagerBinding)bind(bindingComponent, view, R.layout.activity_photos_pager);
    }
}
