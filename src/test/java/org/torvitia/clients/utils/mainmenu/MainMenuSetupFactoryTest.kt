/*
 * Signs a client in through the TestBackend rule, opens the records list and triggers drawer items
 * by their menu ids. The tests then check which activity gets started and, for sign-out, that the
 * stored token is cleared and the records screen finishes. The drawer view is found by walking the
 * window's view tree.
 */
package org.torvitia.clients.utils.mainmenu

import android.support.design.widget.NavigationView
import android.view.View
import android.view.ViewGroup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity

/**
 * The drawer, as the records screen sets it up, after a real sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuSetupFactoryTest {

    /**
     * The rule signs in the client with the most salons before each test, with onScreen set to
     * true.
     */
    @get:Rule
    val session = TestBackend.SignedIn(TestBackend.clientWithMostSalons().phone, onScreen = true)

    /**
     * This is a depth-first search in child order, and the view itself is checked first. It
     * returns the first NavigationView it meets, or null when the tree has none, which the
     * callers' !! turns into a NullPointerException.
     */
    private fun findNavigationView(view: View): NavigationView? {
        if (view is NavigationView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findNavigationView(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    @Test
    fun entryOpensItsScreen() {
        val activity = Robolectric.buildActivity(RecordsListActivity::class.java).setup().get()

        // performIdentifierAction with flags 0 runs the item's action directly, without the drawer
        // being opened.
        findNavigationView(activity.window.decorView)!!.menu.performIdentifierAction(R.id.nav_notifications, 0)

        assertEquals(NotificationListActivity::class.java.name,
                TestBackend.waitForStartedActivity().component?.className)
    }

    @Test
    fun signOutClearsTokenAndOpensAuthorization() {
        val activity = Robolectric.buildActivity(RecordsListActivity::class.java).setup().get()

        findNavigationView(activity.window.decorView)!!.menu.performIdentifierAction(R.id.nav_sign_out, 0)

        // The token is checked straight after the action, so it must already be cleared, while the
        // started activity is waited for.
        assertNull(TestBackend.token())
        assertEquals(PhoneAuthorizationActivity::class.java.name,
                TestBackend.waitForStartedActivity().component?.className)
        assertTrue(activity.isFinishing)
    }
}
