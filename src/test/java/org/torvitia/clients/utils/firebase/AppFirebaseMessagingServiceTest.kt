/*
 * Drives AppFirebaseMessagingService directly under Robolectric. Each test hands it a data-only
 * push message or a new token, then checks the result: the notification it posts, the screen that
 * notification's intent opens, the salon chosen in preferences, or the device id the back end
 * holds. setUp starts Firebase, then the back end, then creates the service, and tearDown stops
 * the back end before Firebase. Notifications and their intents are read back through Robolectric
 * shadows.
 */
package org.torvitia.clients.utils.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View

import com.google.firebase.messaging.RemoteMessage

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.torvitia.clients.TestBackend
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionFragment
import org.torvitia.clients.utils.FCM_DEVICE_ID_TAG
import org.torvitia.clients.utils.OPEN_DISC_AND_CARDS_PAGE_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.stub.backend.BackendStub

/**
 * Push messages and tokens handed to the real service as the push server would, with Firebase
 * started as Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest {

    /**
     * The application Robolectric creates for the test; the tests read preferences and the
     * notification manager from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub
    private lateinit var service: AppFirebaseMessagingService

    @Before
    fun setUp() {
        // Firebase is started before the back end and the service, and tearDown stops it after the
        // back end, in the reverse order.
        TestBackend.startFirebase()
        backend = TestBackend.start()
        service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
    }

    @After
    fun tearDown() {
        backend.stop()
        TestBackend.stopFirebase()
    }

    /**
     * Each pair becomes one string entry of the message's bundle, so the service sees only the
     * data keys the test names.
     */
    private fun push(vararg data: Pair<String, String>) =
            service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /**
     * This is the most recently posted notification on the shadowed manager; if the service posted
     * none, last() throws and the test fails here.
     */
    private fun lastNotification(): Notification =
            shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()

    /**
     * This is the intent stored in the notification's content PendingIntent, which is what a tap
     * on the notification would start.
     */
    private fun openedBy(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun recordMessageOpensThatRecord() {
        val token = TestBackend.signIn(backend)
        val salon = TestBackend.salonCode()
        // The call asks for page 1 with 10 per page and uses the last item of that page. The
        // signed-in client needs at least one record there, or the !! calls throw.
        val record = TestBackend.dataRepository().postGetClientsRecords(token, salon, 1, 10)
                .blockingGet().result!!.items!!.last()

        push("screen" to "record", "record_id" to record.id!!, "code" to salon, "title" to "Запись", "body" to "Напоминание")

        val notification = lastNotification()
        assertEquals("Запись", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = openedBy(notification)
        assertEquals(RecordDescriptionActivity::class.java.name, intent.component?.className)
        // The activity is built from the notification's own intent, so the screen gets only what
        // that intent carries.
        val activity = Robolectric.buildActivity(RecordDescriptionActivity::class.java, intent).setup().get()
        val description = activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as RecordDescriptionFragment
        // The record's views turn visible only once its data has arrived, so the asserts below
        // would race ahead without this wait.
        TestBackend.waitFor("the record") {
            description.viewModel.recordDescriptionData.viewsVisibility.get() == View.VISIBLE
        }
        assertEquals(record.id, description.viewModel.clientOneRecordResponse?.result?.record?.id)
        assertEquals(record.price, description.viewBinding.textViewPrice.text.toString())
    }

    @Test
    fun ticketsMessageOpensTicketsTab() {
        push("screen" to "tickets", "title" to "Абонементы", "body" to "Новый абонемент")

        val intent = openedBy(lastNotification())
        assertEquals(DiscountsAndCardsTabsActivity::class.java.name, intent.component?.className)
        // The default of 0 makes a missing extra fail the check; 2 is the page the tickets message
        // is expected to select.
        assertEquals(2, intent.getIntExtra(OPEN_DISC_AND_CARDS_PAGE_TAG, 0))
    }

    @Test
    fun codeSwitchesSalonOnlyWhenEntered() {
        val preferences = PreferencesRepository(app)
        // 101 and 102 are entered codes and 101 is selected, so the first push can pass only by
        // switching the salon.
        preferences.saveEnteredSalonCodes(setOf("101", "102"))
        preferences.setSeletecedSalonID(101)

        push("screen" to "discounts", "code" to "102")
        assertEquals(102, preferences.getSalonId())

        // 103 was never entered, so the salon must stay at 102 from the previous push; this step
        // depends on the one before it.
        push("screen" to "discounts", "code" to "103")
        assertEquals(102, preferences.getSalonId())
    }

    @Test
    fun newTokenIsStoredAndSentForSignedInUser() {
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        // With no one signed in, the token is only kept in the default shared preferences.
        service.onNewToken("token-before-sign-in")
        assertEquals("token-before-sign-in", defaults.getString(FCM_DEVICE_ID_TAG, null))

        TestBackend.signIn(backend)
        // After sign-in, the same call must also reach the back end, which the wait below checks
        // by the signed-in phone.
        service.onNewToken("token-after-sign-in")

        assertEquals("token-after-sign-in", defaults.getString(FCM_DEVICE_ID_TAG, null))
        TestBackend.waitFor("the token at the back end") { backend.deviceId(TestBackend.PHONE) != null }
        assertEquals("token-after-sign-in", backend.deviceId(TestBackend.PHONE))
    }

    @Test
    fun signInScreenOpensWithFirebaseStarted() {
        val activity = Robolectric.buildActivity(PhoneAuthorizationActivity::class.java).setup().get()
        // The push identity is asked for offline: its failure (within about 60 ms) must leave the screen as it is.
        val until = System.currentTimeMillis() + 500
        // This waits out a fixed 500 ms by a clock condition, well past the failure time noted
        // above, before the screen is checked.
        TestBackend.waitFor("the push identity's answer") { System.currentTimeMillis() > until }

        val fragment = TestBackend.authorizationFragment(activity)
        assertEquals(View.VISIBLE, fragment.viewBinding.editTextPhoneAuth.visibility)
        assertFalse(activity.isFinishing)
        // A failed identity request must leave no push token stored.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString(FCM_DEVICE_ID_TAG, null))
    }
}
