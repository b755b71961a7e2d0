package org.torvitia.clients.ui.component.depositsandbonuses

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.databinding.FragmentDepositesBinding
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.base.items.RecordsLoadingItem
import org.torvitia.clients.ui.base.items.RecordsRetryItem
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsDelegate
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsHeaderDelegate
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsItemAdapter
import org.torvitia.clients.utils.unsafeLazy

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener
import ru.alexbykov.nopaginate.paginate.NoPaginate

/**
 * A balance and its history of changes for the selected salon, loaded page by page as the list is
 * scrolled. A subclass names its view model and the balance's title and gives what is read from
 * the view model.
 */
abstract class BalanceHistoryFragment<VM : ViewModel>(
        private val viewModelClass: Class<VM>,
        private val balanceTitle: Int
) : Fragment() {

    companion object {
        private val cntTrigger = 3
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: VM
    lateinit var viewBinding: FragmentDepositesBinding
    /**
     * Created on first use, while the fragment is attached (onCreateView). Being retained, it
     * keeps its rows across view rebuilds.
     */
    protected val adapter: DepositsItemAdapter by lazy {
        val ctx = context!!
        DepositsItemAdapter(ctx).apply {
            manager.addDelegate(DepositsHeaderDelegate(ctx))
            manager.addDelegate(DepositsDelegate(ctx))
        }
    }
    private lateinit var paginate: NoPaginate
    private val retryItem: RecordsRetryItem by unsafeLazy { RecordsRetryItem() }

    protected val onMessage = object : BaseOneActionCallback<String>() {
        override fun performAction(value: String) {
            showSnackBarMessage(value)
        }
    }
    protected val onData = object : BaseOneActionCallback<DepositesListResponse>() {
        override fun performAction(value: DepositesListResponse) {
            addItems(value)
        }
    }
    protected val onHideLoadError = object : BaseNoArgsCallback() {
        override fun onCall() {
            paginate.showError(false)
        }
    }
    protected val onProgress = object : BaseOneActionCallback<Boolean>() {
        override fun performAction(value: Boolean) {
            paginate.showLoading(value)
        }
    }
    protected val onAllLoaded = object : BaseNoArgsCallback() {
        override fun onCall() {
            paginate.setNoMoreItems(true)
        }
    }
    protected val onLoadError = object : BaseOneActionCallback<Int>() {
        override fun performAction(value: Int) {
            retryItem.errorMessage = value
            paginate.showError(true)
        }
    }
    protected val onHideLoadProgress = object : BaseNoArgsCallback() {
        override fun onCall() {
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /** Calls the app component's inject overload for the concrete class. */
    protected abstract fun inject()

    /** Hands the view model the token, the salon code and the seven callbacks above. */
    protected abstract fun bind(token: String, salonCode: String)

    /** Asks the view model for the next page. */
    protected abstract fun request()

    protected abstract fun resetPage()

    /** The view model's page, 1 until the first page has come. */
    protected abstract val page: Int

    /** The balance the view model read from the first page, or "". */
    protected abstract val balance: String

    protected abstract fun unsubscribe()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        inject()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(viewModelClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_deposites, container, false)
        viewBinding.recyclerViewItems.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerViewItems.adapter = adapter

        // Pull-to-refresh starts again from the first page with the header rows.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            clearList()
            paginate.setNoMoreItems(false)
            request()
        }
        return viewBinding.root
    }

    /**
     * Token, salon code and callbacks are set before the paginator is built; the paginator asks
     * for the first page as soon as it finds the list empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedSalonID = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                ?.getInt("selectedSalonID", 0)
        val userTag = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("org.torvitia.clients.USER_TAG", "")
        bind(userTag ?: "", (selectedSalonID ?: 0).toString())
        clearList()
        paginate = NoPaginate
                .with(viewBinding.recyclerViewItems)
                .setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        request()
                    }
                })
                .setCustomErrorItem(retryItem)
                .setLoadingTriggerThreshold(cntTrigger)
                .setCustomLoadingItem(RecordsLoadingItem())
                .build()
    }

    private fun clearList() {
        viewBinding.textViewNoItems.visibility = View.GONE
        resetPage()
        adapter.headerNotAdded = true
        adapter.replaceAll(mutableListOf())
    }

    fun addItems(response: DepositesListResponse) {
        val items = response.result?.items ?: emptyList()
        // The empty text shows only when the first page is empty; a message from the server is
        // preferred over the default text.
        if (items.isEmpty() && page == 1) {
            viewBinding.textViewNoItems.visibility = View.VISIBLE
            viewBinding.textViewNoItems.text = response.result?.message ?: getString(R.string.no_items)
        } else {
            viewBinding.textViewNoItems.visibility = View.GONE
        }
        // The header rows are added with the first item and read these values then.
        if (adapter.headerNotAdded) {
            adapter.currentTitle = getString(balanceTitle)
            if (balance != "") adapter.currentValue = balance
        }
        adapter.addAll(items)
    }

    fun showSnackBarMessage(errorMessage: String) {
        val snackbar = Snackbar.make(viewBinding.root, errorMessage, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    override fun onDestroy() {
        unsubscribe()
        super.onDestroy()
    }
}
