/*
 * Keeps the notification details screen in step with a NotificationDetailData. That object's
 * message, title, date, image list and pager-visibility flag are each observable fields. Setting
 * the object, or changing one of its fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits, rereads only the parts whose bits are set,
 * re-registers listeners on their observable fields and writes the values to the matching views.
 * Local field ids 0 to 4 each tie a listener slot to one property, and the same number is that
 * property's flag bit position, so onFieldChange, updateRegistration and the masks must stay
 * aligned.
 */
package org.torvitia.clients.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.torvitia.clients.BR;
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel;

public class FragmentNotificationDetailsBindingImpl extends FragmentNotificationDetailsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the indicator and the content container are looked up by id, at slots 6 and 7; the
        // data-bound views take slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.torvitia.clients.R.id.indicator, 6);
        sViewsWithIds.put(org.torvitia.clients.R.id.contentLinearLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentNotificationDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields give the base class one listener slot per observable property;
        // imageViewPager comes from slot 2 and informationTV from slot 5.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.v4.view.ViewPager) bindings[2]
            , (com.rd.PageIndicatorView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.imageViewPager.setTag(null);
        this.informationTV.setTag(null);
        // The root scroll view, the constraint layout whose visibility is bound, and the date and
        // title text views are held only by this class.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Must run after the view fields are set, because the pass it requests writes to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this one bit makes the next pass
                // recompute and rewrite every view.
                mDirtyFlags = 0x40L;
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
        // Other variable ids return false, so the caller can tell the value was not taken.
        switch(variableId) {
            // A value of another type throws ClassCastException here instead of being rejected.
            case BR.notificationDetails :
                setNotificationDetails((org.torvitia.clients.ui.component.notification.detail.NotificationDetailData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setNotificationDetails(@Nullable org.torvitia.clients.ui.component.notification.detail.NotificationDetailData notificationDetails) {
        // The field is assigned before the rebind request, so the pass that follows reads the new
        // object.
        this.mNotificationDetails = notificationDetails;
        synchronized(this) {
            // Bit 0x20 is in all five property masks, so a new details object refreshes every view
            // and moves all five listener registrations to its fields.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.notificationDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // casts to the field type registered in that slot; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationDetailsMessage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeNotificationDetailsTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeNotificationDetailsDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeNotificationDetailsImages((android.databinding.ObservableField<java.util.List<ImageViewModel>>) object, fieldId);
            case 4 :
                return onChangeNotificationDetailsViewPagerVisibility((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationDetailsMessage(android.databinding.ObservableField<java.lang.String> NotificationDetailsMessage, int fieldId) {
        // Only whole-object notifications (BR._all, the id ObservableField.set sends) mark the
        // message dirty. Returning true tells the base class a rebind is needed; any other field
        // id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationDetailsTitle(android.databinding.ObservableField<java.lang.String> NotificationDetailsTitle, int fieldId) {
        // Bit 0x2 alone passes only the 0x62 view test, so a title change rewrites just
        // mboundView4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationDetailsDate(android.databinding.ObservableField<java.lang.String> NotificationDetailsDate, int fieldId) {
        // Of the per-property masks, only 0x64 includes bit 0x4, so a date change redoes the date
        // view alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationDetailsImages(android.databinding.ObservableField<java.util.List<ImageViewModel>> NotificationDetailsImages, int fieldId) {
        // Bit 0x8 reaches the 0x68 blocks, which reread the list and rebind the image pager.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationDetailsViewPagerVisibility(android.databinding.ObservableField<java.lang.Boolean> NotificationDetailsViewPagerVisibility, int fieldId) {
        // Bit 0x10 reaches the 0x70 blocks, which recompute the visibility passed for the
        // constraint layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any work. A change that arrives
        // during this pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notificationDetailsDateGet = null;
        android.databinding.ObservableField<java.lang.String> notificationDetailsMessage = null;
        java.lang.String notificationDetailsTitleGet = null;
        java.lang.String notificationDetailsMessageGet = null;
        android.databinding.ObservableField<java.lang.Boolean> notificationDetailsViewPagerVisibility = null;
        // Read once, so every block in this pass uses the same details object even if the setter
        // runs meanwhile.
        org.torvitia.clients.ui.component.notification.detail.NotificationDetailData notificationDetails = mNotificationDetails;
        android.databinding.ObservableField<java.util.List<ImageViewModel>> notificationDetailsImages = null;
        java.util.List<ImageViewModel> notificationDetailsImagesGet = null;
        java.lang.Boolean notificationDetailsViewPagerVisibilityGet = null;
        boolean safeUnboxNotificationDetailsViewPagerVisibilityGet = false;
        android.databinding.ObservableField<java.lang.String> notificationDetailsDate = null;
        android.databinding.ObservableField<java.lang.String> notificationDetailsTitle = null;

        // 0x7f is the union of all seven bits. The blocks inside compute values, and the blocks
        // after this one apply them to views.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x1: a full invalidation, a new details object or a message
            // change. For example, after setNotificationDetails alone the flags are 0x20, and 0x20
            // & 0x61 = 0x20, so this block runs.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (notificationDetails != null) {
                        // read notificationDetails.message
                        notificationDetailsMessage = notificationDetails.getMessage();
                    }
                    // Moves the slot 0 listener onto the current message field. A null field
                    // unregisters the slot, so a replaced object stops driving the view.
                    updateRegistration(0, notificationDetailsMessage);


                    // With no details object, no field or no value, the text stays null and
                    // informationTV is given null.
                    if (notificationDetailsMessage != null) {
                        // read notificationDetails.message.get()
                        notificationDetailsMessageGet = notificationDetailsMessage.get();
                    }
            }
            // 0x62 adds the title bit 0x2 to the shared 0x40 and 0x20 bits; the date, images and
            // visibility masks follow the same pattern with 0x4, 0x8 and 0x10.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (notificationDetails != null) {
                        // read notificationDetails.title
                        notificationDetailsTitle = notificationDetails.getTitle();
                    }
                    // Slot 1 follows the title field of the current object, or is unregistered
                    // when there is none.
                    updateRegistration(1, notificationDetailsTitle);


                    if (notificationDetailsTitle != null) {
                        // read notificationDetails.title.get()
                        notificationDetailsTitleGet = notificationDetailsTitle.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (notificationDetails != null) {
                        // read notificationDetails.date
                        notificationDetailsDate = notificationDetails.getDate();
                    }
                    // Slot 2 follows the date field, with the same null rule as the message and
                    // title.
                    updateRegistration(2, notificationDetailsDate);


                    if (notificationDetailsDate != null) {
                        // read notificationDetails.date.get()
                        notificationDetailsDateGet = notificationDetailsDate.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (notificationDetails != null) {
                        // read notificationDetails.images
                        notificationDetailsImages = notificationDetails.getImages();
                    }
                    // Slot 3 follows the images field; a change to it is what sets bit 0x8.
                    updateRegistration(3, notificationDetailsImages);


                    if (notificationDetailsImages != null) {
                        // read notificationDetails.images.get()
                        notificationDetailsImagesGet = notificationDetailsImages.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (notificationDetails != null) {
                        // read notificationDetails.viewPagerVisibility
                        notificationDetailsViewPagerVisibility = notificationDetails.getViewPagerVisibility();
                    }
                    // Slot 4 follows the visibility field; a null field or value still yields
                    // false below.
                    updateRegistration(4, notificationDetailsViewPagerVisibility);


                    if (notificationDetailsViewPagerVisibility != null) {
                        // read notificationDetails.viewPagerVisibility.get()
                        notificationDetailsViewPagerVisibilityGet = notificationDetailsViewPagerVisibility.get();
                    }
                // a missing value counts as false
                safeUnboxNotificationDetailsViewPagerVisibilityGet = android.databinding.ViewDataBinding.safeUnbox(notificationDetailsViewPagerVisibilityGet);
            }
        }
        // The view writes reuse the masks of the reads above, so a view is touched only when its
        // value was recomputed in this pass. For example, a date change leaves 0x4, which passes
        // only the 0x64 test among these, so only mboundView3 is written.
        if ((dirtyFlags & 0x68L) != 0) {

            // Passes the list read in this pass, or null when the details object, its images field
            // or that field's value is missing.
            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.bind(this.imageViewPager, notificationDetailsImagesGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.informationTV, notificationDetailsMessageGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the unboxed pager-visibility flag to bindVisibleOrGone for the constraint
            // layout in slot 1.
            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.bindVisibleOrGone(this.mboundView1, safeUnboxNotificationDetailsViewPagerVisibilityGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The date goes to mboundView3, and below it the title goes to mboundView4.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, notificationDetailsDateGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, notificationDetailsTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationDetails.message
        flag 1 (0x2L): notificationDetails.title
        flag 2 (0x4L): notificationDetails.date
        flag 3 (0x8L): notificationDetails.images
        flag 4 (0x10L): notificationDetails.viewPagerVisibility
        flag 5 (0x20L): notificationDetails
        flag 6 (0x40L): null
    flag mapping end*/
}
