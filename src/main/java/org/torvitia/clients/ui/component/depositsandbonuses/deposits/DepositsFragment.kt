/*
 * Connects the shared balance-history screen to DepositsViewModel. bind copies the token, salon
 * code and the base class's callbacks onto the view model, and request asks it for the next page
 * of deposits. page, balance, resetPage and unsubscribe pass straight through to the view model.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.deposits

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.ui.component.depositsandbonuses.BalanceHistoryFragment

/**
 * The deposit balance and its history of changes for the selected salon, loaded page by page as
 * the list is scrolled.
 */
class DepositsFragment : BalanceHistoryFragment<DepositsViewModel>(DepositsViewModel::class.java, R.string.deposits_balance) {

    companion object {
        fun newInstance() = DepositsFragment()
    }

    override fun inject() = (activity?.application as App).provideAppComponent().inject(this)

    /**
     * The base class calls this from onViewCreated before building the paginator, so the callbacks
     * are in place before the first page is requested.
     */
    override fun bind(token: String, salonCode: String) = with(viewModel) {
        this.token = token
        this.salonCode = salonCode
        showMessageCallback = onMessage
        showDataCallback = onData
        hideLoadErrorCallback = onHideLoadError
        showProgressCallback = onProgress
        onAllRecordsLoaded = onAllLoaded
        showLoadErrorCallback = onLoadError
        hideLoadProgressCallback = onHideLoadProgress
    }

    /**
     * context!! throws if a page is requested after the fragment has detached.
     */
    override fun request() = viewModel.postGetDeposits(context!!)

    override fun resetPage() = viewModel.resetPage()

    override val page get() = viewModel.page

    override val balance get() = viewModel.currentDepositValue

    override fun unsubscribe() = viewModel.unsubscribe()
}
