/*
 * Fills the shared drawer-and-tabs screen with three tabs. The int extra named by
 * OPEN_DISC_AND_CARDS_PAGE_TAG picks the first tab shown by its index in tabs.
 */
package org.torvitia.clients.ui.component.discountsandcards

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment
import org.torvitia.clients.utils.OPEN_DISC_AND_CARDS_PAGE_TAG

/**
 * The drawer and three tabs in a pager: discounts (0), certificates (1) and tickets (2).
 */
class DiscountsAndCardsTabsFragment :
        DrawerTabsFragment(R.string.discounts_and_cards_screen, OPEN_DISC_AND_CARDS_PAGE_TAG) {

    companion object {
        fun newInstance() = DiscountsAndCardsTabsFragment()
    }

    /**
     * The list order is the pager order, so extras 0, 1 and 2 open discounts, certificates and
     * tickets. Each lambda builds a new fragment when the pager asks for one.
     */
    override val tabs = listOf<Pair<Int, () -> Fragment>>(
            R.string.tab_discounts to { DiscountsFragment.newInstance() },
            R.string.tab_certificates to { CertificatesFragment.newInstance() },
            R.string.tab_tickets to { TicketsFragment.newInstance() })

    override fun inject() = (activity!!.application as App).provideAppComponent().inject(this)
}
