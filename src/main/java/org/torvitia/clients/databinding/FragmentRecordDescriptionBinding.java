/*
 * Declares the typed binding for the fragment_record_description layout. It holds 39 views in
 * public final fields and one bindable RecordDescriptionData property. A subclass constructor must
 * pass every view in the fixed parameter order and must implement setRecordData. getRecordData
 * only reads the protected mRecordData field. Static inflate and bind overloads create instances:
 * the short ones add DataBindingUtil's default component and delegate to deprecated overloads.
 * Those call ViewDataBinding with this layout's id and return the result as this type.
 */
package org.torvitia.clients.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import org.torvitia.clients.ui.component.records.description.RecordDescriptionData;

public abstract class FragmentRecordDescriptionBinding extends ViewDataBinding {

    /**
     * Typed as LinearLayout, unlike the ConstraintLayout fields that follow, so only LinearLayout
     * methods are reachable through it.
     */
    @NonNull
    public final android.widget.LinearLayout constraintLayoutBottomPanel;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutCall;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutCallAndMap;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutMap;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutServices;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayoutTopPanel;
    /**
     * Guidelines are constraint anchors inside a ConstraintLayout. They draw nothing, and other
     * views position themselves against them.
     */
    @NonNull
    public final android.support.constraint.Guideline guidelineCallAndMapLeft;
    @NonNull
    public final android.support.constraint.Guideline guidelineCallAndMapRight;
    @NonNull
    public final android.support.constraint.Guideline guidelineHorizontalListOfRecords;
    @NonNull
    public final android.support.constraint.Guideline guidelineHorizontalNameAndProf;
    @NonNull
    public final android.support.constraint.Guideline guidelineHorizontalPushNotif;
    @NonNull
    public final android.widget.ImageView imageLogoTopPanel;
    @NonNull
    public final android.widget.ImageView imageViewBackgroundTopPanel;
    @NonNull
    public final android.widget.ImageView imageViewPrice;
    /**
     * Typed as the app's CircleImageView rather than ImageView, so the subclass's cast for this
     * slot must use that class.
     */
    @NonNull
    public final org.torvitia.clients.shared.CircleImageView imageViewProfile;
    @NonNull
    public final android.widget.ImageView imageViewPushNotif;
    @NonNull
    public final android.widget.ImageView imageViewScissors;
    @NonNull
    public final android.widget.ImageView imageViewTime;
    /**
     * includeUnderServices, includedItemRetryDark and includedToolbar are plain View references.
     * The widgets inside them are not fields of this binding.
     */
    @NonNull
    public final android.view.View includeUnderServices;
    @NonNull
    public final android.view.View includedItemRetryDark;
    @NonNull
    public final android.view.View includedToolbar;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineHorizontalMain;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineHorizontalTopPanel;
    @NonNull
    public final android.support.constraint.Guideline itemGuidelineVerticalMain;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.ImageView quickAction1Icon;
    @NonNull
    public final android.widget.ImageView quickAction2Icon;
    /**
     * Only the view is held here, and nothing in this class sets an adapter or layout manager on
     * it.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewPositions;
    /**
     * salonName and the eight textView fields use the app's TextViewPlus type, and the subclass
     * casts its slots to that type.
     */
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus salonName;
    @NonNull
    public final android.widget.ScrollView scrollViewContent;
    /**
     * The swipe layout is exposed directly, so refresh listeners and the refreshing state are
     * handled by whatever code uses this binding.
     */
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewCancel;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewEmployeeName;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewEmployeeProfession;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewPrice;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewPushNotif;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewReassign;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewRepeat;
    @NonNull
    public final org.torvitia.clients.shared.TextViewPlus textViewTime;
    @Bindable
    protected RecordDescriptionData mRecordData;

    /**
     * After the three framework arguments come 39 views, sorted by field name. There are eight
     * Guidelines, eight plain ImageViews and nine TextViewPlus views among them. A subclass that
     * passes two views of the same type in swapped positions would still compile and run, but with
     * the wrong views, so the order must be kept exactly.
     */
    protected FragmentRecordDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout constraintLayoutBottomPanel
        , android.support.constraint.ConstraintLayout constraintLayoutCall
        , android.support.constraint.ConstraintLayout constraintLayoutCallAndMap
        , android.support.constraint.ConstraintLayout constraintLayoutMap
        , android.support.constraint.ConstraintLayout constraintLayoutServices
        , android.support.constraint.ConstraintLayout constraintLayoutTopPanel
        , android.support.constraint.Guideline guidelineCallAndMapLeft
        , android.support.constraint.Guideline guidelineCallAndMapRight
        , android.support.constraint.Guideline guidelineHorizontalListOfRecords
        , android.support.constraint.Guideline guidelineHorizontalNameAndProf
        , android.support.constraint.Guideline guidelineHorizontalPushNotif
        , android.widget.ImageView imageLogoTopPanel
        , android.widget.ImageView imageViewBackgroundTopPanel
        , android.widget.ImageView imageViewPrice
        , org.torvitia.clients.shared.CircleImageView imageViewProfile
        , android.widget.ImageView imageViewPushNotif
        , android.widget.ImageView imageViewScissors
        , android.widget.ImageView imageViewTime
        , android.view.View includeUnderServices
        , android.view.View includedItemRetryDark
        , android.view.View includedToolbar
        , android.support.constraint.Guideline itemGuidelineHorizontalMain
        , android.support.constraint.Guideline itemGuidelineHorizontalTopPanel
        , android.support.constraint.Guideline itemGuidelineVerticalMain
        , android.widget.ProgressBar progressBar
        , android.widget.ImageView quickAction1Icon
        , android.widget.ImageView quickAction2Icon
        , android.support.v7.widget.RecyclerView recyclerViewPositions
        , org.torvitia.clients.shared.TextViewPlus salonName
        , android.widget.ScrollView scrollViewContent
        , android.support.v4.widget.SwipeRefreshLayout swipeRefresh
        , org.torvitia.clients.shared.TextViewPlus textViewCancel
        , org.torvitia.clients.shared.TextViewPlus textViewEmployeeName
        , org.torvitia.clients.shared.TextViewPlus textViewEmployeeProfession
        , org.torvitia.clients.shared.TextViewPlus textViewPrice
        , org.torvitia.clients.shared.TextViewPlus textViewPushNotif
        , org.torvitia.clients.shared.TextViewPlus textViewReassign
        , org.torvitia.clients.shared.TextViewPlus textViewRepeat
        , org.torvitia.clients.shared.TextViewPlus textViewTime
        ) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutBottomPanel = constraintLayoutBottomPanel;
        this.constraintLayoutCall = constraintLayoutCall;
        this.constraintLayoutCallAndMap = constraintLayoutCallAndMap;
        this.constraintLayoutMap = constraintLayoutMap;
        this.constraintLayoutServices = constraintLayoutServices;
        this.constraintLayoutTopPanel = constraintLayoutTopPanel;
        this.guidelineCallAndMapLeft = guidelineCallAndMapLeft;
        this.guidelineCallAndMapRight = guidelineCallAndMapRight;
        this.guidelineHorizontalListOfRecords = guidelineHorizontalListOfRecords;
        this.guidelineHorizontalNameAndProf = guidelineHorizontalNameAndProf;
        this.guidelineHorizontalPushNotif = guidelineHorizontalPushNotif;
        this.imageLogoTopPanel = imageLogoTopPanel;
        this.imageViewBackgroundTopPanel = imageViewBackgroundTopPanel;
        this.imageViewPrice = imageViewPrice;
        this.imageViewProfile = imageViewProfile;
        this.imageViewPushNotif = imageViewPushNotif;
        this.imageViewScissors = imageViewScissors;
        this.imageViewTime = imageViewTime;
        this.includeUnderServices = includeUnderServices;
        this.includedItemRetryDark = includedItemRetryDark;
        this.includedToolbar = includedToolbar;
        this.itemGuidelineHorizontalMain = itemGuidelineHorizontalMain;
        this.itemGuidelineHorizontalTopPanel = itemGuidelineHorizontalTopPanel;
        this.itemGuidelineVerticalMain = itemGuidelineVerticalMain;
        this.progressBar = progressBar;
        this.quickAction1Icon = quickAction1Icon;
        this.quickAction2Icon = quickAction2Icon;
        this.recyclerViewPositions = recyclerViewPositions;
        this.salonName = salonName;
        this.scrollViewContent = scrollViewContent;
        this.swipeRefresh = swipeRefresh;
        this.textViewCancel = textViewCancel;
        this.textViewEmployeeName = textViewEmployeeName;
        this.textViewEmployeeProfession = textViewEmployeeProfession;
        this.textViewPrice = textViewPrice;
        this.textViewPushNotif = textViewPushNotif;
        this.textViewReassign = textViewReassign;
        this.textViewRepeat = textViewRepeat;
        this.textViewTime = textViewTime;
    }
    /**
     * Returns what was last stored in mRecordData, which is null until something assigns it.
     */
    public RecordDescriptionData getRecordData() {
        return mRecordData;
    }
    public abstract void setRecordData(@Nullable RecordDescriptionData RecordData);
    @NonNull
    public static FragmentRecordDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent by going through the component overload with DataBindingUtil's
        // default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecordDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRecordDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal ties this binding to the fragment_record_description layout id. The type
        // argument gives its generic result this binding's type.
        return android.databinding.ViewDataBinding.<FragmentRecordDescriptionBinding>inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_record_description, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentRecordDescriptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false for attachToRoot. The view is created detached and gets no
        // layout params from a parent, so the caller adds it to a container.
        return android.databinding.ViewDataBinding.<FragmentRecordDescriptionBinding>inflateInternal(inflater, org.torvitia.clients.R.layout.fragment_record_description, null, false, component);
    }
    public static FragmentRecordDescriptionBinding bind(@NonNull android.view.View view) {
        // Binds a view that is already inflated, using the default component, instead of inflating
        // a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRecordDescriptionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding class from this layout id and returns a
        // ViewDataBinding, hence the cast. The view passed in must be the root of this layout.
        return (FragmentRecordDescriptionBinding)bind(component, view, org.torvitia.clients.R.layout.fragment_record_description);
    }
}
