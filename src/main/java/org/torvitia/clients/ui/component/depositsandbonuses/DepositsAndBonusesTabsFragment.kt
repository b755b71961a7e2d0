package org.torvitia.clients.ui.component.depositsandbonuses

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesFragment
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsFragment
import org.torvitia.clients.ui.component.discountsandcards.DrawerTabsFragment
import org.torvitia.clients.utils.OPEN_DEPOS_AND_BONUSES_PAGE_TAG

/**
 * The drawer and two tabs in a pager: deposits (0) and bonuses (1). It uses the same tabbed layout
 * as the discounts and cards screen.
 */
class DepositsAndBonusesTabsFragment :
        DrawerTabsFragment(R.string.deposits_and_bonuses_screen, OPEN_DEPOS_AND_BONUSES_PAGE_TAG) {

    companion object {
        fun newInstance() = DepositsAndBonusesTabsFragment()
    }

    override val tabs = listOf<Pair<Int, () -> Fragment>>(
            R.string.tab_deposits to { DepositsFragment.newInstance() },
            R.string.tab_bonuses to { BonusesFragment.newInstance() })

    override fun inject() = (activity!!.application as App).provideAppComponent().inject(this)
}
