package org.torvitia.clients

import android.os.Looper
import android.preference.PreferenceManager

import com.squareup.picasso.PicassoProvider

import java.net.URI
import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.remote.RemoteRepository
import org.torvitia.clients.data.remote.ServiceGenerator
import org.torvitia.clients.data.utils.DataMappers
import org.torvitia.clients.modules.AppModule
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG
import org.torvitia.stub.backend.BackendStub

/**
 * The back-end stand-in for a test, a client signed in to it the way the app stores it, and
 * waiting on the main looper, where the answers arrive.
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

    fun salonCode(): String = PreferencesRepository(RuntimeEnvironment.getApplication()).getSalonId().toString()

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
}
