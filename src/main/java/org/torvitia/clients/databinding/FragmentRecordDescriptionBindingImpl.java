/*
 * Binds a RecordDescriptionData model to the record description screen using the Android data
 * binding library. The constructor locates the views, hands them to the
 * FragmentRecordDescriptionBinding superclass and marks everything dirty. setRecordData and the
 * observable-field callbacks set bits in the shared mDirtyFlags mask under this object's lock,
 * then request a rebind. executeBindings later takes a snapshot of the mask and clears it. For
 * each set bit it re-subscribes to that one of the model's eleven ObservableFields, reads the
 * value and writes it into a text view or a visibility setting.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import org.torvitia.clients.BR;
import org.torvitia.clients.R;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionData;

/**
 * The public view references come from the superclass, and so does mRecordData, which is inherited
 * because it is not declared here; this class owns the dirty mask and the binding logic.
 */
public class FragmentRecordDescriptionBindingImpl extends FragmentRecordDescriptionBinding {

    /**
     * Null because no layout is bound here as a nested binding; the included toolbar, retry and
     * services views are reached only as plain Views through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids of views that carry no binding expression to slots 13–41 of the
        // bindings array. mapBindings fills slots 0–12 from the views' binding tags instead, which
        // is why the array has 42 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included_toolbar, 13);
        sViewsWithIds.put(R.id.included_item_retry_dark, 14);
        sViewsWithIds.put(R.id.include_under_services, 15);
        sViewsWithIds.put(R.id.item_guideline_horizontal_main, 16);
        sViewsWithIds.put(R.id.item_guideline_vertical_main, 17);
        sViewsWithIds.put(R.id.scroll_view_content, 18);
        sViewsWithIds.put(R.id.constraint_layout_top_panel, 19);
        sViewsWithIds.put(R.id.item_guideline_horizontal_top_panel, 20);
        sViewsWithIds.put(R.id.image_view_background_top_panel, 21);
        sViewsWithIds.put(R.id.image_logo_top_panel, 22);
        sViewsWithIds.put(R.id.constraint_layout_call_and_map, 23);
        sViewsWithIds.put(R.id.guideline_call_and_map_left, 24);
        sViewsWithIds.put(R.id.guideline_call_and_map_right, 25);
        sViewsWithIds.put(R.id.constraint_layout_call, 26);
        sViewsWithIds.put(R.id.quick_action_1_icon, 27);
        sViewsWithIds.put(R.id.constraint_layout_map, 28);
        sViewsWithIds.put(R.id.quick_action_2_icon, 29);
        sViewsWithIds.put(R.id.image_view_call_and_map_divider, 30);
        sViewsWithIds.put(R.id.guideline_horizontal_name_and_prof, 31);
        sViewsWithIds.put(R.id.image_view_profile, 32);
        sViewsWithIds.put(R.id.constraint_layout_services, 33);
        sViewsWithIds.put(R.id.guideline_horizontal_list_of_records, 34);
        sViewsWithIds.put(R.id.image_view_scissors, 35);
        sViewsWithIds.put(R.id.recycler_view_future_record_services, 36);
        sViewsWithIds.put(R.id.image_view_price, 37);
        sViewsWithIds.put(R.id.guideline_horizontal_push_notif, 38);
        sViewsWithIds.put(R.id.image_view_push_notif, 39);
        sViewsWithIds.put(R.id.text_view_push_notif, 40);
        sViewsWithIds.put(R.id.text_view_repeat, 41);
    }
    /**
     * These three views take part in binding but have no public field in the superclass, so they
     * are kept here. Of them only mboundView5 ever receives a value, the salon address text.
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.widget.LinearLayout mboundView3;
    private final org.torvitia.clients.shared.TextViewPlus mboundView5;

    /**
     * mapBindings walks the root once and returns the 42-slot view array that the private
     * constructor consumes.
     */
    public FragmentRecordDescriptionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentRecordDescriptionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable fields this binding may register, matching local ids 0–10
        // in updateRegistration and onFieldChange. Each cast relies on its slot holding the view
        // type used in the layout; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[26]
            , (android.support.constraint.ConstraintLayout) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[28]
            , (android.support.constraint.ConstraintLayout) bindings[33]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.support.constraint.Guideline) bindings[24]
            , (android.support.constraint.Guideline) bindings[25]
            , (android.support.constraint.Guideline) bindings[34]
            , (android.support.constraint.Guideline) bindings[31]
            , (android.support.constraint.Guideline) bindings[38]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[37]
            , (org.torvitia.clients.shared.CircleImageView) bindings[32]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[30]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (android.support.constraint.Guideline) bindings[16]
            , (android.support.constraint.Guideline) bindings[20]
            , (android.support.constraint.Guideline) bindings[17]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.support.v7.widget.RecyclerView) bindings[36]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[4]
            , (android.widget.ScrollView) bindings[18]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[12]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[7]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[8]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[9]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[40]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[11]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[41]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[6]
            );
        // Clears the binding tags on every tagged view, slots 0 through 12, once mapBindings has
        // used them to find the views.
        this.constraintLayoutBottomPanel.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (org.torvitia.clients.shared.TextViewPlus) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.salonName.setTag(null);
        this.swipeRefresh.setTag(null);
        this.textViewCancel.setTag(null);
        this.textViewEmployeeName.setTag(null);
        this.textViewEmployeeProfession.setTag(null);
        this.textViewPrice.setTag(null);
        this.textViewReassign.setTag(null);
        this.textViewTime.setTag(null);
        // Tags the root with this binding so a later lookup of the binding for this view tree can
        // find it.
        setRootTag(root);
        // Forces a first full bind. Until executeBindings runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 12 is part of every section mask in executeBindings, for example 0x1801 =
                // 0x1000 | 0x800 | 0x1. This single bit therefore makes every field be read and
                // every view be written on the next pass, so plain assignment loses nothing.
                mDirtyFlags = 0x1000L;
        }
        // This only schedules a pass. Bits set before executeBindings runs accumulate in the mask
        // and are handled together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidation, a new model or a field callback, means
            // executeBindings still has work; there are no nested bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets callers set the model by its BR id instead of calling setRecordData directly.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected and returns false.
        if (BR.recordData == variableId) {
            // Throws ClassCastException if the value is not a RecordDescriptionData; null passes
            // the cast and is stored as a null model.
            setRecordData((RecordDescriptionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordData(RecordDescriptionData RecordData) {
        // The field is written before the lock is taken. executeBindings reads it once into a
        // local, so a single pass uses a single model throughout.
        this.mRecordData = RecordData;
        synchronized(this) {
            // Bit 11 appears in every section mask, so a new model makes every ObservableField be
            // fetched and re-registered. This is how listeners move from the old model's fields to
            // the new one's.
            mDirtyFlags |= 0x800L;
        }
        // Informs listeners of this binding's own recordData property; rebinding the views is
        // separate.
        notifyPropertyChanged(BR.recordData);
        // Schedules executeBindings. A null model leaves every value at its default: null text,
        // false for both button flags, and 0, which is View.VISIBLE, for the three visibility
        // values.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings. Each case casts
        // to the ObservableField type registered under that id, so these cases must stay in step
        // with those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordDataEmployeeProfession((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRecordDataSalonAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRecordDataSalonName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRecordDataLoadingVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeRecordDataDateString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeRecordDataErrorBlockVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeRecordDataShowEditButton((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeRecordDataShowCancelButton((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeRecordDataViewsVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeRecordDataEmployeeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeRecordDataPriceString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested.
        return false;
    }
    /**
     * Sets bit 0 only for a whole-value change, BR._all, which is how ObservableField reports a
     * set; any other property id is ignored and false is returned. The ten callbacks below follow
     * the same pattern, each with its own bit from 0x2 through 0x400.
     */
    private boolean onChangeRecordDataEmployeeProfession(android.databinding.ObservableField<java.lang.String> RecordDataEmployeeProfession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the caller schedule a rebind. 0x1801 is the only section mask
            // that contains 0x1, so only the employee profession section runs.
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataSalonAddress(android.databinding.ObservableField<java.lang.String> RecordDataSalonAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataSalonName(android.databinding.ObservableField<java.lang.String> RecordDataSalonName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataLoadingVisibility(android.databinding.ObservableField<java.lang.Integer> RecordDataLoadingVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataDateString(android.databinding.ObservableField<java.lang.String> RecordDataDateString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataErrorBlockVisibility(android.databinding.ObservableField<java.lang.Integer> RecordDataErrorBlockVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataShowEditButton(android.databinding.ObservableField<java.lang.Boolean> RecordDataShowEditButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataShowCancelButton(android.databinding.ObservableField<java.lang.Boolean> RecordDataShowCancelButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataViewsVisibility(android.databinding.ObservableField<java.lang.Integer> RecordDataViewsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataEmployeeName(android.databinding.ObservableField<java.lang.String> RecordDataEmployeeName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordDataPriceString(android.databinding.ObservableField<java.lang.String> RecordDataPriceString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A field change that arrives while views
        // are being written then sets a fresh bit and gets its own pass, instead of being wiped by
        // a later reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at the default that a missing model or a null field yields; each one
        // is read only by the write step whose mask matches the section that sets it.
        android.databinding.ObservableField<java.lang.String> recordDataEmployeeProfession1 = null;
        int recordDataLoadingVisibilityGet = 0;
        java.lang.String recordDataPriceStringGet = null;
        android.databinding.ObservableField<java.lang.String> recordDataPriceString1 = null;
        org.torvitia.clients.ui.component.records.description.RecordDescriptionData recordData = mRecordData;
        android.databinding.ObservableField<java.lang.Integer> recordDataViewsVisibility = null;
        int recordDataViewsVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> recordDataSalonName1 = null;
        java.lang.String recordDataSalonNameGet = null;
        java.lang.String recordDataDateStringGet = null;
        int recordDataErrorBlockVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> recordDataEmployeeName1 = null;
        boolean recordDataShowEditButtonGet = false;
        android.databinding.ObservableField<java.lang.Integer> recordDataLoadingVisibility = null;
        android.databinding.ObservableField<java.lang.Boolean> recordDataShowCancelButton = null;
        android.databinding.ObservableField<java.lang.Boolean> recordDataShowEditButton = null;
        android.databinding.ObservableField<java.lang.String> recordDataDateString = null;
        boolean recordDataShowCancelButtonGet = false;
        java.lang.String recordDataEmployeeProfessionGet = null;
        java.lang.String recordDataSalonAddressGet = null;
        android.databinding.ObservableField<java.lang.Integer> recordDataErrorBlockVisibility = null;
        java.lang.String recordDataEmployeeNameGet = null;
        android.databinding.ObservableField<java.lang.String> recordDataSalonAddress1 = null;

        // 0x1fff covers all thirteen bits; with none of them set there is nothing to read or
        // write.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each section runs when its own field bit, the model bit 0x800 or the
            // full-invalidation bit 0x1000 is set. Example: a change to salonAddress alone leaves
            // dirtyFlags = 0x2, which matches only 0x1802 here and below, so only the address text
            // is rewritten.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (recordData != null) {
                        // read RecordData.employeeProfession
                        recordDataEmployeeProfession1 = recordData.getEmployeeProfession();
                    }
                    // Registering under id 0 replaces any listener held on an earlier
                    // ObservableField for that id, and a null argument just removes it. The same
                    // id reaches onFieldChange as localFieldId.
                    updateRegistration(0, recordDataEmployeeProfession1);


                    // A model that returns a null field leaves the text null.
                    if (recordDataEmployeeProfession1 != null) {
                        // read RecordData.employeeProfession.get()
                        recordDataEmployeeProfessionGet = recordDataEmployeeProfession1.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (recordData != null) {
                        // read RecordData.salonAddress
                        recordDataSalonAddress1 = recordData.getSalonAddress();
                    }
                    updateRegistration(1, recordDataSalonAddress1);


                    if (recordDataSalonAddress1 != null) {
                        // read RecordData.salonAddress.get()
                        recordDataSalonAddressGet = recordDataSalonAddress1.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (recordData != null) {
                        // read RecordData.salonName
                        recordDataSalonName1 = recordData.getSalonName();
                    }
                    updateRegistration(2, recordDataSalonName1);


                    if (recordDataSalonName1 != null) {
                        // read RecordData.salonName.get()
                        recordDataSalonNameGet = recordDataSalonName1.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (recordData != null) {
                        // read RecordData.loadingVisibility
                        recordDataLoadingVisibility = recordData.getLoadingVisibility();
                    }
                    updateRegistration(3, recordDataLoadingVisibility);


                    if (recordDataLoadingVisibility != null) {
                        // read RecordData.loadingVisibility.get()
                        recordDataLoadingVisibilityGet = ViewDataBinding.safeUnbox(recordDataLoadingVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (recordData != null) {
                        // read RecordData.dateString
                        recordDataDateString = recordData.getDateString();
                    }
                    updateRegistration(4, recordDataDateString);


                    if (recordDataDateString != null) {
                        // read RecordData.dateString.get()
                        recordDataDateStringGet = recordDataDateString.get();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (recordData != null) {
                        // read RecordData.errorBlockVisibility
                        recordDataErrorBlockVisibility = recordData.getErrorBlockVisibility();
                    }
                    updateRegistration(5, recordDataErrorBlockVisibility);


                    if (recordDataErrorBlockVisibility != null) {
                        // read RecordData.errorBlockVisibility.get()
                        recordDataErrorBlockVisibilityGet = ViewDataBinding.safeUnbox(recordDataErrorBlockVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (recordData != null) {
                        // read RecordData.showEditButton
                        recordDataShowEditButton = recordData.getShowEditButton();
                    }
                    updateRegistration(6, recordDataShowEditButton);


                    if (recordDataShowEditButton != null) {
                        // read RecordData.showEditButton.get()
                        recordDataShowEditButtonGet = ViewDataBinding.safeUnbox(recordDataShowEditButton.get());
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (recordData != null) {
                        // read RecordData.showCancelButton
                        recordDataShowCancelButton = recordData.getShowCancelButton();
                    }
                    updateRegistration(7, recordDataShowCancelButton);


                    if (recordDataShowCancelButton != null) {
                        // read RecordData.showCancelButton.get()
                        recordDataShowCancelButtonGet = ViewDataBinding.safeUnbox(recordDataShowCancelButton.get());
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (recordData != null) {
                        // read RecordData.viewsVisibility
                        recordDataViewsVisibility = recordData.getViewsVisibility();
                    }
                    updateRegistration(8, recordDataViewsVisibility);


                    if (recordDataViewsVisibility != null) {
                        // read RecordData.viewsVisibility.get()
                        recordDataViewsVisibilityGet = ViewDataBinding.safeUnbox(recordDataViewsVisibility.get());
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (recordData != null) {
                        // read RecordData.employeeName
                        recordDataEmployeeName1 = recordData.getEmployeeName();
                    }
                    updateRegistration(9, recordDataEmployeeName1);


                    if (recordDataEmployeeName1 != null) {
                        // read RecordData.employeeName.get()
                        recordDataEmployeeNameGet = recordDataEmployeeName1.get();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (recordData != null) {
                        // read RecordData.priceString
                        recordDataPriceString1 = recordData.getPriceString();
                    }
                    updateRegistration(10, recordDataPriceString1);


                    if (recordDataPriceString1 != null) {
                        // read RecordData.priceString.get()
                        recordDataPriceStringGet = recordDataPriceString1.get();
                    }
            }
        }
        // The writes use the same masks as the reads above, so a view is touched only when its
        // value was computed in this pass. Otherwise the default in the local would overwrite the
        // current state of the view.
        if ((dirtyFlags & 0x1900L) != 0) {

            // One value drives both the bottom panel and the swipe refresh container.
            this.constraintLayoutBottomPanel.setVisibility(recordDataViewsVisibilityGet);
            this.swipeRefresh.setVisibility(recordDataViewsVisibilityGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.includedItemRetryDark.setVisibility(recordDataErrorBlockVisibilityGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // The salon address goes into mboundView5, the privately held view that has no public
            // field.
            TextViewBindingAdapter.setText(this.mboundView5, recordDataSalonAddressGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.progressBar.setVisibility(recordDataLoadingVisibilityGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            TextViewBindingAdapter.setText(this.salonName, recordDataSalonNameGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // The showCancelButton boolean goes to the project's bindVisibleOrGone adapter;
            // further down, showEditButton drives textViewReassign through the same adapter.
            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.bindVisibleOrGone(this.textViewCancel, recordDataShowCancelButtonGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            TextViewBindingAdapter.setText(this.textViewEmployeeName, recordDataEmployeeNameGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.textViewEmployeeProfession, recordDataEmployeeProfessionGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            TextViewBindingAdapter.setText(this.textViewPrice, recordDataPriceStringGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.bindVisibleOrGone(this.textViewReassign, recordDataShowEditButtonGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.textViewTime, recordDataDateStringGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordData.employeeProfession
        flag 1 (0x2L): recordData.salonAddress
        flag 2 (0x4L): recordData.salonName
        flag 3 (0x8L): recordData.loadingVisibility
        flag 4 (0x10L): recordData.dateString
        flag 5 (0x20L): recordData.errorBlockVisibility
        flag 6 (0x40L): recordData.showEditButton
        flag 7 (0x80L): recordData.showCancelButton
        flag 8 (0x100L): recordData.viewsVisibility
        flag 9 (0x200L): recordData.employeeName
        flag 10 (0x400L): recordData.priceString
        flag 11 (0x800L): recordData
        flag 12 (0x1000L): null
    flag mapping end*/
}
