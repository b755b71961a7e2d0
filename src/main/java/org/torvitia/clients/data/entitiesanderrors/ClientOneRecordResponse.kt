/*
 * Holds one response carrying a single client record: a numeric code, an optional message and an
 * optional result that nests the record, its list of services and its salon. The types only hold
 * values, with equality and copy coming from Kotlin data classes.
 */
package org.torvitia.clients.data.entitiesanderrors

/**
 * Only code is non-nullable; every other field, here and in the nested types, may be null, so
 * readers must handle each absent value.
 */
data class ClientOneRecordResponse (
    val code: Int,

    val result: Result?,

    val message: String?
) {
    /**
     * Wraps a message, the record and its salon, any of which may be absent.
     */
    data class Result (
        val message: String?,

        val record: Record?,

        val salon: Salon?
    ) {
        /**
         * Date, start and end times and price are kept as strings, while eid, duration and
         * cabinet_id are integers; nothing here parses or checks them.
         */
        data class Record (
            val date: String?,

            val employee: String?,

            val employee_avatar: String?,

            val employee_occupation: String?,

            val id: String?,

            val price: String?,

            val services: List<Service>?,

            val status: String?,

            val time_end: String?,

            val time_start: String?,

            val eid: Int?,

            val duration: Int?,

            val services_string: String?,
            val cabinet_id: Int?,

            val can_edit: Boolean?,

            val can_cancel: Boolean?,

            val editable: Boolean?
        ) {
            /**
             * One entry of the record's services list, with its own duration and price.
             */
            data class Service (
                val duration: Int?,

                val name: String?,

                val parameter: String?,

                val price: String?
            )

        }

        /**
         * Coordinates are the only Double fields; distances and capacity are kept as strings.
         */
        data class Salon (
            val accept_cards: Boolean?,

            val address: String?,

            val capacity: String?,

            val currency: String?,

            val description: String?,

            val distance: String?,

            val distance_m: String?,

            val howfar: String?,

            val id: String?,

            val lat: Double?,

            val lon: Double?,

            val name: String?,

            val phone: String?,

            val phone_mask: String?,

            val photo: String?,

            val logo: String?,

            val photos: List<String>?,

            val site: String?,

            val wifi: Boolean?,

            val working_time_weekdays: String?,

            val working_time_weekends: String?
        )

    }

}
