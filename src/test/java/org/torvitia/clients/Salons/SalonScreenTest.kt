/*
 * Robolectric tests of the salon screen, each run after the SignedIn rule signs the seeded client
 * with the most salons in through the real sign-in screen. openSalonScreen builds SalonActivity,
 * finds its SalonFragment by tag and runs the main looper until loading has ended and there is one
 * row per salon. rows and nameOf read those rows back so the tests can find a salon by its shown
 * name. The tests cover the names shown, loading ending after a failed request, choosing a salon
 * and signing out.
 */
package org.torvitia.clients.Salons

import android.arch.lifecycle.ViewModelProviders
import android.view.View
import android.widget.Button
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListViewModel
import org.torvitia.clients.utils.PreferencesRepository

/**
 * The salon screen after a real sign-in against the stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
class SalonScreenTest {

    /**
     * Read from the seed file when the test class is built, before the rule runs, so its phone can
     * be handed to the rule.
     */
    private val client = TestBackend.clientWithMostSalons()

    @get:Rule
    val session = TestBackend.SignedIn(client.phone, onScreen = true)

    private fun openSalonScreen(): SalonFragment {
        val activity = Robolectric.buildActivity(SalonActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as SalonFragment
        // Both conditions must hold, so a test never reads a list that is only partly filled; for
        // a client with three salons, the wait ends only at three child views.
        TestBackend.waitFor("the salons") {
            fragment.progressBar.visibility == View.GONE && fragment.salonsLayout.childCount == client.salons.size
        }
        return fragment
    }

    private fun rows(fragment: SalonFragment): List<View> =
            (0 until fragment.salonsLayout.childCount).map { fragment.salonsLayout.getChildAt(it) }

    private fun nameOf(row: View): String = row.findViewById<TextView>(R.id.text_view_salon_name).text.toString()

    @Test
    fun showsServerSalonsByName() {
        val fragment = openSalonScreen()

        // Compared as sets, so the order of the rows does not matter.
        assertEquals(client.salons.values.toSet(), rows(fragment).map { nameOf(it) }.toSet())
    }

    @Test
    fun failedSalonsRequestEndsLoading() {
        // Stopping the back end after sign-in makes the salons request fail; the test passes only
        // if the progress bar is hidden within waitFor's 15 s deadline.
        session.backend.stop()

        val activity = Robolectric.buildActivity(SalonActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as SalonFragment

        TestBackend.waitFor("the loading to end") { fragment.progressBar.visibility == View.GONE }
    }

    @Test
    fun choosingSalonStoresItAndRecordsScreenAsksForIt() {
        val fragment = openSalonScreen()
        val preferences = PreferencesRepository(RuntimeEnvironment.getApplication())
        // Picks a salon other than the selected one, so the click has to change the stored id;
        // first throws if every salon of the client is already the selected one.
        val (code, name) = client.salons.entries.first { it.key != preferences.getSalonId() }

        rows(fragment).first { nameOf(it) == name }.performClick()

        assertEquals(code, preferences.getSalonId())
        // Looked up again by name after the click, rather than reusing the row that was clicked.
        val chosenRow = rows(fragment).first { nameOf(it) == name }
        assertEquals(View.VISIBLE, chosenRow.findViewById<View>(R.id.image_view_salon_selected).visibility)

        val records = Robolectric.buildActivity(RecordsListActivity::class.java).setup().get()
        val recordsFragment = records.supportFragmentManager.findFragmentByTag(records.FRAGMENT_TAG)!!
        val recordsViewModel = ViewModelProviders.of(recordsFragment).get(RecordsListViewModel::class.java)
        // The records view model holds the salon code as a String, so the Int code is converted
        // before comparing.
        assertEquals(code.toString(), recordsViewModel.salonCode)
    }

    @Test
    fun signOutClearsTokenAndOpensAuthorization() {
        val fragment = openSalonScreen()

        fragment.rootView.findViewById<Button>(R.id.button_sign_out).performClick()

        // Sign-out must clear the token, the entered salon codes and the selected salon id.
        assertNull(TestBackend.token())
        val preferences = PreferencesRepository(RuntimeEnvironment.getApplication())
        assertTrue(preferences.getEnteredSalonCodes().isEmpty())
        assertNull(preferences.getSalonId())
        assertEquals(PhoneAuthorizationActivity::class.java.name,
                TestBackend.waitForStartedActivity().component?.className)
        assertTrue(fragment.activity!!.isFinishing)
    }
}
