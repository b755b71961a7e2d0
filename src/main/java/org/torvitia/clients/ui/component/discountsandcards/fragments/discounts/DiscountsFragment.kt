/*
 * Shows the discounts of the selected salon in a list, loaded through DiscountsViewModel. onCreate
 * injects the factory and gets the view model; onCreateView inflates the binding, copies the user
 * tag and salon ID from preferences into the view model, and sets three callbacks. The view model
 * calls those callbacks to hand back a response, a message or a view state. onViewCreated, a swipe
 * refresh and the retry button all first switch the screen to its progress state and then call
 * postGetClientDiscounts.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.discounts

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
import android.widget.Button

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountsListResponse
import org.torvitia.clients.databinding.FragmentDiscountsBinding
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback

class DiscountsFragment : Fragment() {

    companion object {
        fun newInstance() = DiscountsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: DiscountsViewModel

    lateinit var viewBinding: FragmentDiscountsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not recreated on configuration changes, so onCreate, and with it
        // injection and the view model lookup, does not run again then.
        retainInstance = true
        (activity?.application as App).provideAppComponent().inject(this)

        // The injection just above must come first, because reading the lateinit viewModelFactory
        // before it is set throws.
        viewModel = ViewModelProviders.of( this,
                viewModelFactory)
                .get(DiscountsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {

        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discounts, container,
                false)
        // A null activity or a missing key both end up as salon code 0 on the view model.
        val selectedSalonID = activity?.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                ?.getInt("selectedSalonID", 0)

        // A missing tag becomes an empty string, which is set as the view model token.
        val userTag = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("org.torvitia.clients.USER_TAG", "")
        viewModel.token = userTag ?: ""
        viewModel.salonCode = selectedSalonID ?: 0

        // The view model gives a successful response to loadData, text to a snackbar, and a state
        // code to changeViewsVisibility.
        viewModel.successCallback = object : BaseOneActionCallback<DiscountsListResponse>() {
            override fun performAction(response: DiscountsListResponse) {
                loadData(response)
            }
        }

        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showSnackBarMessage(message)
            }
        }

        viewModel.changeViewsCallback = object : BaseOneActionCallback<Int>() {
            override fun performAction(action: Int) {
                changeViewsVisibility(action)
            }
        }

        //SwipeRefresh при обновлении.
        viewBinding.swipeRefresh.setOnRefreshListener {
            // The progress state hides the list, the message and the retry block while the request
            // runs.
            changeViewsVisibility(4)
            viewModel.postGetClientDiscounts(context!!)
        }

        // The retry button sits inside the included layout, so it is found by its ID.
        val button: Button = viewBinding.includedItemRetry.findViewById(R.id.btnRetry)
        button.setOnClickListener {view ->
            changeViewsVisibility(4)
            viewModel.postGetClientDiscounts(context!!)
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Скрываем recyclerView.
        changeViewsVisibility(4)

        // This runs each time the view is created, so every new view triggers a fresh request.
        viewModel.postGetClientDiscounts(context!!)
    }

    /**
     * A non-empty items list shows the list with a new adapter. Otherwise the message state is
     * shown, with the server message or a default string.
     */
    fun loadData(discountsResponse: DiscountsListResponse) {
        viewBinding.swipeRefresh.isRefreshing = false
        // A null result or null items fall through to the message branch, the same as an empty
        // list.
        if (discountsResponse.result?.items != null
                && !discountsResponse.result?.items!!.isEmpty()) {
            with(viewBinding) {
                changeViewsVisibility(1)
                recyclerViewItems.layoutManager =
                        LinearLayoutManager(context)
                // A new layout manager and adapter are set on every load, which replaces any
                // earlier list.
                recyclerViewItems.adapter = DiscountsAdapter(discountsResponse, context!!)
            }
        } else {
            changeViewsVisibility(2)
            val message = discountsResponse.result?.message
            with(viewBinding.textViewNoItems) {
                if (message != null) {
                    this.text = discountsResponse.result?.message
                } else {
                    // For example, an empty list with a null message shows the string resource
                    // about discounts being absent in the salon.
                    this.text = getString(R.string.in_selected_salon_discounts_are_absent)
                }
            }
        }
    }

    // 1 - list, 2 - message, 3 - retry, 4 - progress; anything else shows the list
    fun changeViewsVisibility(viewAction: Int) {
        // Only state 4 turns the swipe spinner on, so that spinner is the loading indicator.
        when(viewAction) {
            1 -> {
                viewBinding.recyclerViewItems.visibility = View.VISIBLE
                viewBinding.textViewNoItems.visibility = View.GONE
                viewBinding.includedItemRetry.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = false
            }
            2 -> {
                viewBinding.recyclerViewItems.visibility = View.GONE
                viewBinding.textViewNoItems.visibility = View.VISIBLE
                viewBinding.includedItemRetry.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = false
            }
            4 -> {
                viewBinding.recyclerViewItems.visibility = View.GONE
                viewBinding.textViewNoItems.visibility = View.GONE
                viewBinding.includedItemRetry.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = true
            }
            3 -> {
                viewBinding.recyclerViewItems.visibility = View.GONE
                viewBinding.textViewNoItems.visibility = View.GONE
                viewBinding.includedItemRetry.visibility = View.VISIBLE
                viewBinding.swipeRefresh.isRefreshing = false
            }
            else -> {
                viewBinding.recyclerViewItems.visibility = View.VISIBLE
                viewBinding.textViewNoItems.visibility = View.GONE
                viewBinding.includedItemRetry.visibility = View.GONE
                viewBinding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * The snackbar is tied to the binding root and gets a blue background. activity!! throws if
     * the fragment is detached.
     */
    fun showSnackBarMessage(errorMessage: String) {
        val snackbar = Snackbar.make(viewBinding.root, errorMessage,
                Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        sbView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    override fun onDestroy() {
        // The view model is unsubscribed only when the fragment itself is destroyed, not when its
        // view is.
        viewModel.unsubscribe()
        super.onDestroy()
    }
}
