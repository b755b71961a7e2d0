/*
 * Concrete binding for the phone authorization layout. A static id-to-slot table drives
 * mapBindings, and the constructor casts the resulting 12-slot array into the superclass's view
 * fields. The root ConstraintLayout is kept from slot 0. One dirty-flag word stands in for all
 * binding state: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * it.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.torvitia.clients.R;

public class FragmentPhoneAuthorizationBindingImpl extends FragmentPhoneAuthorizationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids use slots 1 to 11. For example, R.id.personal_data maps
        // to 11, which the constructor casts to the TextView personalData.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_toolbar_dark, 1);
        sViewsWithIds.put(R.id.item_guideline_vertical, 2);
        sViewsWithIds.put(R.id.item_guideline_horizontal, 3);
        sViewsWithIds.put(R.id.item_guideline_vertical_internal, 4);
        sViewsWithIds.put(R.id.text_input_phone_auth, 5);
        sViewsWithIds.put(R.id.edit_text_phone_auth, 6);
        sViewsWithIds.put(R.id.linear_layout_type_code, 7);
        sViewsWithIds.put(R.id.button_send_sms_and_enter, 8);
        sViewsWithIds.put(R.id.progress_bar_authorization, 9);
        sViewsWithIds.put(R.id.linear_layout_request_code_again, 10);
        sViewsWithIds.put(R.id.personal_data, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentPhoneAuthorizationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root at index 0 plus the 11 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneAuthorizationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 4 go to the horizontal, vertical and vertical-internal Guidelines,
        // matching their ids in sViewsWithIds. A cast cannot detect a swap between views of the
        // same type, so each index here must match its table entry.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[6]
            , (android.view.View) bindings[1]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inside this call.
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
        // Every id is accepted and nothing is stored.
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
            // Clearing the flag is the whole rebind, because no variables or observed fields
            // exist.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
