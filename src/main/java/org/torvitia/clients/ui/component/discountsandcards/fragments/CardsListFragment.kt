/*
 * Shows two lists of cards for the selected salon: the valid ones and the used ones. In onCreate
 * the fragment injects itself, then gets its view model from the injected factory. onCreateView
 * reads the salon and the user tag from preferences, passes them and the callbacks through bind,
 * and links pull-to-refresh and the retry button to a new request. The first request starts in
 * onViewCreated. The view model answers through the callbacks: a response goes to loadData, a text
 * goes to a snackbar, and an integer code switches between lists, retry and progress. bind must
 * run before request, because request reads what bind stored in the view model.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments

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
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.databinding.FragmentCertificatesBinding
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback

/**
 * Cards of one kind for the selected salon in two lists, the valid ones and the used ones, each
 * with its own no-items text, on the certificates layout. A subclass names its view model and its
 * response type T and gives what is read from them.
 */
abstract class CardsListFragment<VM : ViewModel, T>(private val viewModelClass: Class<VM>) : Fragment() {

    /**
     * Filled by inject() in onCreate, so it must be set before the view model lookup reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set once in onCreate; the subclass bind, request and unsubscribe all read it, so none of
     * them may run earlier.
     */
    lateinit var viewModel: VM

    /**
     * Replaced on every onCreateView. Any callback that fires before the first view exists throws,
     * because this is still uninitialised.
     */
    lateinit var viewBinding: FragmentCertificatesBinding

    /**
     * Success callback given to the view model; it routes the whole response into loadData.
     */
    protected val onLoaded = object : BaseOneActionCallback<T>() {
        override fun performAction(value: T) {
            loadData(value)
        }
    }

    /**
     * Message callback; the text is shown in a long snackbar over the root view.
     */
    protected val onMessage = object : BaseOneActionCallback<String>() {
        override fun performAction(value: String) {
            showSnackBarMessage(value)
        }
    }

    /**
     * Visibility callback; the code goes to changeViewsVisibility, so 3 from the view model shows
     * the retry block.
     */
    protected val onViewsChange = object : BaseOneActionCallback<Int>() {
        override fun performAction(value: Int) {
            changeViewsVisibility(value)
        }
    }

    /** Calls the app component's inject overload for the concrete class. */
    protected abstract fun inject()

    /** Hands the view model the token, the salon code and the three callbacks above. */
    protected abstract fun bind(token: String, salonCode: Int)

    /** Asks the view model for the cards. */
    protected abstract fun request()

    /**
     * Called only from onDestroy, so the subscription lasts as long as the retained fragment.
     */
    protected abstract fun unsubscribe()

    /**
     * A null or empty result shows the no-items text instead of this list.
     */
    protected abstract fun activeItems(response: T): List<DiscountItem>?

    protected abstract fun usedItems(response: T): List<DiscountItem>?

    protected abstract fun message(response: T): String?

    protected abstract fun adapter(items: List<DiscountItem>, active: Boolean): RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining keeps this instance across configuration changes, so injection and the lookup
        // below run once while the view is rebuilt.
        retainInstance = true
        inject()

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(viewModelClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificates, container, false)
        // With no stored salon the code sends 0, and with no stored tag it sends an empty token.
        val selectedSalonID = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                ?.getInt("selectedSalonID", 0)
        val userTag = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("org.torvitia.clients.USER_TAG", "")
        // When the activity is null the salon falls back to 0, and a null tag falls back to an
        // empty token.
        bind(userTag ?: "", selectedSalonID ?: 0)

        // State 4 hides the content and the retry block and keeps the spinner on until the
        // response arrives.
        viewBinding.swipeRefresh.setOnRefreshListener {
            changeViewsVisibility(4)
            request()
        }

        // The retry button lives inside the included retry layout, so it is looked up there rather
        // than through the binding.
        val button: Button = viewBinding.includedItemRetryDark.findViewById(R.id.btnRetry)
        button.setOnClickListener {
            changeViewsVisibility(4)
            request()
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load starts only here, after viewBinding exists, because the callbacks write
        // to it.
        changeViewsVisibility(4)
        request()
    }

    fun loadData(response: T) {
        // State 1 falls into the default branch: the content is shown and the spinner stops before
        // the lists are filled.
        changeViewsVisibility(1)
        // A message from the server, when there is one, replaces the default no-items text.
        val message = message(response)
        with(viewBinding) {
            // The sold list is built with active true and the used list with false, so each
            // adapter can style its own list.
            showList(activeItems(response), recyclerViewSold, textViewSoldNoItems, message, true)
            showList(usedItems(response), recyclerViewUsed, textViewUsedNoItems, message, false)
        }
    }

    private fun showList(items: List<DiscountItem>?, list: RecyclerView, noItems: TextView, message: String?, active: Boolean) {
        if (items.isNullOrEmpty()) {
            list.visibility = View.GONE
            noItems.visibility = View.VISIBLE
            noItems.text = message ?: getString(R.string.no_items)
        } else {
            noItems.visibility = View.GONE
            list.visibility = View.VISIBLE
            // Each load installs a new manager and adapter, so the list shows only the latest
            // response and never appends to it.
            list.layoutManager = LinearLayoutManager(context)
            list.isNestedScrollingEnabled = false
            list.adapter = adapter(items, active)
        }
    }

    // 1 - lists, 3 - retry, 4 - progress; anything else shows the lists
    fun changeViewsVisibility(viewAction: Int) {
        when (viewAction) {
            3 -> {
                viewBinding.scrollViewContent.visibility = View.GONE
                viewBinding.includedItemRetryDark.visibility = View.VISIBLE
                // The spinner is stopped so that only the retry block is visible.
                viewBinding.swipeRefresh.isRefreshing = false
            }
            4 -> {
                viewBinding.scrollViewContent.visibility = View.GONE
                viewBinding.includedItemRetryDark.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = true
            }
            else -> {
                viewBinding.scrollViewContent.visibility = View.VISIBLE
                viewBinding.includedItemRetryDark.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = false
            }
        }
    }

    fun showSnackBarMessage(errorMessage: String) {
        val snackbar = Snackbar.make(viewBinding.root, errorMessage, Snackbar.LENGTH_LONG)
        // activity!! throws if the fragment is no longer attached when a message arrives.
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    override fun onDestroy() {
        // Done in onDestroy, not onDestroyView, so the subscription survives view rebuilds of the
        // retained instance.
        unsubscribe()
        super.onDestroy()
    }
}
