package org.torvitia.clients.ui.component.depositsandbonuses

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity

/**
 * Hosts the deposits and bonuses tabs. The int extra OPEN_DEPOS_AND_BONUSES_PAGE_TAG = 1 opens
 * the bonuses tab.
 */
class DepositsAndBonusesTabsActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return DepositsAndBonusesTabsFragment.newInstance()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }
}
