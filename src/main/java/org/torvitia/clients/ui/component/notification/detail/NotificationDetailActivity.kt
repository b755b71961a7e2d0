/*
 * Hosts the notification detail screen: buildIntent stores the notification id under NOTICE_ID,
 * and the fragment later reads it back through getNotificationId to start loading. On back press,
 * the activity can first rebuild the task with the notification list under it and then finish as
 * usual.
 */
package org.torvitia.clients.ui.component.notification.detail

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity

class NotificationDetailActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return NotificationDetailFragment()
    }

    override fun injectCurrentActivity() {
        (application as App)
            .provideAppComponent()
            .inject(this)
    }

    /**
     * Returns -1 when the intent has no NOTICE_ID extra, and that value is passed on to the view
     * model unchanged.
     */
    fun getNotificationId(): Int {
        return intent.getIntExtra(NOTICE_ID, -1)
    }

    override fun onBackPressed() {
        val extras = intent?.extras
        // When the caller asked for it, rebuild the task with the notification list underneath
        if (extras?.getString("org.torvitia.clients.NEEDS_BACK_TAG", "") == "true") {
            openActivityWithClearTask(NotificationListActivity::class.java)
        }

        super.onBackPressed()
    }

    companion object {
        val NOTICE_ID = "NOTICE_ID"

        /**
         * This uses the same key that getNotificationId reads, so the two must stay in step.
         */
        fun buildIntent(context: Context, notificationId: Int): Intent {
            return Intent(context, NotificationDetailActivity::class.java).apply {
                putExtra(NOTICE_ID, notificationId)
            }
        }
    }
}
