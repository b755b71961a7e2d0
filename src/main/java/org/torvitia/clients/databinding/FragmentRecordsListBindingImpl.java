/*
 * Concrete binding for the records list layout: it finds eleven views, passes them to
 * FragmentRecordsListBinding and binds no data. The dirty mask has a single bit, set by
 * invalidateAll and cleared by executeBindings, so a rebind pass only clears that pending state.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.torvitia.clients.R;

public class FragmentRecordsListBindingImpl extends FragmentRecordsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to slots 2–10. Slot 0, the drawer root, and slot 1 are found by their
        // binding tags, which gives an 11-slot array.
        sViewsWithIds.put(R.id.toolbar_black, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.text_view_no_items, 4);
        sViewsWithIds.put(R.id.recycler_view_records, 5);
        sViewsWithIds.put(R.id.nav_view, 6);
        sViewsWithIds.put(R.id.linear_layout_bottom_item, 7);
        sViewsWithIds.put(R.id.text_view_footer_start, 8);
        sViewsWithIds.put(R.id.text_view_footer_whitespace, 9);
        sViewsWithIds.put(R.id.text_view_footer_end, 10);
    }
    private final android.widget.LinearLayout mboundView1;

    public FragmentRecordsListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRecordsListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, and no updateRegistration
        // call appears here, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.design.widget.NavigationView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[4]
            , (android.view.View) bindings[2]
            );
        // Clears the tags on the two tagged views once they have been located.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the only bit makes hasPendingBindings return true until the next pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables; this method stores nothing and reports true for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write, a pass only clears the bit, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
