/*
 * Describes a certificates reply whose Result splits DiscountItem entries into sold and used
 * lists, either of which may be null.
 */
package org.torvitia.clients.data.entitiesanderrors

data class CertificatesListResponse(
    val code: Int,
    val result: Result,
    val message: String?)
{
    data class Result(
        val counter: Int?,
        val items: Items?,
        val message: String?) {
        data class Items(
            val sold: List<DiscountItem>?,
            val used: List<DiscountItem>?
        )
    }
}
