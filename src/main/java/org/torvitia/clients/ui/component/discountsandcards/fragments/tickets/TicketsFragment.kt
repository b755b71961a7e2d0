/*
 * Fills the shared card list with tickets: the active tickets go in the first list and the used
 * ones in the second. The result message replaces the default no-items text, and a TicketsAdapter
 * draws each list.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.tickets

import org.torvitia.clients.App
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse
import org.torvitia.clients.ui.component.discountsandcards.fragments.CardsListFragment

/**
 * Tickets of the selected salon: the active ones and the used ones, each list with its own
 * no-items text; they share the certificates layout.
 */
class TicketsFragment : CardsListFragment<TicketsViewModel, TicketsListResponse>(TicketsViewModel::class.java) {

    companion object {
        fun newInstance() = TicketsFragment()
    }

    /**
     * If the activity is null, the cast to App throws, so injection needs an attached fragment.
     */
    override fun inject() = (activity?.application as App).provideAppComponent().inject(this)

    override fun bind(token: String, salonCode: Int) = with(viewModel) {
        this.token = token
        this.salonCode = salonCode
        successCallback = onLoaded
        showMessageCallback = onMessage
        changeViewsCallback = onViewsChange
    }

    /**
     * context!! throws if the fragment is detached when a refresh or retry calls this.
     */
    override fun request() = viewModel.postGetTickets(context!!)

    override fun unsubscribe() = viewModel.unsubscribe()

    /**
     * A null at any step of the chain gives null, which shows the no-items text.
     */
    override fun activeItems(response: TicketsListResponse) = response.result?.items?.active

    override fun usedItems(response: TicketsListResponse) = response.result?.items?.used

    override fun message(response: TicketsListResponse) = response.result?.message

    override fun adapter(items: List<DiscountItem>, active: Boolean) = TicketsAdapter(items, context!!, active)
}
