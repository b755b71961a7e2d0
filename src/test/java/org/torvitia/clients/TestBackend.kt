package org.torvitia.clients

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider

import java.io.File
import java.io.InputStreamReader
import java.net.URI
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.remote.RemoteRepository
import org.torvitia.clients.data.remote.ServiceGenerator
import org.torvitia.clients.data.utils.DataMappers
import org.torvitia.clients.modules.AppModule
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationFragment
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG
import org.torvitia.stub.backend.BackendStub

/**
 * The back-end stand-in for a test, a client signed in to it, and waiting on the main looper,
 * where the answers arrive.
 */
object TestBackend {

    /** The port of BuildConfig.API_URL, where the app looks for the back end. */
    val PORT = URI(BuildConfig.API_URL).port

    /** The client of stubs/backend/data.json with records and notifications in salon 101. */
    const val PHONE = "+7 (916) 123-45-67"

    /**
     * Also plays Android's part of creating Picasso's provider, which hands Picasso its context.
     */
    fun start(): BackendStub {
        Robolectric.buildContentProvider(PicassoProvider::class.java).create()
        return BackendStub.start(PORT)
    }

    /**
     * A JUnit rule: the stand-in started and a client signed in before each test, the stand-in
     * stopped after it. onScreen signs in through the sign-in screen, with Firebase started as at
     * process start; otherwise through signIn, which also gives the token.
     */
    class SignedIn(private val phone: String = PHONE, private val onScreen: Boolean = false) : ExternalResource() {
        lateinit var backend: BackendStub
        lateinit var token: String

        override fun before() {
            backend = start()
            if (onScreen) {
                startFirebase()
                signInOnScreen(backend, phone)
            } else {
                token = signIn(backend, phone)
            }
        }

        override fun after() {
            backend.stop()
            if (onScreen) stopFirebase()
        }
    }

    /** The app's data layer, for what a test compares the screens with. */
    fun dataRepository(): DataRepository {
        val module = AppModule(RuntimeEnvironment.getApplication())
        return DataRepository(RemoteRepository(ServiceGenerator(module.provideConverterFactory())),
                DataMappers(module.stringProvider()))
    }

    /**
     * Asks the stand-in for an SMS code, signs in with it and stores the token and the salons,
     * the first one selected. Returns the token.
     */
    fun signIn(backend: BackendStub, phone: String = PHONE): String {
        val repository = dataRepository()
        repository.postRequestSMSCode(phone, null).blockingGet()
        val result = repository.postAuthWithSMSCode(phone, backend.lastSmsCode(phone), null, null).blockingGet().result!!
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(USER_TAG, result.token).commit()
        val preferences = PreferencesRepository(app)
        preferences.saveSalons(result.codes!!.map { PreferencesRepository.Salon(it.code!!, null, it.name?.toString()) })
        preferences.setSeletecedSalonID(result.current_code)
        return result.token!!
    }

    /**
     * Signs in through the real sign-in screen with the code the stand-in made for the phone.
     */
    fun signInOnScreen(backend: BackendStub, phone: String) {
        val controller = Robolectric.buildActivity(PhoneAuthorizationActivity::class.java).setup()
        val fragment = authorizationFragment(controller.get())
        fragment.viewBinding.editTextPhoneAuth.setText(phone)
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitFor("the SMS code block") { fragment.viewBinding.linearLayoutTypeCode.visibility == View.VISIBLE }
        fragment.editTextCode.setText(backend.lastSmsCode(phone))
        fragment.viewBinding.buttonSendSmsAndEnter.performClick()
        waitForStartedActivity()
        controller.pause().stop().destroy()
    }

    fun salonCode(): String = PreferencesRepository(RuntimeEnvironment.getApplication()).getSalonId().toString()

    /**
     * A client of the stand-in's seed: the phone and the client's salons, code to name.
     */
    class SeedClient(val phone: String, val salons: Map<Int, String>)

    /** The stand-in's data file, as it reads it. */
    fun seed(): JsonObject {
        val file = File(System.getProperty("backend.data", "stubs/backend/data.json"))
        return InputStreamReader(file.inputStream(), Charsets.UTF_8).use { JsonParser().parse(it).asJsonObject }
    }

    /**
     * The seeded client with the most salons, read from the stand-in's own data file.
     */
    fun clientWithMostSalons(): SeedClient {
        val seed = seed()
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
     * Runs the main looper in short steps, frames included, until condition holds.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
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

    /** Scrolls to the end of list, which asks a paged list for its next page, until condition holds. */
    fun scrollToEndUntil(list: RecyclerView, what: String, condition: () -> Boolean) {
        waitFor(what) {
            val itemCount = list.adapter!!.itemCount
            if (itemCount > 0) list.scrollToPosition(itemCount - 1)
            condition()
        }
    }

    /** Lets any further page request run its course. */
    fun settle() {
        repeat(20) { waitFor("a step") { true } }
    }

    /** Scrolls list to position and gives that row's view once it is laid out. */
    fun rowAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A tap (down, then up) in the middle of child, a row of list, as RecyclerItemClickListener sees
     * one; a second after anything before, so two taps are never taken for a double tap.
     */
    fun tap(list: RecyclerView, child: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Waits for the next activity the app starts and takes its intent off the list.
     */
    fun waitForStartedActivity(): Intent {
        var intent: Intent? = null
        waitFor("an activity to be started") {
            intent = startedActivity()
            intent != null
        }
        return intent!!
    }

    fun startedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Takes the next started activity's intent off the list; it must be for screen. */
    fun nextStarted(screen: Class<*>): Intent {
        val intent = startedActivity()
        assertEquals(screen.name, intent?.component?.className)
        return intent!!
    }

    fun token(): String? = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getString(USER_TAG, null)

    fun snackbarText(activity: Activity): String? =
            activity.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    fun authorizationFragment(activity: PhoneAuthorizationActivity): PhoneAuthorizationFragment =
            activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as PhoneAuthorizationFragment
}
