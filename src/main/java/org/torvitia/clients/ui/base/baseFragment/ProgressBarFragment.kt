/*
 * Base fragment that wraps a subclass view in a swipe-to-refresh layout with a toolbar, a loading
 * state and a retry/error block. Its screen state is driven by the view model's
 * ProgressBarLayoutData through data binding. The view model reports messages back through a
 * callback that shows them in both a Snackbar and the error block. Swipe and retry both route to
 * viewModel.refresh().
 */
package org.torvitia.clients.ui.base.baseFragment

import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import javax.inject.Inject
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentBaseFragmentBinding
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback

abstract class ProgressBarFragment<ViewModel: ProgressBarViewModel> : Fragment() {

    private lateinit var viewBinding: FragmentBaseFragmentBinding
    /**
     * Must be assigned by the subclass before onCreateView runs, because onCreateView reads
     * progressBarLayoutData from it.
     */
    lateinit var viewModel: ViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun getTitle(): String
    abstract fun provideView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance, and with it viewModel, survives configuration changes.
        // onCreateView still runs again and rebuilds the binding.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_fragment, container, false)

        // The swipe layout is passed as the container, so the subclass can inflate its view with
        // matching layout params. The view is then added as the swipe layout's child.
        val view = provideView(inflater, viewBinding.swipeRefresh, savedInstanceState)
        viewBinding.swipeRefresh.addView(view)

        if (viewBinding.includedToolbar != null) {
            (viewBinding.includedToolbar as Toolbar).setTitle(getTitle())
        }
        (activity as AppCompatActivity).setSupportActionBar(viewBinding.includedToolbar as Toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (viewBinding.includedToolbar as Toolbar).setNavigationOnClickListener { activity?.onBackPressed() }

        viewBinding.screenStateData = viewModel.progressBarLayoutData
        // Replaced on every onCreateView, so messages always reach the current binding rather than
        // a destroyed view.
        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showSnackBarMessage(message)
            }
        }

        viewBinding.swipeRefresh.setOnRefreshListener {
            // The built-in spinner is turned off at once. Loading progress is shown through
            // loadingVisibility instead.
            viewBinding.swipeRefresh.isRefreshing = false
            viewModel.refresh()
        }
        viewBinding.includedItemRetryDark.findViewById<Button>(R.id.btnRetry).setOnClickListener {
            viewBinding.swipeRefresh.isRefreshing = false
            viewModel.refresh()
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setupViews() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    override fun onDestroy() {
        // With retainInstance, this runs only when the fragment is finally removed, not on
        // rotation, so subscriptions outlive configuration changes.
        viewModel.unSubscribe()
        super.onDestroy()
    }

    fun showSnackBarMessage(errorMessage: String) {
        // The same text is also written into the retry block, so the error view shows the latest
        // message when it becomes visible.
        val tvMessage = viewBinding.includedItemRetryDark.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = errorMessage

        val snack = Snackbar.make(viewBinding.root, errorMessage, Snackbar.LENGTH_LONG)
        val view = snack.view
        view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snack.show()
    }
}
