/*
 * Turns raw server responses into list items for the UI and formats times for display. Each of the
 * two mappers wraps its work in an RxJava Single. Nothing runs until that Single is subscribed; a
 * missing item list becomes an error, and a successful mapping is emitted once. Notification times
 * pass through localDateTimeToDate and then simplifyString, which builds a relative label. The
 * today and yesterday labels come from string resources through the injected StringProvider.
 */
package org.torvitia.clients.data.utils

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationListItem
import org.torvitia.clients.utils.StringProvider
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class DataMappers @Inject constructor(val stringProvider: StringProvider) {
    companion object {
        private val DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd MMMM yyyy, EEEE")
        private val DATE_TIME_FORMATTER_FOR_CHECK = DateTimeFormatter.ofPattern("dd MM yyyy")
    }

    /**
     * Builds one RecordItem per response item, keeping the server's order. The start moment comes
     * from joining date and time_start with a space and parsing the result with the pattern
     * dd.MM.yyyy HH:mm. A value that does not fit throws inside Single.create and reaches the
     * subscriber as an error.
     */
    fun mapRecordsData(clientRecordsResponse: ClientRecordsResponse): Single<ArrayList<RecordItem>> {
        return Single.create { it: SingleEmitter<ArrayList<RecordItem>> ->
            if (clientRecordsResponse.result?.items == null) {
                it.onError(Throwable("Items did not received"))
            } else {
                val recsList: ArrayList<RecordItem> = ArrayList()
                for (item in clientRecordsResponse.result.items) {
                    var serv = ""
                    if (item.services != null)
                        for (str in item.services) {
                            // Joins the services with a comma and a space, so ["A", "B", "C"]
                            // becomes "A, B, C"; a null list leaves serv empty.
                            serv = if (serv == "") str else "$serv, $str"
                        }
                    recsList.add(
                        RecordItem(
                            item.id,
                            LocalDateTime.parse(
                                item.date + " " + item.time_start,
                                DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
                            ),
                            serv,
                            item.status,
                            item.employee,
                            item.price,
                            item.time_start,
                            item.time_end
                        )
                    )
                }
                it.onSuccess(recsList)
            }
        }
    }

    /**
     * Converts through a Calendar in the device's default time zone. clear() first resets every
     * field, so fields not set below, such as milliseconds, are zero and are not left over from
     * the current time.
     */
    fun localDateTimeToDate(localDateTime: LocalDateTime): Date {
        val calendar: Calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(
            localDateTime.year,
            localDateTime.monthValue - 1,
            localDateTime.dayOfMonth,
            localDateTime.hour,
            localDateTime.minute, localDateTime.second
        )
        return calendar.time
    }

    fun simplifyString(localDateTime: LocalDateTime): String {
        val date: Date = localDateTimeToDate(localDateTime)
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        val nowDay: Calendar = Calendar.getInstance()
        val yesterDay: Calendar = Calendar.getInstance()
        // Yesterday is found by stepping back one day and is compared by year as well as day of
        // year. On the first day of a year, the previous year's last day still counts as
        // yesterday.
        yesterDay.add(Calendar.DATE, -1)
        val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd MMMM yyyy в HH:mm", Locale.getDefault())
        // Today is checked before yesterday. Anything else, including future times, falls through
        // to the full date pattern, which puts a literal word between the date and the time.
        return when {
            calendar.get(Calendar.YEAR) == nowDay.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == nowDay.get(Calendar.DAY_OF_YEAR) ->
                stringProvider.getString(R.string.time_format_tempalte_today_at, timeFormat.format(date))
            calendar.get(Calendar.YEAR) == yesterDay.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == yesterDay.get(Calendar.DAY_OF_YEAR) ->
                stringProvider.getString(R.string.time_format_tempalte_yesterday_at, timeFormat.format(date))
            else ->
                simpleDateFormat.format(date)
        }
    }

    fun mapNotificationData(notificationResponse: BaseResponse<ListResult<NotificationItem>>): Single<List<NotificationListItem>> {
        return Single.create { src: SingleEmitter<List<NotificationListItem>> ->
            if (notificationResponse.result?.items == null) {
                src.onError(Throwable("Items did not received"))
            } else {
                val itemsList: List<NotificationListItem> = ArrayList()
                // VV accepts a zone ID or Z. Parsing into LocalDateTime drops the zone, so the
                // wall-clock time is kept as the server sent it and is not converted to the device
                // zone.
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssVV")
                src.onSuccess(
                    notificationResponse.result.items.map { item: NotificationItem ->
                        val localDateTime: LocalDateTime = LocalDateTime.parse(item.dateTime, formatter)
                        NotificationListItem(
                            item.id,
                            LocalDateTime.parse(item.dateTime, formatter),
                            item.message,
                            item.title,
                            item.photo,
                            simplifyString(localDateTime)
                        )
                    }
                )
            }
        }
    }
}
