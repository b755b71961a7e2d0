/*
 * Gson model of a ticket list reply whose result holds a counter and discount items split into
 * active and used.
 */
package org.torvitia.clients.data.entitiesanderrors

data class TicketsListResponse(
    val code: Int,
    val result: Result?,
    val message: String?
) {
    data class Result(
        val counter: Int?,
        val items: Items?,
        val message: String?
    ) {
        data class Items(
            val active: List<DiscountItem>?,
            val used: List<DiscountItem>?
        )
    }
}
