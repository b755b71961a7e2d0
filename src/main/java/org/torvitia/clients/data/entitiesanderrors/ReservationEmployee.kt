/*
 * Employee entry whose record_duration and record_price JSON keys Gson maps onto camelCase fields.
 */
package org.torvitia.clients.data.entitiesanderrors

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers may omit both, which then default to 0.
 */
data class ReservationEmployee(
    val id: Int,
    val name: String?,
    val occupation: String?,
    val photo: String?,
    @SerializedName("record_duration")
    val recordDuration: Int = 0,
    @SerializedName("record_price")
    val recordPrice: Int = 0
)
