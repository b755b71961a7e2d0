/*
 * Hosts the phone sign-in fragment and injects itself through the application's component. On
 * creation it calls AppFirebaseMessagingService.updateToken, after the base setup has run.
 */
package org.torvitia.clients.ui.component.authorization

import android.os.Bundle
import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity
import org.torvitia.clients.utils.firebase.AppFirebaseMessagingService

class PhoneAuthorizationActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return PhoneAuthorizationFragment()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the activity is fully set up when the token update starts.
        AppFirebaseMessagingService.updateToken(this)
    }
}
