package org.torvitia.clients

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView

import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonParser

import java.io.File
import java.io.InputStreamReader
import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationFragment
import org.torvitia.clients.utils.USER_TAG
import org.torvitia.stub.backend.BackendStub

/**
 * Steps shared by the tests of the launcher, sign-in, salon screens and drawer.
 */
object ScreensATestSupport {

    val BACKEND_PORT = TestBackend.PORT

    /**
     * A client of the stand-in's seed: the phone and the client's salons, code to name.
     */
    class SeedClient(val phone: String, val salons: Map<Int, String>)

    /**
     * The seeded client with the most salons, read from the stand-in's own data file.
     */
    fun clientWithMostSalons(): SeedClient {
        val file = File(System.getProperty("backend.data", "stubs/backend/data.json"))
        val seed = InputStreamReader(file.inputStream(), Charsets.UTF_8).use { JsonParser().parse(it).asJsonObject }
        val names = seed.getAsJsonArray("salons")
                .map { it.asJsonObject }
                .associate { it.get("code").asInt to it.get("name").asString }
        val client = seed.getAsJsonArray("clients")
                .map { it.asJsonObject }
                .maxByOrNull { it.getAsJsonArray("salons").size() }!!
        val salons = client.getAsJsonArray("salons").map { it.asInt }.associate { it to names.getValue(it) }
        return SeedClient(client.get("phone").asString, salons)
    }

    /**
     * Plays Android's part of creating Firebase's provider at process start.
     */
    fun startFirebase() {
        Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create()
    }

    /**
     * Firebase apps live in a static map, so each test removes the ones it made.
     */
    fun stopFirebase() {
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /**
     * Runs the main looper, where the answers of the back end arrive, until condition holds.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // A short step of the clock also runs the frames (layout, the snackbar's entry).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) {
                return
            }
            if (System.currentTimeMillis() > deadline) {
                throw AssertionError("Timed out waiting for $what")
            }
            Thread.sleep(20)
        }
    }

    /**
     * Waits for the next activity the app starts and takes its intent off the list.
     */
    fun waitForStartedActivity(): Intent {
        var intent: Intent? = null
        waitUntil("an activity to be started") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    fun startedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun token(): String? = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getString(USER_TAG, null)

    fun snackbarText(activity: Activity): String? =
            activity.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    fun authorizationFragment(activity: PhoneAuthorizationActivity): PhoneAuthorizationFragment =
            activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as PhoneAuthorizationFragment

    /**
     * Signs in through the real sign-in screen with the code the stand-in made for the phone.
     */
    fun signIn(backend: BackendStub, phone: String) {
        val controller = Robolectric.buildActivity(PhoneAuthorizationActivity::class.java).setup()
        val fragment = authorizationFragment(controller.get())
        fragment.viewBinding.editTextPhoneAuth.setText(phone)
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitUntil("the SMS code block") { fragment.viewBinding.linearLayoutTypeCode.visibility == View.VISIBLE }
        fragment.editTextCode.setText(backend.lastSmsCode(phone))
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitForStartedActivity()
        controller.pause().stop().destroy()
    }
}
