package org.torvitia.clients.ui.component.discountsandcards

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentDiscountsAndCardsBinding
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment
import org.torvitia.clients.utils.OPEN_DISC_AND_CARDS_PAGE_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.mainmenu.MainMenuSetupFactory

/**
 * The drawer and three tabs in a pager: discounts (0), certificates (1) and tickets (2).
 */
class DiscountsAndCardsTabsFragment : Fragment() {

    @Inject
    lateinit var salonSelectionPermissionChecker: SalonSelectionPermissionChecker
    @Inject
    lateinit var preferencesRepository: PreferencesRepository
    lateinit var viewBinding: FragmentDiscountsAndCardsBinding

    companion object {
        fun newInstance() = DiscountsAndCardsTabsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as App).provideAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discounts_and_cards, container, false)
        setupDrawer()

        val viewPager = viewBinding.viewPagerDiscountsAndCards
        viewPager.adapter = TabsAdapter(childFragmentManager)
        viewBinding.tabLayoutDiscountsAndCards.setupWithViewPager(viewPager)
        // The tab from the extra is applied once; after recreation the pager restores its own.
        if (savedInstanceState == null) {
            viewPager.currentItem = activity?.intent?.getIntExtra(OPEN_DISC_AND_CARDS_PAGE_TAG, 0) ?: 0
        }
        return viewBinding.root
    }

    private fun setupDrawer() {
        val drawerLayout = viewBinding.drawerLayout
        val toolbar = viewBinding.includedToolbarBlack as Toolbar
        toolbar.title = getString(R.string.discounts_and_cards_screen)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        MainMenuSetupFactory(salonSelectionPermissionChecker).setupDrawerContent(viewBinding.navView, drawerLayout, activity, viewBinding.root, preferencesRepository)
    }

    inner class TabsAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment = when (position) {
            1 -> CertificatesFragment.newInstance()
            2 -> TicketsFragment.newInstance()
            else -> DiscountsFragment.newInstance()
        }

        override fun getCount() = 3

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            1 -> getString(R.string.tab_certificates)
            2 -> getString(R.string.tab_tickets)
            else -> getString(R.string.tab_discounts)
        }
    }
}
