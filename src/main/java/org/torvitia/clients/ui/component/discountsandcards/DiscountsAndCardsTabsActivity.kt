package org.torvitia.clients.ui.component.discountsandcards

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity

/**
 * Hosts the discounts, certificates and tickets tabs. The int extra
 * OPEN_DISC_AND_CARDS_PAGE_TAG (1 certificates, 2 tickets) picks the tab to open.
 */
class DiscountsAndCardsTabsActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return DiscountsAndCardsTabsFragment.newInstance()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }
}
