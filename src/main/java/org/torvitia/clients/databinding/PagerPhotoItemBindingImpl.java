package org.torvitia.clients.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.torvitia.clients.BR;

/**
 * Loads the image named by imageViewModel.imageField into imageIV through the imageUrl binding
 * adapter, again whenever that field changes or another model is set.
 */
public class PagerPhotoItemBindingImpl extends PagerPhotoItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PagerPhotoItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 the image, both found by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PagerPhotoItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, imageViewModel.imageField, in registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.imageIV.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in the 0x7 mask of executeBindings, so the image is loaded again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.imageViewModel == variableId) {
            setImageViewModel((org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageViewModel(@Nullable org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel ImageViewModel) {
        this.mImageViewModel = ImageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageViewModelImageField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageViewModelImageField(android.databinding.ObservableField<java.lang.String> ImageViewModelImageField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> imageViewModelImageField = null;
        java.lang.String imageViewModelImageFieldGet = null;
        org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel imageViewModel = mImageViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (imageViewModel != null) {
                    // read imageViewModel.imageField
                    imageViewModelImageField = imageViewModel.getImageField();
                }
                // Runs even when the model is null, so the previous model's field is no longer
                // watched.
                updateRegistration(0, imageViewModelImageField);


                if (imageViewModelImageField != null) {
                    // read imageViewModel.imageField.get()
                    imageViewModelImageFieldGet = imageViewModelImageField.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.imageBind(this.imageIV, imageViewModelImageFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageViewModel.imageField
        flag 1 (0x2L): imageViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
