/*
 * Holds one entry with a single non-null photo string and implements NotificationItemMarker from
 * the list adapter package.
 */
package org.torvitia.clients.data.entitiesanderrors

import com.google.gson.annotations.SerializedName
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationItemMarker

data class NotificationItem(
    val id: Int,
    val title: String,
    val message: String,
    val photo: String,
    @SerializedName("datetime") val dateTime: String
): NotificationItemMarker
