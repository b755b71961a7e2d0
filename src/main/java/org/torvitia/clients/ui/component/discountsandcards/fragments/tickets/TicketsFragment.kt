package org.torvitia.clients.ui.component.discountsandcards.fragments.tickets

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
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
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse
import org.torvitia.clients.databinding.FragmentCertificatesBinding
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback

/**
 * Tickets of the selected salon: the active ones and the used ones, each list with its own
 * no-items text; they share the certificates layout.
 */
class TicketsFragment : Fragment() {

    companion object {
        fun newInstance() = TicketsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: TicketsViewModel

    lateinit var viewBinding: FragmentCertificatesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        (activity?.application as App).provideAppComponent().inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TicketsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificates, container, false)
        // With no stored salon the code sends 0, and with no stored tag it sends an empty token.
        val selectedSalonID = activity?.getSharedPreferences("MyPrefsFile", 0)
                ?.getInt("selectedSalonID", 0)
        val userTag = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("org.torvitia.clients.USER_TAG", "")
        viewModel.token = userTag ?: ""
        viewModel.salonCode = selectedSalonID ?: 0

        viewModel.successCallback = object : BaseOneActionCallback<TicketsListResponse>() {
            override fun performAction(value: TicketsListResponse) {
                loadData(value)
            }
        }

        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(value: String) {
                showSnackBarMessage(value)
            }
        }

        viewModel.changeViewsCallback = object : BaseOneActionCallback<Int>() {
            override fun performAction(value: Int) {
                changeViewsVisibility(value)
            }
        }

        viewBinding.swipeRefresh.setOnRefreshListener {
            changeViewsVisibility(4)
            viewModel.postGetTickets(context!!)
        }

        val button: Button = viewBinding.includedItemRetryDark.findViewById(R.id.btnRetry)
        button.setOnClickListener {
            changeViewsVisibility(4)
            viewModel.postGetTickets(context!!)
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeViewsVisibility(4)
        viewModel.postGetTickets(context!!)
    }

    fun loadData(response: TicketsListResponse) {
        changeViewsVisibility(1)
        // A message from the server, when there is one, replaces the default no-items text.
        val message = response.result?.message
        with(viewBinding) {
            val active = response.result?.items?.active
            if (active.isNullOrEmpty()) {
                recyclerViewSold.visibility = View.GONE
                textViewSoldNoItems.visibility = View.VISIBLE
                textViewSoldNoItems.text = message ?: getString(R.string.no_items)
            } else {
                textViewSoldNoItems.visibility = View.GONE
                recyclerViewSold.visibility = View.VISIBLE
                recyclerViewSold.layoutManager = LinearLayoutManager(context)
                recyclerViewSold.isNestedScrollingEnabled = false
                recyclerViewSold.adapter = TicketsAdapter(active, context!!, true)
            }

            val used = response.result?.items?.used
            if (used.isNullOrEmpty()) {
                recyclerViewUsed.visibility = View.GONE
                textViewUsedNoItems.visibility = View.VISIBLE
                textViewUsedNoItems.text = message ?: getString(R.string.no_items)
            } else {
                textViewUsedNoItems.visibility = View.GONE
                recyclerViewUsed.visibility = View.VISIBLE
                recyclerViewUsed.layoutManager = LinearLayoutManager(context)
                recyclerViewUsed.isNestedScrollingEnabled = false
                recyclerViewUsed.adapter = TicketsAdapter(used, context!!, false)
            }
        }
    }

    // 1 - lists, 3 - retry, 4 - progress; anything else shows the lists
    fun changeViewsVisibility(viewAction: Int) {
        when (viewAction) {
            3 -> {
                viewBinding.scrollViewContent.visibility = View.GONE
                viewBinding.includedItemRetryDark.visibility = View.VISIBLE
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
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    override fun onDestroy() {
        viewModel.unsubscribe()
        super.onDestroy()
    }
}
