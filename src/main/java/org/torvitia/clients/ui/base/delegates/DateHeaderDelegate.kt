/*
 * Binds date header rows in the records list, taking only DateHeaderItem elements. On every bind
 * it sets the header's top margin, background colour and text. The text gets a today or tomorrow
 * template when the item's short date equals the device's current or next calendar day.
 */
package org.torvitia.clients.ui.base.delegates

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.Calendar

import org.torvitia.clients.R
import org.torvitia.clients.ui.base.listadapters.DateHeaderItem
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker

/**
 * Делегат, отвечающий за хедер во фрагменте с записями
 * Заполняет его в зависимости от данных елемента
 */
class DateHeaderDelegate (context: Context) : AbstractAdapterDelegate<DateHeaderItem, RecordItemMarker, DateHeaderDelegate.ViewHolder>(context) {

    override fun isForViewType(item: RecordItemMarker, items: List<RecordItemMarker>, position: Int): Boolean {
        return item is DateHeaderItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_date_header_delegate, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DateHeaderItem) {
        // The first row loses its top margin, and every other row takes a top margin equal to its
        // bottom margin. Both branches are needed because a recycled view keeps whatever margin
        // its previous bind left.
        if (holder.adapterPosition == 0) {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
        } else {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = layoutParams.bottomMargin
        }

        // This is an exact, case-sensitive match, so any other status, null included, gets the
        // accent colour.
        if (item.provideRecordStatus == "planned") {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.accent))
        }

        // Reads the current device time in the default time zone, fresh on each bind.
        val calendar = Calendar.getInstance()

        //генерируем строку в виде "текущий день текущий месяц текущий год"
        val currentDate = "${calendar.get(Calendar.DAY_OF_MONTH)} ${calendar.get(Calendar.MONTH) + 1} ${calendar.get(Calendar.YEAR)}"

        //сдвигаем календарь на день вперед
        calendar.add(Calendar.HOUR_OF_DAY, 24)
        // Adding 24 hours lets Calendar roll over the ends of months and years. Both strings give
        // the day, the one-based month and the year, separated by spaces and without zero padding,
        // so a match needs formattedDateShort in exactly that form.
        val tomorrowDate = "${calendar.get(Calendar.DAY_OF_MONTH)} ${calendar.get(Calendar.MONTH) + 1} ${calendar.get(Calendar.YEAR)}"

        //проверяем, совпадают ли строки
        if (item.formattedDateShort == currentDate) {
            //показываем, что запись в сегодня
            (holder.itemView as TextView).text = context.getString(R.string.date_template_today, item.formattedDate)
        } else {
            // The root of the inflated layout must be a TextView, or these casts throw.
            if (item.formattedDateShort == tomorrowDate) {
                //показываем, что запись завтра
                (holder.itemView as TextView).text = context.getString(R.string.date_template_tomorrow, item.formattedDate)
            } else {
                //просто показыываем дату
                (holder.itemView as TextView).text = item.formattedDate
            }
        }

    }

    /**
     * Keeps no child references, because the item view itself is the text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
