/*
 * Robolectric tests of sign-in by phone and SMS code against a BackendStub. setUp starts the stub
 * and creates Firebase's provider, then stores a push token before the activity is built, and
 * takes the fragment by its tag. tearDown stops the stub and deletes the Firebase apps.
 * requestCode enters the phone, presses the one button and waits for the code block to appear. The
 * same button then sends the code. The tests cover a right code, a wrong code and an empty phone.
 */
package org.torvitia.clients.ui.component.authorization

import android.preference.PreferenceManager
import android.view.View

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.R
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.TestBackend
import org.torvitia.clients.TestBackend.waitFor
import org.torvitia.clients.utils.FCM_DEVICE_ID_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.stub.backend.BackendStub

/**
 * Sign-in by phone and SMS code, through the real activity, view model and DataRepository.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAuthorizationFragmentTest {

    private lateinit var backend: BackendStub
    private lateinit var activity: PhoneAuthorizationActivity
    private lateinit var fragment: PhoneAuthorizationFragment
    /**
     * The seeded client with the most salons, so the checks on the stored salon codes cover more
     * than one salon.
     */
    private val client = TestBackend.clientWithMostSalons()

    @Before
    fun setUp() {
        backend = TestBackend.start()
        // Firebase is created before the activity, as it would be at process start.
        TestBackend.startFirebase()
        // A push token, so sign-in also hands it to the back end.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(FCM_DEVICE_ID_TAG, "test-device").commit()
        // Built after the push token is stored, so the token already exists when the screen
        // starts.
        activity = Robolectric.buildActivity(PhoneAuthorizationActivity::class.java).setup().get()
        fragment = TestBackend.authorizationFragment(activity)
    }

    @After
    fun tearDown() {
        backend.stop()
        TestBackend.stopFirebase()
    }

    private fun requestCode() {
        fragment.viewBinding.editTextPhoneAuth.setText(client.phone)
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitFor("the SMS code block") { fragment.viewBinding.linearLayoutTypeCode.visibility == View.VISIBLE }
    }

    @Test
    fun codeFromServerSignsInStoresTokenAndOpensSalonScreen() {
        requestCode()
        // The code the stub made for this phone, so this sign-in is expected to succeed.
        fragment.editTextCode.setText(backend.lastSmsCode(client.phone))
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()

        // waitForStartedActivity also takes the intent off the list of started activities.
        assertEquals(SalonActivity::class.java.name, TestBackend.waitForStartedActivity().component?.className)
        assertTrue(!TestBackend.token().isNullOrEmpty())
        val preferences = PreferencesRepository(RuntimeEnvironment.getApplication())
        // Salon codes are stored as strings, so the Int keys are converted before the sets are
        // compared.
        assertEquals(client.salons.keys.map { it.toString() }.toSet(), preferences.getEnteredSalonCodes())
        // The selected salon must be one of the client's salons; the !! fails the test if no salon
        // was selected.
        assertTrue(client.salons.containsKey(preferences.getSalonId()!!))
    }

    @Test
    fun wrongCodeShowsServerMessageAndStoresNothing() {
        requestCode()
        val code = backend.lastSmsCode(client.phone)
        // Enters "1000" unless that is the real code, and then "1001", so the entered code always
        // differs from the one the stub issued.
        fragment.editTextCode.setText(if (code == "1000") "1001" else "1000")
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()

        waitFor("the server's message") { TestBackend.snackbarText(activity) != null }
        assertEquals("Неверный код из СМС", TestBackend.snackbarText(activity))
        assertNull(TestBackend.token())
        // A null here means no screen was started.
        assertNull(TestBackend.startedActivity())
    }

    @Test
    fun emptyPhoneAsksForPhoneWithoutRequest() {
        // Pressed with the phone field left empty.
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitFor("the message") { TestBackend.snackbarText(activity) != null }

        assertEquals(activity.getString(R.string.enter_your_phone_number), TestBackend.snackbarText(activity))
        // The progress bar and the code block both stay GONE, which shows that no code request was
        // started.
        assertEquals(View.GONE, fragment.viewBinding.progressBarAuthorization.visibility)
        assertEquals(View.GONE, fragment.viewBinding.linearLayoutTypeCode.visibility)
    }
}
