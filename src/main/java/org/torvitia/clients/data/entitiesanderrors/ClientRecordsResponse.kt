/*
 * Holds a client's records as parsed from the server reply: a code, an optional message and a
 * nullable Result with a counter and items.
 */
package org.torvitia.clients.data.entitiesanderrors

data class ClientRecordsResponse(
    val code: Int,
    val message: String?,
    val result: Result?
) {
    data class Result(
        val message: String?,
        val counter: String?,
        val items: List<Item>?
    ) {
        /**
         * Every field is a nullable String or list, so times and price must be parsed and
         * null-checked by whoever reads them.
         */
        data class Item(
            val date: String?,
            val employee: String?,
            val id: String?,
            val price: String?,
            val services: List<String>?,
            val status: String?,
            val time_end: String?,
            val time_start: String?
        )
    }
}
