/*
 * Abstract binding for the notification details screen. It exposes the content container, image
 * pager, page indicator and information text view, and it holds the NotificationDetailData that
 * the layout reads. Reads go through the getter straight to the stored field. Writes go through
 * the abstract setter, so a subclass can mark the binding dirty and request a rebind in the same
 * call. Static inflate and bind overloads resolve fragment_notification_details, fill in the
 * default component where none is given, and cast the created binding to this type.
 */
package org.torvitia.clients.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FragmentNotificationDetailsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLinearLayout;
    @NonNull
    public final android.support.v4.view.ViewPager imageViewPager;
    @NonNull
    public final com.rd.PageIndicatorView indicator;
    @NonNull
    public final android.widget.TextView informationTV;
    protected FragmentNotificationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLinearLayout, android.support.v4.view.ViewPager imageViewPager
        , com.rd.PageIndicatorView indicator, android.widget.TextView informationTV
    ) {
        // The base constructor runs first, and then each of the four final view fields is set
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLinearLayout = contentLinearLayout;
        this.imageViewPager = imageViewPager;
        this.indicator = indicator;
        this.informationTV = informationTV;
    }
    /**
     * Implementations must store the value in mNotificationDetails, since getNotificationDetails
     * reads only that field.
     */
    public abstract void setNotificationDetails(@Nullable org.torvitia.clients.ui.component.notification.detail.NotificationDetailData notificationDetails);
    @Nullable
    public org.torvitia.clients.ui.component.notification.detail.NotificationDetailData getNotificationDetails() {
        // Returns whatever the setter last stored, which is null until it is called.
        return mNotificationDetails;
    }
    @Bindable
    @Nullable
    protected org.torvitia.clients.ui.component.notification.detail.NotificationDetailData mNotificationDetails;
    @NonNull
    public static FragmentNotificationDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the overload that inflates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNotificationDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the layout's binding class to extend this one; otherwise
        // ClassCastException is thrown.
        return (FragmentNotificationDetailsBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_notification_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNotificationDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNotificationDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the view unattached, without the root's
        // layout params.
        return (FragmentNotificationDetailsBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_notification_details, null, false, bindingComponent);
    }
    public static FragmentNotificationDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNotificationDetailsBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds an existing view from fragment_notification_details; the same cast rule applies.
        return (FragmentNotificationDetailsBinding)bind(bindingComponent, view, org.torvitia.clients.R.layout.fragment_notification_details);
    }
}
