/*
 * Shows the signed-in client's records as a paged list with date headers, inside the app's drawer
 * screen. The view model loads pages, and the fragment learns the results through callbacks it
 * sets on every view build: new rows, progress, errors, end of data and the end of a swipe reload.
 * The paginator calls the view model when the list nears its end. A full reload (swipe, or the
 * reload flag seen in onStart) resets the page, empties the adapter and lets the paginator load
 * again. The retained instance keeps the view model and adapter while views are rebuilt.
 */
package org.torvitia.clients.ui.component.records.list

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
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

import java.util.ArrayList

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentRecordsListBinding
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.base.customviews.VerticalOffsetWithTopAndBottomMargin
import org.torvitia.clients.ui.base.delegates.DateHeaderDelegate
import org.torvitia.clients.ui.base.items.RecordsLoadingItem
import org.torvitia.clients.ui.base.items.RecordsRetryItem
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.base.listadapters.RecordItemAdapter
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.notification.list.RecordsDelegateCallback
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.unsafeLazy
import org.torvitia.clients.utils.mainmenu.MainMenuSetupFactory

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener
import ru.alexbykov.nopaginate.paginate.NoPaginate

class RecordsListFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var salonSelectionPermissionChecker: SalonSelectionPermissionChecker
    @Inject
    lateinit var prefercencesRepository: PreferencesRepository
    /**
     * Replaced on each onCreateView; every method that touches views goes through it.
     */
    lateinit var viewBinding: FragmentRecordsListBinding
    /**
     * Opens the record a row shows; its salon code is refreshed in onCreateView.
     */
    private val recordsDelegate: RecordsDelegate by unsafeLazy {
        RecordsDelegate(context!!, RecordsDelegateCallback())
    }
    /**
     * Created on first use with the context at that moment, so it must first be read while the
     * fragment is attached (onCreateView). Being retained, it keeps its items across view
     * rebuilds. Records go under a date header for each day.
     */
    val adapter: RecordItemAdapter by lazy {
        RecordItemAdapter().apply {
            manager.addDelegate(DateHeaderDelegate(context!!))
            manager.addDelegate(recordsDelegate)
        }
    }
    /**
     * Built in initPaginate from onViewCreated. Lifecycle order puts that before onStart and
     * before any view model callback can fire, so paginate is set by then.
     */
    private lateinit var paginate: NoPaginate
    /**
     * Serves as the paginator's error row; showLoadError writes its message here before showing
     * it.
     */
    private val retryItem: RecordsRetryItem by unsafeLazy { RecordsRetryItem() }
    lateinit var viewModel: RecordsListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a retained instance onCreate is not repeated on rotation, so injection and the view
        // model lookup happen once per fragment.
        retainInstance = true
        (activity!!.application as App).provideAppComponent().inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecordsListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_records_list, container, false)
        // Read again on every view build, so rows use the salon saved at that moment.
        recordsDelegate.salonCode = selectedSalonCode()
        viewBinding.recyclerViewRecords.adapter = adapter
        val recyclerView = viewBinding.recyclerViewRecords
        recyclerView.addItemDecoration(VerticalOffsetWithTopAndBottomMargin(recyclerView.context,
                R.dimen.default_8_dp_margin, R.dimen.default_16_dp_margin, R.dimen.default_16_dp_margin))
        // The view model outlives the views, so each callback is assigned again here and always
        // reaches the current binding.
        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showSnackBarMessage(message)
            }
        }
        // Each delivered page is appended by addItems; it never replaces the list.
        viewModel.showDataCallback = object : BaseOneActionCallback<ArrayList<RecordItem>>() {
            override fun performAction(message: ArrayList<RecordItem>) {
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
                onAllRecordsLoaded()
            }
        }
        // The Int is a string resource id, shown through the retry row.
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

            // The order matters: the page and rows are reset first, then the paginator is allowed
            // to load again (it stays stopped once the end was reached), then the first page is
            // asked for. The token and salon code already held by the view model are reused here.
            override fun onRefresh() {
                viewBinding.textViewNoItems.visibility = View.GONE
                clearRecords()
                paginate.setNoMoreItems(false)
                viewModel.postGetClientsRecords(context!!)
            }
        })
        setupDrawer()
        rootView = viewBinding.root
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Set by the record screen after a cancel and by the move screen after a move. The flag is
        // reset before reloading, so the reload happens only on the first onStart after it was
        // set.
        val theUpdate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", false)
        // The flag is cleared at once, so a later onStart does not reload again.
        if (theUpdate) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", false).apply()
            clearRecords()
            paginate.setNoMoreItems(false)
            // Without a token the authorization screen opens and no request is made.
            if (setTokenAndSalonCode()) {
                viewModel.postGetClientsRecords(context!!)
            }
        }
    }

    private fun setupDrawer() {
        val drawerLayout = viewBinding.drawerLayout
        val toolbar = viewBinding.toolbarBlack as Toolbar
        toolbar.title = getString(R.string.records_screen)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(
                activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name)

        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Fills the drawer menu from the injected permission checker and preferences.
        MainMenuSetupFactory(salonSelectionPermissionChecker).setupDrawerContent(viewBinding.navView, drawerLayout, activity, viewBinding.root, prefercencesRepository)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the recycler view of the view just built, so it runs here, not in onCreate.
        initPaginate()
    }

    /**
     * Token and salon code are set before the paginator is built, so every load-more request
     * carries them; the paginator asks for the first page itself once the empty list is laid
     * out. Without a stored token the authorization screen is opened instead.
     */
    private fun initPaginate() {
        // The retained adapter may still hold rows from an earlier view; each view build starts
        // from the first page with an empty list.
        clearRecords()
        setTokenAndSalonCode()
        paginate = NoPaginate
                .with(viewBinding.recyclerViewRecords)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        viewModel.postGetClientsRecords(context!!)
                    }
                })
                .setCustomErrorItem(retryItem)
                .setLoadingTriggerThreshold(cntTrigger)
                .setCustomLoadingItem(RecordsLoadingItem())
                .build()
    }

    private fun clearRecords() {
        // The view model's page counter goes back to the start, so the next request fetches the
        // first page.
        viewModel.resetPage()
        val records: MutableList<RecordItemMarker> = mutableListOf()
        adapter.replaceAll(records)
    }

    /**
     * 0 when no salon was saved.
     */
    private fun selectedSalonCode(): Int = prefercencesRepository.getSalonId() ?: 0

    /**
     * Gives the view model the stored token and the selected salon, for every records request.
     * A missing or empty token means no signed-in user: the authorization screen is opened
     * instead, and false returned.
     */
    private fun setTokenAndSalonCode(): Boolean {
        val token = prefercencesRepository.getToken()
        if (token == null) {
            startAuthorizationActivity()
            return false
        }
        viewModel.token = token
        // The salon id is sent as text; 0 stands for no saved salon.
        viewModel.salonCode = selectedSalonCode().toString()
        return true
    }

    fun showProgress(needsToShow: Boolean) {
        // Shows or hides the paginator's loading row, not the swipe spinner.
        paginate.showLoading(needsToShow)
    }

    fun onAllRecordsLoaded() {
        // Stops further load-more calls until a refresh calls setNoMoreItems(false).
        paginate.setNoMoreItems(true)
    }

    fun showLoadError(message: Int) {
        // Setting the message first makes the error row show the current text.
        retryItem.errorMessage = message
        paginate.showError(true)
    }

    fun hideLoadError() {
        paginate.showError(false)
    }

    fun hideReloadProgress() {
        // Stops only the swipe-refresh spinner after a pull reload.
        viewBinding.swipeRefresh.isRefreshing = false
    }

    fun showSnackBarMessage(errorMessage: String) {
        // rootView is the view from the last onCreateView, so the snackbar attaches to the visible
        // screen.
        val snackbar = Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    fun addItems(items: List<RecordItem>) {
        // An empty result while the page is 1 means the client has no records at all. The server's
        // message is shown if the response carries one, otherwise the no_appointmentes string; any
        // other result hides the text.
        if (items.size == 0 && viewModel.page == 1) {
            viewBinding.textViewNoItems.visibility = View.VISIBLE
            if (viewModel.clientResponse != null && viewModel.clientResponse?.result?.message != null)
                viewBinding.textViewNoItems.text = viewModel.clientResponse?.result?.message
            else
                viewBinding.textViewNoItems.text = getString(R.string.no_appointmentes)
        } else
            viewBinding.textViewNoItems.visibility = View.GONE

        // Empty lists are added too, which leaves the rows unchanged.
        adapter.addAll(items)
    }

    fun startAuthorizationActivity() {
        val intent = Intent(context, PhoneAuthorizationActivity::class.java)
        startActivity(intent)
        // The records screen is finished, so back from authorization does not return to it.
        activity!!.finish()
    }

    override fun onDestroy() {
        // With a retained instance this runs only when the fragment is really destroyed, not on
        // rotation, so loads keep running across rebuilds.
        viewModel.unsubscribe()
        super.onDestroy()
    }

    /**
     * Set in onCreateView and read by showSnackBarMessage.
     */
    lateinit var rootView: View

    companion object {

        fun newInstance(): RecordsListFragment = RecordsListFragment()

        /**
         * Threshold for paginated loading, passed in initPaginate.
         */
        private val cntTrigger = 3
    }
}
