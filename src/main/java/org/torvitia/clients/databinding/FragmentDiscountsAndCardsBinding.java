/*
 * Abstract binding for the fragment_discounts_and_cards layout. It holds the drawer with its
 * navigation view, an included toolbar, a tab layout paired with a pager, and a footer row of
 * three text views. The static inflate and bind overloads pass
 * R.layout.fragment_discounts_and_cards to inflateInternal or the base bind. The forms without a
 * component use DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views
 * through the protected constructor.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.torvitia.clients.R;

public abstract class FragmentDiscountsAndCardsBinding extends ViewDataBinding {

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A plain View because the included toolbar is not bound as a binding of its own.
   */
  @NonNull
  public final View includedToolbarBlack;

  @NonNull
  public final LinearLayout linearLayoutBottomItem;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayoutDiscountsAndCards;

  @NonNull
  public final TextView textViewFooterEnd;

  @NonNull
  public final TextView textViewFooterStart;

  @NonNull
  public final TextView textViewFooterWhitespace;

  @NonNull
  public final ViewPager viewPagerDiscountsAndCards;

  /**
   * Subclasses must supply the nine views in exactly this parameter order, after the component,
   * the root and the number of observable slots.
   */
  protected FragmentDiscountsAndCardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, View includedToolbarBlack,
      LinearLayout linearLayoutBottomItem, NavigationView navView,
      TabLayout tabLayoutDiscountsAndCards, TextView textViewFooterEnd,
      TextView textViewFooterStart, TextView textViewFooterWhitespace,
      ViewPager viewPagerDiscountsAndCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.includedToolbarBlack = includedToolbarBlack;
    this.linearLayoutBottomItem = linearLayoutBottomItem;
    this.navView = navView;
    this.tabLayoutDiscountsAndCards = tabLayoutDiscountsAndCards;
    this.textViewFooterEnd = textViewFooterEnd;
    this.textViewFooterStart = textViewFooterStart;
    this.textViewFooterWhitespace = textViewFooterWhitespace;
    this.viewPagerDiscountsAndCards = viewPagerDiscountsAndCards;
  }

  /**
   * Inflates under an optional parent, and attaches to it only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDiscountsAndCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDiscountsAndCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding inflateInternal builds, so it has to stay in step with
    // this return type.
    return ViewDataBinding.<FragmentDiscountsAndCardsBinding>inflateInternal(inflater, R.layout.fragment_discounts_and_cards, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscountsAndCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDiscountsAndCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false for attaching, leaving the placement of the root view
    // to the caller.
    return ViewDataBinding.<FragmentDiscountsAndCardsBinding>inflateInternal(inflater, R.layout.fragment_discounts_and_cards, null, false, component);
  }

  @NonNull
  public static FragmentDiscountsAndCardsBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentDiscountsAndCardsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by this layout id, and the result is cast to this type.
    return (FragmentDiscountsAndCardsBinding)bind(component, view, R.layout.fragment_discounts_and_cards);
  }
}
