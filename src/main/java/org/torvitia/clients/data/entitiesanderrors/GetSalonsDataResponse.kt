/*
 * Models a reply as an integer code, an optional message and an optional nested result holding a
 * nullable list of entries.
 */
package org.torvitia.clients.data.entitiesanderrors

data class GetSalonsDataResponse(
    val code: Int,
    val result: Result?,
    val message: String?
) {
    data class Result(
        val codes: List<Code>?, val message: String?) {
        /**
         * Every field of an entry may be null, including its code.
         */
        data class Code(
            val code: Int?,
            val installation: String?,
            val name: String?,
            val photo: String?
        )
    }
}
