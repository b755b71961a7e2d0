/*
 * Application class that builds the Dagger component once at startup and exposes it statically to
 * screens, then starts Crashlytics reporting through Fabric.
 */
package org.torvitia.clients

import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import android.support.multidex.MultiDexApplication
import org.torvitia.clients.modules.AppModule

class App : MultiDexApplication() {

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate; reading the lateinit appComponent before this throws
        // UninitializedPropertyAccessException.
        appComponent = createAppComponent()
        Fabric.with(
            Fabric.Builder(this)
                .kits(Crashlytics())
                .debuggable(false)
                .build())
    }

    private fun createAppComponent(): AppComponent {
        return DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
    }

    fun provideAppComponent(): AppComponent{
        return appComponent
    }
}
