/*
 * Declares the public view references of the records list layout and the static factories that
 * either inflate that layout or attach to a view already inflated from it. The non-deprecated
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call into
 * ViewDataBinding with R.layout.fragment_records_list. A concrete subclass fills the fields
 * through the protected constructor.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.torvitia.clients.R;
import org.torvitia.clients.shared.TextViewPlus;

/**
 * The fields are final and are set once in the constructor from views the subclass has already
 * located, so they can be used as soon as a factory returns.
 */
public abstract class FragmentRecordsListBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final LinearLayout linearLayoutBottomItem;

  public final NavigationView navView;

  public final RecyclerView recyclerViewRecords;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView textViewFooterEnd;

  public final TextView textViewFooterStart;

  public final TextView textViewFooterWhitespace;

  public final TextViewPlus textViewNoItems;

  public final View toolbarBlack;

  protected FragmentRecordsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, LinearLayout linearLayoutBottomItem, NavigationView navView,
      RecyclerView recyclerViewRecords, SwipeRefreshLayout swipeRefresh,
      TextView textViewFooterEnd, TextView textViewFooterStart,
      TextView textViewFooterWhitespace, TextViewPlus textViewNoItems, View toolbarBlack) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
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

  /**
   * attachToParent works as in LayoutInflater: when true the inflated root is added to parent, and
   * parent also supplies the root's layout parameters.
   */
  public static FragmentRecordsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<FragmentRecordsListBinding>inflateInternal(inflater, R.layout.fragment_records_list, parent, attachToParent, component);
  }

  public static FragmentRecordsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordsListBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the root is not attached and gets no layout parameters from a parent.
    return ViewDataBinding.<FragmentRecordsListBinding>inflateInternal(inflater, R.layout.fragment_records_list, null, false, component);
  }

  public static FragmentRecordsListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordsListBinding bind(View view,
      Object component) {
    // Returns the binding for a view inflated from fragment_records_list; the layout id tells the
    // library which binding class to build.
    return (FragmentRecordsListBinding)bind(component, view, R.layout.fragment_records_list);
  }
}
