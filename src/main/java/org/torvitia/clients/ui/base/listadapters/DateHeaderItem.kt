package org.torvitia.clients.ui.base.listadapters

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class DateHeaderItem(dateTime: LocalDate?, recordStatus: String?) :
    RecordItemMarker {

    val formattedDate: String? = dateTime?.format(DATE_TIME_FORMATTER)
    val provideRecordStatus = recordStatus
    /**
     * Numeric day-month-year with no weekday or month name and no zero padding, the form
     * DateHeaderDelegate builds for today and tomorrow. Both strings are null when dateTime is
     * null.
     */
    val formattedDateShort: String? = dateTime?.format(DATE_TIME_FORMATTER_FOR_CHECK)

    companion object {
        private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd MMMM yyyy, EEEE")
        private val DATE_TIME_FORMATTER_FOR_CHECK = DateTimeFormatter.ofPattern("d M yyyy")
    }
}
