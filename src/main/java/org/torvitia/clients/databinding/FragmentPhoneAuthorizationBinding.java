/*
 * Declares the typed binding for the fragment_phone_authorization layout. Its public final fields
 * hold the layout's views, which a subclass constructor sets once. Static inflate and bind
 * overloads create instances. The short overloads add DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id and return the result as this type.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPhoneAuthorizationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button buttonSendSmsAndEnter;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText editTextPhoneAuth;
    /**
     * This is a plain View rather than a nested binding, so the widgets inside it are not fields
     * of this class.
     */
    @NonNull
    public final android.view.View includeToolbarDark;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineHorizontal;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineVertical;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineVerticalInternal;
    @NonNull
    public final android.widget.LinearLayout linearLayoutRequestCodeAgain;
    @NonNull
    public final android.widget.LinearLayout linearLayoutTypeCode;
    @NonNull
    public final android.widget.TextView personalData;
    @NonNull
    public final android.widget.ProgressBar progressBarAuthorization;
    @NonNull
    public final android.support.design.widget.TextInputLayout textInputPhoneAuth;

    /**
     * Parameters are sorted by field name, not by their position in the layout. A subclass must
     * pass views in exactly this order. Swapping two views of the same type, such as the three
     * Guidelines, would still compile and run, but with the wrong views.
     */
    protected FragmentPhoneAuthorizationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonSendSmsAndEnter
        , android.support.v7.widget.AppCompatEditText editTextPhoneAuth
        , android.view.View includeToolbarDark
        , android.support.constraint.Guideline itemGuidelineHorizontal
        , android.support.constraint.Guideline itemGuidelineVertical
        , android.support.constraint.Guideline itemGuidelineVerticalInternal
        , android.widget.LinearLayout linearLayoutRequestCodeAgain
        , android.widget.LinearLayout linearLayoutTypeCode
        , android.widget.TextView personalData
        , android.widget.ProgressBar progressBarAuthorization
        , android.support.design.widget.TextInputLayout textInputPhoneAuth
        ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSendSmsAndEnter = buttonSendSmsAndEnter;
        this.editTextPhoneAuth = editTextPhoneAuth;
        this.includeToolbarDark = includeToolbarDark;
        this.itemGuidelineHorizontal = itemGuidelineHorizontal;
        this.itemGuidelineVertical = itemGuidelineVertical;
        this.itemGuidelineVerticalInternal = itemGuidelineVerticalInternal;
        this.linearLayoutRequestCodeAgain = linearLayoutRequestCodeAgain;
        this.linearLayoutTypeCode = linearLayoutTypeCode;
        this.personalData = personalData;
        this.progressBarAuthorization = progressBarAuthorization;
        this.textInputPhoneAuth = textInputPhoneAuth;
    }
    @NonNull
    public static FragmentPhoneAuthorizationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent. The delegated overload passes a null root and attachToRoot
        // false, so no parent layout params are applied and the caller must add the view to a
        // container itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPhoneAuthorizationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the app-wide default component from DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPhoneAuthorizationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding registered for the given layout id, typed by the
        // explicit type argument.
        return android.databinding.ViewDataBinding.<FragmentPhoneAuthorizationBinding>inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_phone_authorization, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentPhoneAuthorizationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Same path as the four-argument overload, but with a null root and no attachment.
        return android.databinding.ViewDataBinding.<FragmentPhoneAuthorizationBinding>inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_phone_authorization, null, false, component);
    }
    public static FragmentPhoneAuthorizationBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhoneAuthorizationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding class from the layout id and returns a
        // ViewDataBinding, hence the cast. The view must be the root of this layout.
        return (FragmentPhoneAuthorizationBinding)bind(component, view, org.torvitia.clients.R.layout.fragment_phone_authorization);
    }
}
