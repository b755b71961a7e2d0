/*
 * Binds the discounts-and-cards layout: a drawer holding an app bar, a tab strip, a pager, a
 * navigation view and a footer row of three text views. The static id table and the constructor
 * resolve every view into a ten-slot array once. The views that have ids go to the base class
 * fields, and the app bar is kept here. No variables feed this layout, so the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only marks and clears one bit and never
 * writes to the views.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.torvitia.clients.R;

public class FragmentDiscountsAndCardsBindingImpl extends FragmentDiscountsAndCardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.included_toolbar_black, 2);
        sViewsWithIds.put(R.id.tab_layout_discounts_and_cards, 3);
        sViewsWithIds.put(R.id.view_pager_discounts_and_cards, 4);
        sViewsWithIds.put(R.id.nav_view, 5);
        sViewsWithIds.put(R.id.linear_layout_bottom_item, 6);
        sViewsWithIds.put(R.id.text_view_footer_start, 7);
        sViewsWithIds.put(R.id.text_view_footer_whitespace, 8);
        sViewsWithIds.put(R.id.text_view_footer_end, 9);
    }
    // views
    @NonNull
    private final android.support.design.widget.AppBarLayout mboundView1;

    public FragmentDiscountsAndCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold indexes 0 to 9, so the count must stay above the highest slot used in the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDiscountsAndCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this layout observes nothing. Each cast fixes which slot
        // feeds which base field, so these indexes must stay in step with the id table.
        super(bindingComponent, root, 0
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.design.widget.NavigationView) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        this.drawerLayout.setTag(null);
        // Slot 1 has no id entry, and the app bar is held only by this class, not exposed through
        // the base type.
        this.mboundView1 = (android.support.design.widget.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value of mDirtyFlags to the one bit this layout
                // uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags is only read or written while holding this object's lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so nothing is stored and every id is answered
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
            // Clearing the bit is the whole pass; hasPendingBindings reports false after this
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
