/*
 * Turns a LocalDateTime into display text. It first converts the value to a Date through Calendar.
 * getNearTime then decides whether the day is today or yesterday, which gives a day word plus
 * HH:mm. Any other date gets the full "dd MMMM yyyy" pattern.
 */
package org.torvitia.clients.utils

import android.content.Context
import org.torvitia.clients.R
import org.threeten.bp.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtils(private val context: Context) {

    fun convertToReadableFormat(localDateTime: LocalDateTime): String {
        val time = localDateTimeToDate(localDateTime)
        // Today and yesterday fill R.string.time_with_day_template with the localized day word and
        // the time. For example, yesterday at 09:05 fills it with the yesterday string and
        // "09:05".
        getNearTime(time)?.let {
            val date = context.getString(it.resId)
            return context.getString(R.string.time_with_day_template, date, timeFormatter.format(time))
        }
        return extended.format(time)
    }

    enum class TimeNear(val resId: Int) {
        TODAY(
            resId = R.string.today,
        ),
        YESTERDAY(
            resId = R.string.yesterday,
        ),
        TOMORROW(
            resId = R.string.tomorrow,
        ),
        ;
    }

    companion object {
        /**
         * Both formatters are created once per process and use the default locale at the moment
         * the class loads.
         */
        private val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        private val extended = SimpleDateFormat("dd MMMM yyyy в HH:mm", Locale.getDefault())

        fun getNearTime(date: Date): TimeNear? {
            val dateCalendar = Calendar.getInstance().apply {
                time = date
            }

            val nowCalendar = Calendar.getInstance()

            // Subtracting a day from the current date makes the year roll over. On 1 January 2024
            // this gives 31 December 2023, so both the YEAR and DAY_OF_YEAR checks still match.
            val yesterdayCalendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -1)
            }

            return when {
                dateCalendar[Calendar.YEAR] == nowCalendar[Calendar.YEAR]
                && dateCalendar[Calendar.DAY_OF_YEAR] == nowCalendar[Calendar.DAY_OF_YEAR] -> TimeNear.TODAY

                dateCalendar[Calendar.YEAR] == yesterdayCalendar[Calendar.YEAR]
                && dateCalendar[Calendar.DAY_OF_YEAR] == yesterdayCalendar[Calendar.DAY_OF_YEAR] -> TimeNear.YESTERDAY

                else -> null
            }
        }

        fun localDateTimeToDate(localDateTime: LocalDateTime): Date {
            val calendar = Calendar.getInstance()
            // clear() resets every field, including milliseconds, so only the fields set below
            // count. Nanoseconds from the LocalDateTime are dropped.
            calendar.clear()
            // Calendar months start at 0, so March (monthValue 3) becomes 2. The fields are read
            // in the default time zone.
            calendar.set(
                localDateTime.year,
                localDateTime.monthValue -  1,
                localDateTime.dayOfMonth,
                localDateTime.hour,
                localDateTime.minute,
                localDateTime.second,
            )
            return calendar.time
        }
    }
}
