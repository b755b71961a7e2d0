/*
 * Abstract binding for the fragment_certificates layout. It holds final references to its
 * guidelines, scroll and swipe-refresh containers, the sold and used lists with their headings and
 * empty-state texts, and the included retry view. The static inflate and bind overloads all lead
 * to inflateInternal or the base bind with R.layout.fragment_certificates. The forms without a
 * component argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the
 * views through the protected constructor, and the layout declares no variables.
 */
package org.torvitia.clients.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import org.torvitia.clients.R;
import org.torvitia.clients.shared.TextViewPlus;

public abstract class FragmentCertificatesBinding extends ViewDataBinding {

  /**
   * Typed as a plain View because the included layout is not bound as its own binding.
   */
  @NonNull
  public final View includedItemRetryDark;

  @NonNull
  public final Guideline itemGuidelineHorizontalMain;

  @NonNull
  public final Guideline itemGuidelineVerticalMain;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final RecyclerView recyclerViewSold;

  @NonNull
  public final RecyclerView recyclerViewUsed;

  @NonNull
  public final RelativeLayout relativeLayoutSold;

  @NonNull
  public final RelativeLayout relativeLayoutUsed;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextViewPlus textViewSold;

  @NonNull
  public final TextViewPlus textViewSoldNoItems;

  @NonNull
  public final TextViewPlus textViewUsed;

  @NonNull
  public final TextViewPlus textViewUsedNoItems;

  /**
   * Subclasses pass the views in the order of these parameters. The Impl reads them from array
   * slots that do not follow this order, for example linearLayoutContent from slot 6.
   * _localFieldCount is the number of observable slots.
   */
  protected FragmentCertificatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View includedItemRetryDark, Guideline itemGuidelineHorizontalMain,
      Guideline itemGuidelineVerticalMain, LinearLayout linearLayoutContent,
      RecyclerView recyclerViewSold, RecyclerView recyclerViewUsed,
      RelativeLayout relativeLayoutSold, RelativeLayout relativeLayoutUsed,
      ScrollView scrollViewContent, SwipeRefreshLayout swipeRefresh, TextViewPlus textViewSold,
      TextViewPlus textViewSoldNoItems, TextViewPlus textViewUsed,
      TextViewPlus textViewUsedNoItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedItemRetryDark = includedItemRetryDark;
    this.itemGuidelineHorizontalMain = itemGuidelineHorizontalMain;
    this.itemGuidelineVerticalMain = itemGuidelineVerticalMain;
    this.linearLayoutContent = linearLayoutContent;
    this.recyclerViewSold = recyclerViewSold;
    this.recyclerViewUsed = recyclerViewUsed;
    this.relativeLayoutSold = relativeLayoutSold;
    this.relativeLayoutUsed = relativeLayoutUsed;
    this.scrollViewContent = scrollViewContent;
    this.swipeRefresh = swipeRefresh;
    this.textViewSold = textViewSold;
    this.textViewSoldNoItems = textViewSoldNoItems;
    this.textViewUsed = textViewUsed;
    this.textViewUsedNoItems = textViewUsedNoItems;
  }

  /**
   * Inflates a new layout under an optional parent. attachToRoot has the same meaning as in
   * LayoutInflater.
   */
  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which binding class inflateInternal builds, so this id must stay
    // R.layout.fragment_certificates for the generic result type to hold.
    return ViewDataBinding.<FragmentCertificatesBinding>inflateInternal(inflater, R.layout.fragment_certificates, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCertificatesBinding>inflateInternal(inflater, R.layout.fragment_certificates, null, false, component);
  }

  @NonNull
  public static FragmentCertificatesBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentCertificatesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this type.
    return (FragmentCertificatesBinding)bind(component, view, R.layout.fragment_certificates);
  }
}
