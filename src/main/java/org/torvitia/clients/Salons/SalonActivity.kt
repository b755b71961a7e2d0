package org.torvitia.clients.Salons

import android.os.Bundle
import android.support.v4.app.Fragment

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity
import org.torvitia.clients.usecase.SalonActivityUseCase
import org.torvitia.clients.utils.askNotificationPermission

/**
 * The home screen after sign-in; it hosts SalonFragment.
 */
class SalonActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var usecase: SalonActivityUseCase

    override fun createFragment(): Fragment {
        return SalonFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Push messages are shown only once notifications are allowed (asked on API 33 and above).
        askNotificationPermission(NOTIFICATION_PERMISSION_REQUEST)
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }

    /**
     * The use case is built for this activity alone, so its requests end with it.
     */
    override fun onDestroy() {
        usecase.unSubscribe()
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_PERMISSION_REQUEST = 1
    }
}
