/*
 * Connects a ProgressBarLayoutData object to the progress bar, the swipe-refresh layout and the
 * included retry view of the base fragment layout. Setting the data object, or a change to any of
 * its four observable fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags, rereads only the fields whose bits are set, re-registers
 * listeners on them and pushes the values to the views. Bits 0x1 to 0x8 stand for the single
 * fields, 0x10 for replacing the whole data object and 0x20 for invalidateAll. Every field mask
 * contains both 0x10 and 0x20, so either of those refreshes all four fields.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import org.torvitia.clients.BR;
import org.torvitia.clients.R;

public class FragmentBaseFragmentBindingImpl extends FragmentBaseFragmentBinding  {

    /**
     * Null because the included views in slots 3 and 4 are bound as plain Views, not as child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 2 are found by tag, and slots 3
        // to 6 only by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included_toolbar, 3);
        sViewsWithIds.put(R.id.included_item_retry_dark, 4);
        sViewsWithIds.put(R.id.item_guideline_horizontal_main, 5);
        sViewsWithIds.put(R.id.item_guideline_vertical_main, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentBaseFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers slots 0 through 6, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBaseFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching local field ids 0 to 3 in
        // onFieldChange and updateRegistration. The casts must follow the parameter order of the
        // base constructor, not the slot order.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags on the bound views once the views have been mapped.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Sets the 0x20 bit so that the first executeBindings pass reads and binds all four
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here, because 0x20 alone matches every mask tested
                // in executeBindings (0x31, 0x32, 0x34 and 0x38).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // screenStateData is the only variable this layout declares; for any other id false is
        // returned and nothing is stored.
        if (BR.screenStateData == variableId) {
            // A value that is not a ProgressBarLayoutData makes this cast throw
            // ClassCastException.
            setScreenStateData((org.torvitia.clients.ui.base.baseFragment.ProgressBarLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScreenStateData(@Nullable org.torvitia.clients.ui.base.baseFragment.ProgressBarLayoutData ScreenStateData) {
        this.mScreenStateData = ScreenStateData;
        synchronized(this) {
            // 0x10 marks the whole object as replaced, so every field block rereads its field and
            // moves its listener to the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.screenStateData);
        // Schedules executeBindings instead of binding at once, so several changes are handled in
        // one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 loading, 1 swipe-refresh
        // enabled, 2 views, 3 error block. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeScreenStateDataLoadingVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeScreenStateDataSwipeRefreshEnabled((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeScreenStateDataViewsVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeScreenStateDataErrorBlockVisibility((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    // BR._all means the whole observable changed
    private boolean onChangeScreenStateDataLoadingVisibility(android.databinding.ObservableField<java.lang.Integer> ScreenStateDataLoadingVisibility, int fieldId) {
        // Only a whole-value notification counts here, which ObservableField.set sends; other
        // property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScreenStateDataSwipeRefreshEnabled(android.databinding.ObservableField<java.lang.Boolean> ScreenStateDataSwipeRefreshEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks only the swipe-refresh block, through mask 0x32.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScreenStateDataViewsVisibility(android.databinding.ObservableField<java.lang.Integer> ScreenStateDataViewsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks only the swipe-refresh visibility block, through mask 0x34.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScreenStateDataErrorBlockVisibility(android.databinding.ObservableField<java.lang.Integer> ScreenStateDataErrorBlockVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks only the error block, through mask 0x38.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while binding sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer screenStateDataLoadingVisibility = null;
        android.databinding.ObservableField<java.lang.Integer> screenStateDataLoadingVisibility1 = null;
        int screenStateDataLoadingVisibilityValue = 0;
        java.lang.Boolean screenStateDataSwipeRefreshEnabled = null;
        android.databinding.ObservableField<java.lang.Boolean> screenStateDataSwipeRefreshEnabled1 = null;
        boolean screenStateDataSwipeRefreshEnabledValue = false;
        java.lang.Integer screenStateDataViewsVisibility = null;
        android.databinding.ObservableField<java.lang.Integer> screenStateDataViewsVisibility1 = null;
        int screenStateDataViewsVisibilityValue = 0;
        android.databinding.ObservableField<java.lang.Integer> screenStateDataErrorBlockVisibility1 = null;
        java.lang.Integer screenStateDataErrorBlockVisibility = null;
        int screenStateDataErrorBlockVisibilityValue = 0;
        // Reads the field once, so the whole pass works on one consistent object even if
        // setScreenStateData runs meanwhile.
        org.torvitia.clients.ui.base.baseFragment.ProgressBarLayoutData screenStateData = mScreenStateData;

        // 0x3f is the union of all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is bit 0x1 plus 0x10 plus 0x20. For example, after only setScreenStateData the
            // flags are 0x10, so this block and the other three blocks all run.
            if((dirtyFlags & 0x31L) != 0) {

                if (screenStateData != null) {
                    // read screenStateData.loadingVisibility
                    screenStateDataLoadingVisibility1 = screenStateData.getLoadingVisibility();
                }
                // Called even when the field is null, so the listener on a field of an earlier
                // data object is dropped and slot 0 follows the current one.
                updateRegistration(0, screenStateDataLoadingVisibility1);


                if (screenStateDataLoadingVisibility1 != null) {
                    // read screenStateData.loadingVisibility.get()
                    screenStateDataLoadingVisibility = screenStateDataLoadingVisibility1.get();
                }

                // read ViewDataBinding.safeUnbox(screenStateData.loadingVisibility.get())
                screenStateDataLoadingVisibilityValue = android.databinding.ViewDataBinding.safeUnbox(screenStateDataLoadingVisibility);
            }

            if((dirtyFlags & 0x32L) != 0) {

                if (screenStateData != null) {
                    // read screenStateData.swipeRefreshEnabled
                    screenStateDataSwipeRefreshEnabled1 = screenStateData.getSwipeRefreshEnabled();
                }
                updateRegistration(1, screenStateDataSwipeRefreshEnabled1);


                if (screenStateDataSwipeRefreshEnabled1 != null) {
                    // read screenStateData.swipeRefreshEnabled.get()
                    screenStateDataSwipeRefreshEnabled = screenStateDataSwipeRefreshEnabled1.get();
                }

                // read ViewDataBinding.safeUnbox(screenStateData.swipeRefreshEnabled.get())
                screenStateDataSwipeRefreshEnabledValue = android.databinding.ViewDataBinding.safeUnbox(screenStateDataSwipeRefreshEnabled);
            }

            if((dirtyFlags & 0x34L) != 0) {

                if (screenStateData != null) {
                    // read screenStateData.viewsVisibility
                    screenStateDataViewsVisibility1 = screenStateData.getViewsVisibility();
                }
                // Slot 2 pairs with case 2 in onFieldChange.
                updateRegistration(2, screenStateDataViewsVisibility1);


                if (screenStateDataViewsVisibility1 != null) {
                    // read screenStateData.viewsVisibility.get()
                    screenStateDataViewsVisibility = screenStateDataViewsVisibility1.get();
                }

                // read ViewDataBinding.safeUnbox(screenStateData.viewsVisibility.get())
                screenStateDataViewsVisibilityValue = android.databinding.ViewDataBinding.safeUnbox(screenStateDataViewsVisibility);
            }

            if((dirtyFlags & 0x38L) != 0) {

                if (screenStateData != null) {
                    // read screenStateData.errorBlockVisibility
                    screenStateDataErrorBlockVisibility1 = screenStateData.getErrorBlockVisibility();
                }
                // Slot 3 pairs with case 3 in onFieldChange.
                updateRegistration(3, screenStateDataErrorBlockVisibility1);


                if (screenStateDataErrorBlockVisibility1 != null) {
                    // read screenStateData.errorBlockVisibility.get()
                    screenStateDataErrorBlockVisibility = screenStateDataErrorBlockVisibility1.get();
                }

                // read ViewDataBinding.safeUnbox(screenStateData.errorBlockVisibility.get())
                screenStateDataErrorBlockVisibilityValue = android.databinding.ViewDataBinding.safeUnbox(screenStateDataErrorBlockVisibility);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Each view is only updated under the same mask that computed its value. Otherwise the
            // local keeps its default of 0 and would overwrite a visibility that did not change.
            this.includedItemRetryDark.setVisibility(screenStateDataErrorBlockVisibilityValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.progressBar.setVisibility(screenStateDataLoadingVisibilityValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.swipeRefresh.setVisibility(screenStateDataViewsVisibilityValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes the flag to the enableSwipeRefresh adapter instead of a setter on the view.
            org.torvitia.clients.ui.base.viewmodel.ViewModelAdapters.enableSwipeRefresh(this.swipeRefresh, screenStateDataSwipeRefreshEnabledValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
