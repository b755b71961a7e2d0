/*
 * Carries one employee's profile in a nullable result; record_duration and record_price are
 * nullable Ints, other fields nullable Strings.
 */
package org.torvitia.clients.data.entitiesanderrors

data class EmployeeDataResponse(
    val code: Int,
    val result: Result?,
    val message: String?

){
data class Result(

    val id: String?,
    val name: String?,
    val occupation: String?,
    val photo: String?,
    val record_duration: Int?,
    val record_price: Int?,
    val message: String?
)

}
