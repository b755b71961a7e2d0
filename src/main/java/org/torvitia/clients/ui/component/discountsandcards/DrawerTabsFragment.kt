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

import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentDiscountsAndCardsBinding
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.mainmenu.MainMenuSetupFactory

/**
 * The drawer and tabs in a pager, on the discounts and cards layout. The toolbar shows title, and
 * the activity's intent extra pageTag picks the first tab shown.
 */
abstract class DrawerTabsFragment(private val title: Int, private val pageTag: String) : Fragment() {

    @Inject
    lateinit var salonSelectionPermissionChecker: SalonSelectionPermissionChecker
    @Inject
    lateinit var preferencesRepository: PreferencesRepository
    lateinit var viewBinding: FragmentDiscountsAndCardsBinding

    /** Each tab's title and how its fragment is made, in pager order. */
    protected abstract val tabs: List<Pair<Int, () -> Fragment>>

    /** Calls the app component's inject overload for the concrete class. */
    protected abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discounts_and_cards, container, false)
        setupDrawer()

        val viewPager = viewBinding.viewPagerDiscountsAndCards
        viewPager.adapter = TabsAdapter(childFragmentManager)
        viewBinding.tabLayoutDiscountsAndCards.setupWithViewPager(viewPager)
        // The tab from the extra is applied once; after recreation the pager restores its own.
        if (savedInstanceState == null) {
            viewPager.currentItem = activity?.intent?.getIntExtra(pageTag, 0) ?: 0
        }
        return viewBinding.root
    }

    private fun setupDrawer() {
        val drawerLayout = viewBinding.drawerLayout
        val toolbar = viewBinding.includedToolbarBlack as Toolbar
        toolbar.title = getString(title)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        MainMenuSetupFactory(salonSelectionPermissionChecker).setupDrawerContent(viewBinding.navView, drawerLayout, activity, viewBinding.root, preferencesRepository)
    }

    inner class TabsAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment = tabs[position].second()

        override fun getCount() = tabs.size

        override fun getPageTitle(position: Int): CharSequence = getString(tabs[position].first)
    }
}
