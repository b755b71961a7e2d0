/*
 * Bundles the values for one record request, with date and time as plain strings and email,
 * comments and recordId optional.
 */
package org.torvitia.clients.data.entitiesanderrors

data class MakeRecordParams(
    val salonId: Int,
    val eId: Int,
    val date: String,
    val time: String,
    val duration: Int,
    val name: String,
    val phone: String,
    val services: List<SelectedService>,
    val email: String?,
    val comments: String?,
    val cabinetId: Int,
    val recordId: Int?
)
