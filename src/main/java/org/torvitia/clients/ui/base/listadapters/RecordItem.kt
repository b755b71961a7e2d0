/*
 * Plain model for one record row: every value arrives as a preformatted string except createdAt,
 * which RecordItemAdapter reduces to a date to group rows.
 */
package org.torvitia.clients.ui.base.listadapters

import org.threeten.bp.LocalDateTime

class RecordItem(
        id: String?,
        createdAt: LocalDateTime?,
        titleText: String,
        status: String?,
        employee: String?,
        price: String?,
        timeStart: String?,
        timeEnd: String?
) :
        RecordItemMarker {

    val id = id
    val createdAt = createdAt
    val titleText = titleText
    val status = status
    val employee = employee
    val price = price
    val timeStart: String? = timeStart
    val timeEnd: String? = timeEnd
}
