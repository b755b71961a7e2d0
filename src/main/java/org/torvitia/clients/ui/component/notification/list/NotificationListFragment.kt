/*
 * Shows a paged, pull-to-refresh list of notifications inside a screen with a navigation drawer,
 * and leaves the fetching to NotificationListViewModel. onCreate injects dependencies and gets the
 * view model. onCreateView inflates the layout and points the view model's callbacks at this
 * fragment's UI methods. onViewCreated then builds the NoPaginate helper, whose load-more trigger
 * calls getClientNotifications. The token and salon code come from shared preferences; when the
 * stored user tag is empty, the authorization screen opens and the host activity finishes.
 */
package org.torvitia.clients.ui.component.notification.list

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentNotificationsListBinding
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.base.customviews.VerticalOffsetWithTopAndBottomMargin
import org.torvitia.clients.ui.base.items.RecordsLoadingItem
import org.torvitia.clients.ui.base.items.RecordsRetryItem
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailActivity
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationItemMarker
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationListItem
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationsAdapter
import org.torvitia.clients.ui.component.records.list.RecordsDelegate
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.unsafeLazy
import org.torvitia.clients.utils.mainmenu.MainMenuSetupFactory

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener
import ru.alexbykov.nopaginate.paginate.NoPaginate

class NotificationListFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var salonSelectionPermissionChecker: SalonSelectionPermissionChecker
    @Inject
    lateinit var prefercencesRepository: PreferencesRepository
    lateinit var viewBinding: FragmentNotificationsListBinding
    /**
     * Built lazily because it needs the fragment's context. The first access in onCreateView
     * creates it, and context!! throws if the fragment is detached at that point.
     */
    protected val adapter: NotificationsAdapter by lazy {
        NotificationsAdapter(context!!, ::onItemClicked)
    }
    /**
     * Assigned only in initPaginate, which runs from onViewCreated. onStart and the refresh
     * listener both use it, so they depend on onViewCreated having run first.
     */
    private lateinit var paginate: NoPaginate
    /**
     * Kept as a field so showLoadError can set its message before the error row is shown.
     */
    private val retryItem: RecordsRetryItem by unsafeLazy { RecordsRetryItem() }
    private var hasLoadedAllItems = false
    private var isArrowVisible: Boolean = false
    lateinit var viewModel: NotificationListViewModel

    /**
     * Only NotificationListItem opens the detail screen, passing its id; any other marker type is
     * ignored.
     */
    internal fun onItemClicked(notificationItemMarker: NotificationItemMarker) {
        when (notificationItemMarker) {
            is NotificationListItem -> {
                val intent = NotificationDetailActivity.buildIntent(context!!, notificationItemMarker.id)
                startActivity(intent)
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the instance retained, onCreate runs once across configuration changes, while the
        // view, and with it the callback wiring below, is rebuilt each time.
        retainInstance = true
        (activity!!.application as App).provideAppComponent().inject(this)

        // The view model is scoped to this fragment, so it survives together with the retained
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications_list, container, false)
        // The salon ID is read with a default of 0; if the activity is gone, sp is null and the
        // delegate keeps its own salonCode.
        val sp = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
        var selectedandSavedId = sp?.getInt("selectedSalonID", 0)
        val delegate = RecordsDelegate(context!!, RecordsDelegateCallback())
        if (selectedandSavedId != null) {
            delegate.salonCode = selectedandSavedId
        }
        viewBinding.recyclerViewRecords.adapter = adapter
        val recyclerView = viewBinding.recyclerViewRecords
        recyclerView.addItemDecoration(VerticalOffsetWithTopAndBottomMargin(recyclerView.context,
                R.dimen.default_8_dp_margin, R.dimen.default_16_dp_margin, R.dimen.default_16_dp_margin))
        // Each new view replaces these callbacks, so view-model events always reach the current
        // binding rather than a destroyed one.
        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showSnackBarMessage(message)
            }
        }
        viewModel.showDataCallback = object : BaseOneActionCallback<List<NotificationListItem>>() {
            override fun performAction(message: List<NotificationListItem>) {
                addItems(message)
            }
        }
        viewModel.hideLoadErrorCallback = object : BaseNoArgsCallback() {
            override fun onCall() {
                hideLoadError()
            }
        }
        viewModel.showProgressCallback = object : BaseOneActionCallback<Boolean>() {
            override fun performAction(message: Boolean) {
                showProgress(message)
            }
        }
        viewModel.onAllRecordsLoaded = object : BaseNoArgsCallback() {
            override fun onCall() {
                onAllNotificationsLoaded()
            }
        }
        viewModel.showLoadErrorCallback = object : BaseOneActionCallback<Int>() {
            override fun performAction(message: Int) {
                showLoadError(message)
            }
        }
        viewModel.hideLoadProgressCallback = object : BaseNoArgsCallback() {
            override fun onCall() {
                hideReloadProgress()
            }
        }
        viewBinding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            // The order matters: the empty-state text is hidden, the page counter reset, the
            // pagination end flag cleared and the adapter emptied before the fetch, so the results
            // fill an empty list starting from the reset page.
            override fun onRefresh() {
                viewBinding.textViewNoItems.visibility = View.GONE
                viewModel.resetPage()
                paginate.setNoMoreItems(false)
                val notifications: MutableList<NotificationListItem> = mutableListOf()
                adapter.replaceAll(notifications)
                viewModel.getClientNotifications(context!!)
            }
        })
        setupDrawer()
        rootView = viewBinding.root
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The flag is written back to false before the reload starts, so one set flag causes
        // exactly one reload.
        val theUpdate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", false)
        if (theUpdate) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", false).apply()
            val sp = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
            val selectedandSavedId = sp?.getInt("selectedSalonID", 0)
            viewModel.resetPage()
            paginate.setNoMoreItems(false)
            val notifications: MutableList<NotificationListItem> = mutableListOf()
            adapter.replaceAll(notifications)
            val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val userTag = defaultPreferences.getString("org.torvitia.clients.USER_TAG", "")
            // A non-empty user tag becomes the request token; otherwise nothing is fetched and
            // authorization starts.
            if (userTag != null && userTag != "") {
                viewModel.token = userTag
                viewModel.salonCode = selectedandSavedId.toString()
                viewModel.getClientNotifications(context!!)
            } else {
                startAuthorizationActivity()
            }
        }
    }

    private fun setupDrawer() {
        val drawerLayout = viewBinding.drawerLayout
        val toolbar = viewBinding.toolbarBlack as Toolbar
        toolbar.title = getString(R.string.notifications_screen)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // The app name string serves as both the open and close description of the toggle.
        val toggle = ActionBarDrawerToggle(
                activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name)

        drawerLayout.addDrawerListener(toggle)
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState()
        val drawerView = viewBinding.navView
        // The menu content is only set up when the binding actually contains the navigation view.
        if (drawerView != null) {
            MainMenuSetupFactory(salonSelectionPermissionChecker).setupDrawerContent(drawerView, drawerLayout, activity, viewBinding.root, prefercencesRepository)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page is reset here and again inside initPaginate.
        viewModel.resetPage()
        initPaginate()
    }

    /**
     * Clears the list, copies the token and salon code into the view model, then builds the
     * pagination helper. The helper is built even after authorization starts, so paginate is
     * initialized on both paths.
     */
    private fun initPaginate() {
        viewModel.resetPage()
        val notifications: MutableList<NotificationListItem> = mutableListOf()
        adapter.replaceAll(notifications)
        val sp = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
        var selectedandSavedId = sp?.getInt("selectedSalonID", 0)
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val userTag = defaultPreferences.getString("org.torvitia.clients.USER_TAG", "")
        if (userTag != null && userTag != "") {
            viewModel.token = userTag
            viewModel.salonCode = selectedandSavedId.toString()
        } else {
            startAuthorizationActivity()
        }
        // NoPaginate calls onLoadMore when the list scrolls within cntTrigger items of its end,
        // and shows retryItem on error and RecordsLoadingItem while loading.
        paginate = NoPaginate
                .with(viewBinding.recyclerViewRecords)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        viewModel.getClientNotifications(context!!)
                    }
                })
                .setCustomErrorItem(retryItem)
                .setLoadingTriggerThreshold(cntTrigger)
                .setCustomLoadingItem(RecordsLoadingItem())
                .build()
    }

    /**
     * Shows or hides the loading footer row that the pagination helper manages.
     */
    fun showProgress(needsToShow: Boolean) {
        paginate.showLoading(needsToShow)
    }

    fun onAllNotificationsLoaded() {
        paginate.setNoMoreItems(true)
    }

    /**
     * The message is an Int, stored on the retry row before the error row is shown.
     */
    fun showLoadError(message: Int) {
        retryItem.errorMessage = message
        paginate.showError(true)
    }

    fun hideLoadError() {
        paginate.showError(false)
    }

    /**
     * Stops the swipe-to-refresh spinner once a reload has finished.
     */
    fun hideReloadProgress() {
        viewBinding.swipeRefresh.isRefreshing = false
    }

    /**
     * The list argument is not read; only the end-of-list flag is cleared, so paging can resume.
     */
    fun onNotificationsReloaded(notifications: List<String>) {
        paginate.setNoMoreItems(false)
    }

    /**
     * The snackbar is anchored to rootView, so it needs onCreateView to have run; activity!!
     * throws if the fragment is detached.
     */
    fun showSnackBarMessage(errorMessage: String) {
        val snackbar = Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG)


        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()

    }

    /**
     * The empty-state text appears only when the first page comes back empty. For example, after a
     * refresh with page 1 and zero items, it shows the server's clientResponse.result.message if
     * one exists, and the no_appointmentes string otherwise. An empty page 2 hides the text. Items
     * are appended to the adapter in every case.
     */
    fun addItems(items: List<NotificationListItem>) {
        if (items.size == 0 && viewModel.page == 1) {
            viewBinding.textViewNoItems.visibility = View.VISIBLE
            if (viewModel.clientResponse != null && viewModel.clientResponse?.result?.message != null)
                viewBinding.textViewNoItems.text = viewModel.clientResponse?.result?.message
            else
                viewBinding.textViewNoItems.text = getString(R.string.no_appointmentes)
        } else
            viewBinding.textViewNoItems.visibility = View.GONE

        adapter.addAll(items)
    }

    /**
     * Finishing the host activity keeps this screen out of the back stack once authorization
     * opens.
     */
    fun startAuthorizationActivity() {
        val intent = Intent(context, PhoneAuthorizationActivity::class.java)
        startActivity(intent)
        activity!!.finish()
    }


    /**
     * The view-model subscription ends before super.onDestroy; because the instance is retained,
     * this runs on final destruction, not on rotation.
     */
    override fun onDestroy() {
        viewModel.unsubscribe()
        super.onDestroy()
    }

    /**
     * Set in onCreateView and read by showSnackBarMessage.
     */
    lateinit var rootView: View

    companion object {

        fun newInstance(): NotificationListFragment = NotificationListFragment()

        /**
         * Number of items from the end of the list at which the next page is requested.
         */
        private val cntTrigger = 3
    }
}
