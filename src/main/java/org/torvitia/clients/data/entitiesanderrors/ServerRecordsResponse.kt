/*
 * Models the records response: a code, a message and an optional Result holding a counter and
 * records.
 */
package org.torvitia.clients.data.entitiesanderrors

data class ServerRecordsResponse(
    val code: Int,
    val message: String?,
    val result: Result?
){
    data class Result(
        val message: String?,
        val counter: String?,
        val records: List<Record>?
    ) {

        /**
         * All Record fields, even id and price, are nullable Strings, so callers must parse them
         * and check for null.
         */
        data class Record(
            val date: String?,
            val employee: String?,
            val id: String?,
            val price: String?,
            val services: String?,
            val status: String?,
            val time_end: String?,
            val time_start: String?
        )
    }

}
