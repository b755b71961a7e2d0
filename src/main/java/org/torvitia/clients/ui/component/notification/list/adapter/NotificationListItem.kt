/*
 * Immutable row data for one notification; the image and both date fields may be null.
 */
package org.torvitia.clients.ui.component.notification.list.adapter

import org.threeten.bp.LocalDateTime

class NotificationListItem(val id: Int, val date: LocalDateTime?, val text: String, val title: String, val image: String?,
                           val formattedDate: String?) : NotificationItemMarker
