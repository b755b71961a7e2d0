/*
 * Dagger module that provides app-wide objects, most of them built from the application context.
 * Singleton providers create one instance per component. The converter factory and the
 * CompositeDisposable are unscoped, so each injection gets a new one. TokenProvider resolves to
 * the same PreferencesRepository singleton, so tokens and preferences share one store.
 */
package org.torvitia.clients.modules

import android.app.Application
import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.StringProvider
import org.torvitia.clients.utils.StringProviderImplementation
import org.torvitia.clients.utils.TimeUtils
import org.torvitia.clients.utils.TokenProvider
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplicationContext(): Context = application.applicationContext

    /**
     * Gson is lenient and maps camelCase properties to snake_case JSON keys. For example, a
     * property salonId is read from and written to the key salon_id.
     */
    @Provides
    fun provideConverterFactory(): Converter.Factory = GsonConverterFactory.create(
            GsonBuilder().setLenient().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    )

    /**
     * Unscoped, so each injection site owns its own container and can clear it without touching
     * anyone else's subscriptions.
     */
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Provides
    @Singleton
    fun provideSalonSelectionPermissionChecker(): SalonSelectionPermissionChecker =
            SalonSelectionPermissionChecker(application.applicationContext)

    @Provides
    @Singleton
    fun getPreferencesRepository(): PreferencesRepository = PreferencesRepository(application.applicationContext)

    @Provides
    @Singleton
    fun timeUtils(): TimeUtils {
        return TimeUtils(application.applicationContext)
    }

    @Provides
    @Singleton
    fun stringProvider(): StringProvider {
        return StringProviderImplementation(application.applicationContext)
    }

    /**
     * Hands back the injected repository itself, so this binding compiles only while
     * PreferencesRepository is a TokenProvider.
     */
    @Provides
    @Singleton
    fun provideTokenProvider(preferences: PreferencesRepository): TokenProvider = preferences
}
