/*
 * Describes one discount with used and total counts, an expiry flag and fields that each map a
 * name to several string values.
 */
package org.torvitia.clients.data.entitiesanderrors

data class DiscountItem(
    val expired: Boolean?,
    val fields: List<Field>?,
    val info: String?,
    val name: String?,
    val number: String?,
    val total: Int?,
    val used: Int?,
    val value: String?
) {
    data class Field(
        val name: String?,
        val value: List<String>?
    )
}
