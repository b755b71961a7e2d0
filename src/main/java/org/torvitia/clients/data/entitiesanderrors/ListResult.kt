/*
 * Wraps a nullable list of any item type with a string counter.
 */
package org.torvitia.clients.data.entitiesanderrors

data class ListResult<ITEM_TYPE>(
    val counter: String?,
    val items: List<ITEM_TYPE>?,
    val message: String?
)
