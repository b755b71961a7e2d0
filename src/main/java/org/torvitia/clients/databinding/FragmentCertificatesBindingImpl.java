/*
 * Binding for the fragment_certificates layout that only maps views and binds no data. The
 * constructor collects the root and fourteen id'd views into a fifteen-slot array and passes them
 * to FragmentCertificatesBinding. The dirty flags only track whether the first pass has run, and
 * executeBindings does nothing but clear them.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import org.torvitia.clients.R;

public class FragmentCertificatesBindingImpl extends FragmentCertificatesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No child bindings for included layouts, so slot 1 is handed on as a plain View.
        sIncludes = null;
        // Slot 0 is left for the root ConstraintLayout, so the id mapping starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included_item_retry_dark, 1);
        sViewsWithIds.put(R.id.item_guideline_horizontal_main, 2);
        sViewsWithIds.put(R.id.item_guideline_vertical_main, 3);
        sViewsWithIds.put(R.id.swipe_refresh, 4);
        sViewsWithIds.put(R.id.scroll_view_content, 5);
        sViewsWithIds.put(R.id.linear_layout_content, 6);
        sViewsWithIds.put(R.id.text_view_sold, 7);
        sViewsWithIds.put(R.id.text_view_sold_no_items, 8);
        sViewsWithIds.put(R.id.relative_layout_sold, 9);
        sViewsWithIds.put(R.id.recycler_view_sold, 10);
        sViewsWithIds.put(R.id.text_view_used, 11);
        sViewsWithIds.put(R.id.text_view_used_no_items, 12);
        sViewsWithIds.put(R.id.relative_layout_used, 13);
        sViewsWithIds.put(R.id.recycler_view_used, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentCertificatesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots hold the root in slot 0 plus slots 1 to 14 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCertificatesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because the layout has no expressions to watch.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ScrollView) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[7]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[8]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[11]
            , (org.torvitia.clients.shared.TextViewPlus) bindings[12]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a set flag so the view counts as pending until executeBindings runs once.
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
        // No variable is declared, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observable fields, so no change ever triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work, and it makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
