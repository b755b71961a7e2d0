/*
 * Runs MainActivity under Robolectric with a BackendStub and Firebase started before each test and
 * stopped after it, then checks which activity the launcher starts next. Without a token it goes
 * to authorization. After signing in it goes to the salon screen and stores the client's salon
 * codes. With the server down it shows its error block, and after the server comes back, retry
 * carries on to authorization.
 */
package org.torvitia.clients

import android.view.View
import android.widget.Button
import android.widget.TextView

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.TestBackend.waitFor
import org.torvitia.clients.TestBackend.waitForStartedActivity
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.stub.backend.BackendStub

/**
 * The launcher, started through App as Android starts it, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Nullable so a test can stop the server and drop it, and restart it later.
     */
    private var backend: BackendStub? = null

    @Before
    fun setUp() {
        backend = TestBackend.start()
        TestBackend.startFirebase()
    }

    @After
    fun tearDown() {
        // The safe call skips the stop when a test failed between dropping the server and starting
        // a new one.
        backend?.stop()
        TestBackend.stopFirebase()
    }

    @Test
    fun withoutTokenOpensAuthorization() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // waitForStartedActivity waits until the activity has asked to start another one, so the
        // asynchronous token check has finished before the class name is compared.
        assertEquals(PhoneAuthorizationActivity::class.java.name, waitForStartedActivity().component?.className)
    }

    @Test
    fun withTokenOpensSalonScreenAndKeepsResolvedCodes() {
        val client = TestBackend.clientWithMostSalons()
        TestBackend.signInOnScreen(backend!!, client.phone)

        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(SalonActivity::class.java.name, waitForStartedActivity().component?.className)
        // Both sides are turned into sets of strings, so the order of the codes and the key type
        // do not matter.
        assertEquals(client.salons.keys.map { it.toString() }.toSet(),
                SalonSelectionPermissionChecker(RuntimeEnvironment.getApplication()).getResolvedCodes().toSet())
    }

    @Test
    fun unreachableServerShowsErrorAndRetryGoesOn() {
        // Stopping the server before the activity is built makes its very first request fail.
        backend!!.stop()
        backend = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val errorText = activity.findViewById<TextView>(R.id.text_view_error_main)
        val retryButton = activity.findViewById<Button>(R.id.button_retry_main)

        waitFor("the error message") { errorText.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.an_error_occurred_try_again), errorText.text.toString())
        assertEquals(View.VISIBLE, retryButton.visibility)
        // Nothing may be started while the error is shown.
        assertEquals(null, TestBackend.startedActivity())

        backend = TestBackend.start()
        // A new server is running by now, so the retry gets an answer and, with no token stored,
        // leads to authorization.
        retryButton.performClick()

        assertEquals(PhoneAuthorizationActivity::class.java.name, waitForStartedActivity().component?.className)
    }
}
