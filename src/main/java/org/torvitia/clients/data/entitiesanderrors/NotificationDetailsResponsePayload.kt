/*
 * Holds an id, title, message, timestamp string and a nullable list of photo strings.
 */
package org.torvitia.clients.data.entitiesanderrors

data class NotificationDetailsResponsePayload(
    val id: Int,
    val title: String,
    val message: String,
    val photos: List<String>?,
    val datetime: String
)
