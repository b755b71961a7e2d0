/*
 * Abstract binding for the fragment_deposites layout. It holds a list, the swipe-refresh layout
 * around it and an empty-state text. The static inflate and bind overloads pass
 * R.layout.fragment_deposites to inflateInternal or the base bind, using
 * DataBindingUtil.getDefaultComponent() when no component is given. A concrete subclass supplies
 * the three views through the protected constructor.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torvitia.clients.R;
import org.torvitia.clients.shared.TextViewPlus;

public abstract class FragmentDepositesBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextViewPlus textViewNoItems;

  /**
   * Subclasses must pass the views in this parameter order; the Impl takes them from slots 3, 2
   * and 1.
   */
  protected FragmentDepositesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewItems, SwipeRefreshLayout swipeRefreshLayout,
      TextViewPlus textViewNoItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewItems = recyclerViewItems;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewNoItems = textViewNoItems;
  }

  @NonNull
  public static FragmentDepositesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDepositesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding class that inflateInternal creates, which has to match
    // this return type.
    return ViewDataBinding.<FragmentDepositesBinding>inflateInternal(inflater, R.layout.fragment_deposites, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDepositesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDepositesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the placement of the root view to
    // the caller.
    return ViewDataBinding.<FragmentDepositesBinding>inflateInternal(inflater, R.layout.fragment_deposites, null, false, component);
  }

  @NonNull
  public static FragmentDepositesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDepositesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view of this layout and casts it to this type.
    return (FragmentDepositesBinding)bind(component, view, R.layout.fragment_deposites);
  }
}
