package org.torvitia.clients.data.entitiesanderrors

/**
 * Ручка "Проверка возможности записи"
 */
class RecordCheckResponse(
    val employee_id: Int?,
    val employee_name: String?,
    val record_duration: Int?,
    val record_price: Int?
)
