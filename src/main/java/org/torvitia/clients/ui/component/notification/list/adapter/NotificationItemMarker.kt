package org.torvitia.clients.ui.component.notification.list.adapter

/**
 * Marks the items that the notification list holds.
 */
interface NotificationItemMarker
