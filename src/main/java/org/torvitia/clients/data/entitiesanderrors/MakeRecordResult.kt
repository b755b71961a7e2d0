package org.torvitia.clients.data.entitiesanderrors

/**
 * Ручка "Создание записи": id of the new, not yet confirmed record (JSON key record_id). The
 * booking screen confirms it with the SMS code.
 */
data class MakeRecordResult(
    val recordId: Int
)
