/*
 * Models a deposits reply: an integer code, an optional message and a nullable result with
 * balance, counter and deposit rows, all nullable Strings.
 */
package org.torvitia.clients.data.entitiesanderrors

import org.torvitia.clients.ui.base.listadapters.RecordItemMarker

data class DepositesListResponse(

    val code: Int,
    val result: Result?,
    val message: String?,

    ) {
    data class Result(

        val balance: String?,
        val counter: String?,
        val items: List<DepositsItem>?,
        val message: String?,

        ) {
        /**
         * Each deposit row implements RecordItemMarker, so rows can go wherever that marker type
         * is expected.
         */
        data class DepositsItem(
            val date: String?,
            val name: String?,
            val type: String?,
            val value: String?
        ) : RecordItemMarker
    }
}
