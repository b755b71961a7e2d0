/*
 * Hosts the notification list: it supplies a new NotificationListFragment and injects itself
 * through the application's app component.
 */
package org.torvitia.clients.ui.component.notification.list

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity

class NotificationListActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return NotificationListFragment.newInstance()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }
}
