/*
 * Concrete binding for the discounts list layout. A static table gives each view with an id its
 * slot in a seven-slot array, and the constructor fills that array from the root. Slots 1 to 6 go
 * to the base fields, and the root constraint layout in slot 0 is kept here. With no variables or
 * observed fields, the dirty-flag cycle only records one pending bit and clears it.
 */
package org.torvitia.clients.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentDiscountsBindingImpl extends FragmentDiscountsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide which cast in the private constructor receives each view; slot
        // 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.torvitia.clients.R.id.included_item_retry, 1);
        sViewsWithIds.put(org.torvitia.clients.R.id.item_guideline_horizontal_main, 2);
        sViewsWithIds.put(org.torvitia.clients.R.id.item_guideline_vertical_main, 3);
        sViewsWithIds.put(org.torvitia.clients.R.id.text_view_no_items, 4);
        sViewsWithIds.put(org.torvitia.clients.R.id.swipe_refresh, 5);
        sViewsWithIds.put(org.torvitia.clients.R.id.recycler_view_items, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentDiscountsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold indexes 0 to 6, one more than the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDiscountsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed; the swipe container and recycler view take
        // slots 5 and 6 even though they come later in the argument list.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[5]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[4]
            );
        // The root is held only by this class; its tag is cleared once the view has been captured.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit this layout uses.
                mDirtyFlags = 0x1L;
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
        // No variables are declared for this layout; nothing is stored and every id is answered
        // with true.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass, since no view here depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
