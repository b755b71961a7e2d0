/*
 * Keeps the photo pager in step with a PhotoPagerViewModel through a bitmask of dirty flags.
 * Setting the view model, or a change to its photos field or to its selectedPhotoIndex live data,
 * sets a bit and requests a rebind. executeBindings takes and clears the mask under a lock and
 * re-reads only the dirty parts. It then refreshes its observer registrations and pushes the list
 * and the selected index to the ViewPager through ViewModelAdapters. The flag map at the end gives
 * the meaning of each bit.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import org.torvitia.clients.BR;
import org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters;
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerViewModel;
import org.torvitia.clients.utils.SingleLiveEvent;

public class ActivityPhotosPagerBindingImpl extends ActivityPhotosPagerBinding  {

    /**
     * Both tables stay null because this layout has no includes and no extra views mapped by id.
     * The two bound views come back as bindings[0], the root LinearLayout, and bindings[1], the
     * pager.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityPhotosPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 2 is the size of the bindings array. It is also passed to the superclass as
        // the number of observed slots: slot 0 for selectedPhotoIndex and slot 1 for photos.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityPhotosPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ViewPager) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoPager.setTag(null);
        setRootTag(root);
        // Done last, so the first executeBindings runs every branch once the fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. Both branch masks, 0xd (1101) and 0xe (1110), contain it, so a
                // full invalidation re-reads both the index and the photos.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the photosViewModel id is accepted. Any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (BR.photosViewModel == variableId) {
            setPhotosViewModel((PhotoPagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhotosViewModel(PhotoPagerViewModel PhotosViewModel) {
        this.mPhotosViewModel = PhotosViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model re-reads both values and moves both
            // observer slots onto the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.photosViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration(0, …) and
        // updateRegistration(1, …) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangePhotosViewModelSelectedPhotoIndex((SingleLiveEvent<Integer>) object, fieldId);
            case 1 :
                return onChangePhotosViewModelPhotos((ObservableField<List<ImageViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotosViewModelSelectedPhotoIndex(SingleLiveEvent<Integer> PhotosViewModelSelectedPhotoIndex, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the binding dirty. Any other id returns false and
            // triggers no rebind.
            case BR._all: {
                synchronized(this) {
                        // 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so a change to the index
                        // reruns only the index branch.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePhotosViewModelPhotos(ObservableField<List<ImageViewModel>> PhotosViewModelPhotos, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // 0x2 falls only inside 0xe, so a change to the list re-pushes the photos
                        // without touching the selected index.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under the same lock. A change that arrives later in
            // this method sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer photosViewModelSelectedPhotoIndexGetValue = null;
        int photosViewModelSelectedPhotoIndexSafeUnboxPhotosViewModelSelectedPhotoIndexGetValue = 0;
        PhotoPagerViewModel photosViewModel = mPhotosViewModel;
        List<ImageViewModel> photosViewModelPhotosGet = null;
        SingleLiveEvent<Integer> photosViewModelSelectedPhotoIndex = null;
        ObservableField<List<ImageViewModel>> photosViewModelPhotos = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (photosViewModel != null) {
                        // read photosViewModel.selectedPhotoIndex
                        photosViewModelSelectedPhotoIndex = photosViewModel.getSelectedPhotoIndex();
                    }
                    // The registration runs even when the value is null, so slot 0 stops observing
                    // the live data of a replaced or cleared model.
                    updateLiveDataRegistration(0, photosViewModelSelectedPhotoIndex);


                if (photosViewModelSelectedPhotoIndex != null) {
                    // read photosViewModel.selectedPhotoIndex.getValue()
                    photosViewModelSelectedPhotoIndexGetValue = photosViewModelSelectedPhotoIndex.getValue();
                }


                // read safeUnbox(photosViewModel.selectedPhotoIndex.getValue())
                photosViewModelSelectedPhotoIndexSafeUnboxPhotosViewModelSelectedPhotoIndexGetValue = ViewDataBinding.safeUnbox(photosViewModelSelectedPhotoIndexGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (photosViewModel != null) {
                        // read photosViewModel.photos
                        photosViewModelPhotos = photosViewModel.getPhotos();
                    }
                    // Likewise keeps slot 1 on the current model's photos field, or on nothing.
                    updateRegistration(1, photosViewModelPhotos);


                if (photosViewModelPhotos != null) {
                    // read photosViewModel.photos.get()
                    photosViewModelPhotosGet = photosViewModelPhotos.get();
                }
            }
        }
        // Photos are pushed before the index, so when both are dirty the index is applied after
        // the pager's list has been updated.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewModelAdapters.bind(this.photoPager, photosViewModelPhotosGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Gets 0 when the model, its live data or the current value is null, since safeUnbox
            // maps null to 0.
            ViewModelAdapters.bindViewPager(this.photoPager, photosViewModelSelectedPhotoIndexSafeUnboxPhotosViewModelSelectedPhotoIndexGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photosViewModel.selectedPhotoIndex
        flag 1 (0x2L): photosViewModel.photos
        flag 2 (0x4L): photosViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
