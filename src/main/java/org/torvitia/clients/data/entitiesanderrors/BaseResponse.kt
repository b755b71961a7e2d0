/*
 * A generic server reply that pairs a nullable code and message with a typed result.
 */
package org.torvitia.clients.data.entitiesanderrors

open class BaseResponse <RESULT>(
    val code: Int?,
    val result: RESULT,
    val message: String?) {
}
