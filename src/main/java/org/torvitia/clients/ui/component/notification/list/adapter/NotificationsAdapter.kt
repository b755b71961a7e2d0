/*
 * Lists notifications through DelegationAdapter by registering one NotificationDelegate at
 * construction, which passes row clicks to onClick.
 */
package org.torvitia.clients.ui.component.notification.list.adapter

import android.content.Context

import org.torvitia.clients.ui.base.listadapters.DelegationAdapter

class NotificationsAdapter(context: Context, val onClick: (NotificationItemMarker) -> Unit) :
    DelegationAdapter<NotificationItemMarker>() {
    init {
        manager.addDelegate(NotificationDelegate(context, onClick))

    }
}
