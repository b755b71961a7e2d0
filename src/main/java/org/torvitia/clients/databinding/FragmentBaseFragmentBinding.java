/*
 * Abstract binding for the fragment_base_fragment layout. It exposes that layout's views as final
 * fields, assigned once in the constructor, and a bindable ProgressBarLayoutData whose setter a
 * subclass provides. The static inflate and bind overloads all go through ViewDataBinding with
 * this layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package org.torvitia.clients.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.torvitia.clients.R;
import org.torvitia.clients.ui.base.baseFragment.ProgressBarLayoutData;

public abstract class FragmentBaseFragmentBinding extends ViewDataBinding {
    /**
     * The subclass's setScreenStateData writes this field. getScreenStateData returns null until
     * then.
     */
    @Bindable
    protected ProgressBarLayoutData mScreenStateData;
    /**
     * These two are typed only as View, so callers must look up any children themselves.
     */
    public final View includedItemRetryDark;
    public final View includedToolbar;
    public final Guideline itemGuidelineHorizontalMain;
    public final Guideline itemGuidelineVerticalMain;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The views arrive already located by the concrete subclass and never change afterwards. The
     * count of observed slots goes straight to the superclass.
     */
    protected FragmentBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View includedItemRetryDark
        , View includedToolbar
        , Guideline itemGuidelineHorizontalMain
        , Guideline itemGuidelineVerticalMain
        , ProgressBar progressBar
        , SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedItemRetryDark = includedItemRetryDark;
        this.includedToolbar = includedToolbar;
        this.itemGuidelineHorizontalMain = itemGuidelineHorizontalMain;
        this.itemGuidelineVerticalMain = itemGuidelineVerticalMain;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
    }
    /**
     * A concrete subclass decides how a new value marks the binding dirty and triggers a rebind.
     */
    public abstract void setScreenStateData(ProgressBarLayoutData screenStateData);
    public ProgressBarLayoutData getScreenStateData() {
        return mScreenStateData;
    }

    public static FragmentBaseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBaseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. The cast relies on the
        // layout being linked to this binding type.
        return (FragmentBaseFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_base_fragment, root, attachToRoot, bindingComponent);
    }
    public static FragmentBaseFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBaseFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view.
        return (FragmentBaseFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_base_fragment, null, false, bindingComponent);
    }
    public static FragmentBaseFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBaseFragmentBinding bind(View view, Object bindingComponent) {
        // The view must already have been inflated from fragment_base_fragment, whose id is passed
        // along.
        return (FragmentBaseFragmentBinding)bind(bindingComponent, view, R.layout.fragment_base_fragment);
    }
}
