/*
 * Declares the view handles for the notifications list layout and static helpers that inflate
 * fragment_notifications_list or attach to a view already built from it. The handles are a drawer
 * with its navigation view, a swipe-to-refresh list of records, an empty-state text view, a footer
 * row of three text views, and a toolbar view. Overloads without a component fetch the default
 * binding component and forward to the overload that takes one. That overload has the base class
 * create the binding and casts it to this type. No bindable variables are declared, so the class
 * only carries views.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FragmentNotificationsListBinding extends ViewDataBinding {
    /**
     * Declared before the constructor while the other view fields follow it; like them, it is
     * assigned once in the constructor.
     */
    @NonNull
    public final  org.torvitia.clients.shared.TextViewPlus textViewNoItems;
    /**
     * Subclasses pass every view already resolved. Each parameter is copied to the field of the
     * same name, so callers must keep the argument order to put each view in the right field.
     */
    protected FragmentNotificationsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v4.widget.DrawerLayout drawerLayout, android.widget.LinearLayout linearLayoutBottomItem
        , android.support.design.widget.NavigationView navView, android.support.v7.widget.RecyclerView recyclerViewRecords
        , android.support.v4.widget.SwipeRefreshLayout swipeRefresh, android.widget.TextView textViewFooterEnd
        , android.widget.TextView textViewFooterStart, android.widget.TextView textViewFooterWhitespace
        , org.torvitia.clients.shared.TextViewPlus textViewNoItems, android.view.View toolbarBlack
    ) {
        // Must come first in the constructor; the ten final fields are then each assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.linearLayoutBottomItem = linearLayoutBottomItem;
        this.navView = navView;
        this.recyclerViewRecords = recyclerViewRecords;
        this.swipeRefresh = swipeRefresh;
        this.textViewFooterEnd = textViewFooterEnd;
        this.textViewFooterStart = textViewFooterStart;
        this.textViewFooterWhitespace = textViewFooterWhitespace;
        this.textViewNoItems = textViewNoItems;
        this.toolbarBlack = toolbarBlack;
    }
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayoutBottomItem;
    @NonNull
    public final android.support.design.widget.NavigationView navView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewRecords;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView textViewFooterEnd;
    @NonNull
    public final android.widget.TextView textViewFooterStart;
    @NonNull
    public final android.widget.TextView textViewFooterWhitespace;
    @NonNull
    public final android.view.View toolbarBlack;
    @NonNull
    public static FragmentNotificationsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fetches the default binding component and delegates to the overload that inflates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNotificationsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the layout's binding class to extend this one; otherwise
        // ClassCastException is thrown.
        return (FragmentNotificationsListBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_notifications_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNotificationsListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNotificationsListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent: the view is returned unattached and the root's layout params
        // are not applied.
        return (FragmentNotificationsListBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_notifications_list, null, false, bindingComponent);
    }
    public static FragmentNotificationsListBinding bind(@NonNull android.view.View view) {
        // Wraps an existing view from this layout, using the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNotificationsListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Same cast rule as inflate; a view from another layout makes the cast fail.
        return (FragmentNotificationsListBinding)bind(bindingComponent, view, org.torvitia.clients.R.layout.fragment_notifications_list);
    }
}
