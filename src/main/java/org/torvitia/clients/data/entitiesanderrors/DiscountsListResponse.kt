/*
 * Wraps discounts; counter here is a nullable Int, unlike the String counter in deposits.
 */
package org.torvitia.clients.data.entitiesanderrors

data class DiscountsListResponse(

    val code: Int,
    val result: Result?,
    val message: String?,
) {
    data class Result(

        val counter: Int?,
        val items: List<DiscountItem>?,
        val message: String?,
    )
}
