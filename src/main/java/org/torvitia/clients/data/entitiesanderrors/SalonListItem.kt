package org.torvitia.clients.data.entitiesanderrors

import com.google.gson.annotations.SerializedName

/**
 * Все поля, кроме id, могут равняться null
 */
class SalonListItem(
    val id: Int,
    val capacity: String?,
    val name: String?,
    val address: String?,
    @SerializedName("working_time_weekdays")
    val workingTimeWeekdays: String?,
    @SerializedName("working_time_weekends")
    val workingTimeWeekends: String?,
    val distance: String?,
    val photo: String?,
    val lat: Double?,
    val lon: Double?,
)
