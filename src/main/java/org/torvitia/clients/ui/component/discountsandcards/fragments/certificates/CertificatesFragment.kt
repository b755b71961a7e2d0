/*
 * Fills the shared card list with certificates. Each hook maps to the certificates view model and
 * response: the sold certificates form the active list, the used ones the second list, and the
 * result message replaces the no-items text.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.certificates

import org.torvitia.clients.App
import org.torvitia.clients.data.entitiesanderrors.CertificatesListResponse
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.ui.component.discountsandcards.fragments.CardsListFragment

/**
 * Certificates of the selected salon: the sold (still valid) ones and the used ones, each list
 * with its own no-items text.
 */
class CertificatesFragment :
        CardsListFragment<CertificatesViewModel, CertificatesListResponse>(CertificatesViewModel::class.java) {

    companion object {
        fun newInstance() = CertificatesFragment()
    }

    /**
     * If the activity is null, the cast of null to App throws, so this must run while the fragment
     * is attached.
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
     * context!! throws when the fragment is detached, for example on a refresh that arrives late.
     */
    override fun request() = viewModel.postGetCertificates(context!!)

    override fun unsubscribe() = viewModel.unsubscribe()

    /**
     * A missing result or items object gives null here, and the base class then shows the no-items
     * text.
     */
    override fun activeItems(response: CertificatesListResponse) = response.result?.items?.sold

    override fun usedItems(response: CertificatesListResponse) = response.result?.items?.used

    override fun message(response: CertificatesListResponse) = response.result?.message

    override fun adapter(items: List<DiscountItem>, active: Boolean) = CertificatesAdapter(items, context!!, active)
}
