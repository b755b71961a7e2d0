/*
 * Pairs an integer code with a nullable boolean result and an optional message.
 */
package org.torvitia.clients.data.entitiesanderrors

data class MoveRecordResponse(
    val code: Int,
    val result: Boolean?,
    val message: String?
)
