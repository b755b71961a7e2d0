/*
 * Binds the notifications-list layout with a static table that maps view ids to slots in the array
 * mapBindings fills. The constructor passes those slots to the superclass as typed view fields. A
 * single dirty-flag word tracks whether a rebind is pending. With no variables or observed fields,
 * invalidateAll sets that word, requestRebind schedules the rebind, and executeBindings clears it.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.torvitia.clients.R;

public class FragmentNotificationsListBindingImpl extends FragmentNotificationsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array, and slots 0 and 1 are not in this table. For
        // example, R.id.nav_view maps to slot 6, which the constructor casts to NavigationView.
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentNotificationsListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, so it must stay larger than the highest index in sViewsWithIds,
        // which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationsListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false. Each cast must match the view type in its slot, or
        // construction throws ClassCastException.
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
        // Clears the tags on the root and on mboundView1 once mapBindings has located those views.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable is stored for any id, and the method returns true whatever variableId is.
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
            // Nothing needs binding, so this only clears the flag. hasPendingBindings then returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
