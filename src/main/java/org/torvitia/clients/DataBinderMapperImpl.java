/*
 * Resolves layout resource ids and view tags to generated binding classes for thirteen data-bound
 * layouts, and maps bindable property ids back to their names. A resource id is first turned into
 * a private constant through INTERNAL_LAYOUT_ID_LOOKUP, then the view's tag must equal the string
 * its switch case expects before that binding is built. getLayoutId runs the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, so the tag strings in the switch and in that
 * table must stay identical. collectDependencies returns the library's mapper as the single
 * dependency.
 */
package org.torvitia.clients;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is kept to mean the layout id is not one of these.
   */
  private static final int LAYOUT_ACTIVITYPHOTOSPAGER = 1;

  private static final int LAYOUT_FRAGMENTBASEFRAGMENT = 2;

  private static final int LAYOUT_FRAGMENTCERTIFICATES = 3;

  private static final int LAYOUT_FRAGMENTDEPOSITES = 4;

  private static final int LAYOUT_FRAGMENTDISCOUNTS = 5;

  private static final int LAYOUT_FRAGMENTDISCOUNTSANDCARDS = 6;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAILS = 7;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSLIST = 8;

  private static final int LAYOUT_FRAGMENTPHONEAUTHORIZATION = 9;

  private static final int LAYOUT_FRAGMENTRECORDDESCRIPTION = 10;

  private static final int LAYOUT_FRAGMENTRECORDSLIST = 11;

  private static final int LAYOUT_ITEMPHOTOGALLERY = 12;

  private static final int LAYOUT_PAGERPHOTOITEM = 13;

  /**
   * Keyed by resource layout id, valued by the constants above; the capacity of 13 matches the
   * number of entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.activity_photos_pager, LAYOUT_ACTIVITYPHOTOSPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_base_fragment, LAYOUT_FRAGMENTBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_certificates, LAYOUT_FRAGMENTCERTIFICATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_deposites, LAYOUT_FRAGMENTDEPOSITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_discounts, LAYOUT_FRAGMENTDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_discounts_and_cards, LAYOUT_FRAGMENTDISCOUNTSANDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_notification_details, LAYOUT_FRAGMENTNOTIFICATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_notifications_list, LAYOUT_FRAGMENTNOTIFICATIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_phone_authorization, LAYOUT_FRAGMENTPHONEAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_record_description, LAYOUT_FRAGMENTRECORDDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.fragment_records_list, LAYOUT_FRAGMENTRECORDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.item_photo_gallery, LAYOUT_ITEMPHOTOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.torvitia.clients.R.layout.pager_photo_item, LAYOUT_PAGERPHOTOITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component,
      android.view.View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only layouts handled by this mapper need a tag, and a missing one is an error rather than
      // a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and throws IllegalArgumentException naming the
      // received tag otherwise; for example, the fragment_deposites resource id maps to 4, so the
      // view's tag must be "layout/fragment_deposites_0" to get a FragmentDepositesBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPHOTOSPAGER: {
          if ("layout/activity_photos_pager_0".equals(tag)) {
            return new org.torvitia.clients.databinding.ActivityPhotosPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photos_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEFRAGMENT: {
          if ("layout/fragment_base_fragment_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentBaseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCERTIFICATES: {
          if ("layout/fragment_certificates_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentCertificatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_certificates is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEPOSITES: {
          if ("layout/fragment_deposites_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentDepositesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deposites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOUNTS: {
          if ("layout/fragment_discounts_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOUNTSANDCARDS: {
          if ("layout/fragment_discounts_and_cards_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentDiscountsAndCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discounts_and_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONDETAILS: {
          if ("layout/fragment_notification_details_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentNotificationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONSLIST: {
          if ("layout/fragment_notifications_list_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentNotificationsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONEAUTHORIZATION: {
          if ("layout/fragment_phone_authorization_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentPhoneAuthorizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_authorization is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDDESCRIPTION: {
          if ("layout/fragment_record_description_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentRecordDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDSLIST: {
          if ("layout/fragment_records_list_0".equals(tag)) {
            return new org.torvitia.clients.databinding.FragmentRecordsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_records_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOGALLERY: {
          if ("layout/item_photo_gallery_0".equals(tag)) {
            return new org.torvitia.clients.databinding.ItemPhotoGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERPHOTOITEM: {
          if ("layout/pager_photo_item_0".equals(tag)) {
            return new org.torvitia.clients.databinding.PagerPhotoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_photo_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup, since every stored value from 1 to 13
    // has a case that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component,
      android.view.View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; no layout here is bound from several root views, so
    // after this check the method returns null for every input.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both give 0, the value used for no layout.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_discounts_0" yields R.layout.fragment_discounts; the null check
    // keeps unboxing from throwing on unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5, so callers receive null for unknown
    // property ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A list of one: the library mapper is the only dependency this mapper declares.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is filled on first use of sKeys rather than when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys must equal the BR constants, for example BR.recordData is 4 and maps to "recordData";
      // a renumbered BR field would return the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "imageViewModel");
      sKeys.put(2, "notificationDetails");
      sKeys.put(3, "photosViewModel");
      sKeys.put(4, "recordData");
      sKeys.put(5, "screenStateData");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings the switch in
   * getDataBinder compares against; a tag changed in one place but not the other breaks the round
   * trip.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_photos_pager_0", org.torvitia.clients.R.layout.activity_photos_pager);
      sKeys.put("layout/fragment_base_fragment_0", org.torvitia.clients.R.layout.fragment_base_fragment);
      sKeys.put("layout/fragment_certificates_0", org.torvitia.clients.R.layout.fragment_certificates);
      sKeys.put("layout/fragment_deposites_0", org.torvitia.clients.R.layout.fragment_deposites);
      sKeys.put("layout/fragment_discounts_0", org.torvitia.clients.R.layout.fragment_discounts);
      sKeys.put("layout/fragment_discounts_and_cards_0", org.torvitia.clients.R.layout.fragment_discounts_and_cards);
      sKeys.put("layout/fragment_notification_details_0", org.torvitia.clients.R.layout.fragment_notification_details);
      sKeys.put("layout/fragment_notifications_list_0", org.torvitia.clients.R.layout.fragment_notifications_list);
      sKeys.put("layout/fragment_phone_authorization_0", org.torvitia.clients.R.layout.fragment_phone_authorization);
      sKeys.put("layout/fragment_record_description_0", org.torvitia.clients.R.layout.fragment_record_description);
      sKeys.put("layout/fragment_records_list_0", org.torvitia.clients.R.layout.fragment_records_list);
      sKeys.put("layout/item_photo_gallery_0", org.torvitia.clients.R.layout.item_photo_gallery);
      sKeys.put("layout/pager_photo_item_0", org.torvitia.clients.R.layout.pager_photo_item);
    }
  }
}
