/*
 * Declares the view handles for the discounts list layout and the static entry points that inflate
 * or attach it. The handles are a retry view, two guidelines, a swipe-to-refresh container with
 * its recycler view, and an empty-state text view. Each inflate or bind overload without a
 * component argument fetches the default binding component and forwards to its twin that takes
 * one. That twin asks the base class to build the binding for fragment_discounts and casts the
 * result to this type. The view fields are final and set once by the constructor that concrete
 * subclasses call.
 */
package org.torvitia.clients.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FragmentDiscountsBinding extends ViewDataBinding {
    @NonNull
    public final View includedItemRetry;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineHorizontalMain;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineVerticalMain;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewItems;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewNoItems;
    protected FragmentDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View includedItemRetry, android.support.constraint.Guideline itemGuidelineHorizontalMain
        , android.support.constraint.Guideline itemGuidelineVerticalMain
        , android.support.v7.widget.RecyclerView recyclerViewItems
        , android.support.v4.widget.SwipeRefreshLayout swipeRefresh
        , org.torvitia.clients.shared.TextViewPlus textViewNoItems
    ) {
        // The base constructor must run first; each view field is then assigned exactly once and
        // never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.includedItemRetry = includedItemRetry;
        this.itemGuidelineHorizontalMain = itemGuidelineHorizontalMain;
        this.itemGuidelineVerticalMain = itemGuidelineVerticalMain;
        this.recyclerViewItems = recyclerViewItems;
        this.swipeRefresh = swipeRefresh;
        this.textViewNoItems = textViewNoItems;
    }
    @NonNull
    public static FragmentDiscountsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the overload it calls does the actual inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDiscountsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the layout's binding class to extend this one; any other result throws
        // ClassCastException.
        return (FragmentDiscountsBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_discounts, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDiscountsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDiscountsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the view unattached, and the root's layout
        // params are ignored because no parent supplies them.
        return (FragmentDiscountsBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_discounts, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from fragment_discounts instead of inflating a new one.
     */
    public static FragmentDiscountsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDiscountsBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Same cast rule as inflate: the view must come from fragment_discounts, or the cast
        // fails.
        return (FragmentDiscountsBinding)bind(bindingComponent, view, org.torvitia.clients.R.layout.fragment_discounts);
    }
}
