package org.torvitia.clients.utils.mainmenu

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.RecordsCreate.RecordCreateActivity
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.SalonsList.SalonListActivity
import org.torvitia.clients.ui.base.startActivityWithClearTask
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsActivity
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.USER_TAG

/**
 * The drawer of the list screens: one entry per screen of the app, and sign-out.
 */
class MainMenuSetupFactory(private val salonSelectionPermissionChecker: SalonSelectionPermissionChecker) {

    /**
     * Fills navigationView with the main menu. Entries are started from root's context, which is
     * the hosting activity.
     */
    fun setupDrawerContent(navigationView: NavigationView, drawerLayout: DrawerLayout, activity: Activity?,
                           root: View, preferencesRepository: PreferencesRepository) {
        navigationView.menu.clear()
        navigationView.inflateMenu(R.menu.main_drawer_menu)
        // The salon list is offered only where changing the salon is allowed.
        navigationView.menu.findItem(R.id.nav_salons_list).isVisible = salonSelectionPermissionChecker.allowChangeSalon()
        navigationView.setNavigationItemSelectedListener { menuItem ->
            drawerLayout.closeDrawers()
            when (menuItem.itemId) {
                R.id.nav_salon -> openScreen(root, activity, SalonActivity::class.java)
                R.id.nav_salons_list -> openScreen(root, activity, SalonListActivity::class.java)
                R.id.nav_records -> openScreen(root, activity, RecordsListActivity::class.java)
                R.id.nav_online_appointment -> openScreen(root, activity, RecordCreateActivity::class.java)
                R.id.nav_notifications -> openScreen(root, activity, NotificationListActivity::class.java)
                R.id.nav_discounts_and_cards -> openScreen(root, activity, DiscountsAndCardsTabsActivity::class.java)
                R.id.nav_deposits_and_bonuses -> openScreen(root, activity, DepositsAndBonusesTabsActivity::class.java)
                R.id.nav_sign_out -> signOut(root, activity, preferencesRepository)
            }
            true
        }
    }

    // The screen already shown is not opened again.
    private fun openScreen(root: View, activity: Activity?, clazz: Class<*>) {
        if (activity != null && activity.javaClass == clazz) {
            return
        }
        root.context.startActivity(Intent(root.context, clazz))
    }

    /**
     * Forgets the token (default preferences), the salon codes and the selected salon, then leaves
     * the user at the authorization screen with nothing under it.
     */
    private fun signOut(root: View, activity: Activity?, preferencesRepository: PreferencesRepository) {
        preferencesRepository.manager.edit().remove(USER_TAG).apply()
        preferencesRepository.saveEnteredSalonCodes(setOf())
        preferencesRepository.setSeletecedSalonID(null)
        root.context.startActivityWithClearTask(PhoneAuthorizationActivity::class.java)
        activity?.finish()
    }
}
