/*
 * Groups one record check's inputs: salonId, eId, date, time, duration, selected services and
 * cabinetId.
 */
package org.torvitia.clients.data.entitiesanderrors

data class RecordCheckParams(
    val salonId: Int,
    val eId: Int,
    val date: String,
    val time: String,
    val duration: Int,
    val services: List<SelectedService>,
    val cabinetId: Int
)
