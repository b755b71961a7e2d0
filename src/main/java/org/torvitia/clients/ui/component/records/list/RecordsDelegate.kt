/*
 * Shows each RecordItem in a RecyclerView list as a row with its start and end time, titles,
 * employee and price, then styles the row by the item's status string. The list machinery picks
 * this delegate for any entry that is a RecordItem. onCreateViewHolder inflates the row,
 * ViewHolder looks up its views once, and onBindViewHolder fills them for every item it is given.
 * Tapping a row starts RecordDescriptionActivity with the record id and salonCode, which is read
 * at the moment of the tap.
 */
package org.torvitia.clients.ui.component.records.list

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus
import org.torvitia.clients.ui.base.delegates.AbstractAdapterDelegate
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity

class RecordsDelegate(context: Context, private val callback: Callback, private val isHistory: Boolean = false) : AbstractAdapterDelegate<RecordItem, RecordItemMarker, RecordsDelegate.ViewHolder>(context) {

    private val colorPrimary: Int = ContextCompat.getColor(context, R.color.primary)
    private val colorAccent: Int = ContextCompat.getColor(context, R.color.accent)
    private val background: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_business_item)

    /**
     * The click listener reads this when a row is tapped, not when it is bound, so setting it
     * later also changes what rows already on screen send; the default 0 is sent as "0".
     */
    var salonCode: Int = 0

    /**
     * Matching is by type alone; the position and the rest of the list are not consulted.
     */
    override fun isForViewType(item: RecordItemMarker, items: List<RecordItemMarker>, position: Int): Boolean {
        return item is RecordItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_record_for_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecordItem) {
        holder.textViewStartTime.text = item.timeStart
        holder.textViewEndTime.text = item.timeEnd

        holder.textViewTitles.text = item.titleText
        holder.textViewEmployeeName.text = item.employee
        holder.textViewPrice.text = item.price

        // Holders are recycled, so the icon is cleared first and every branch below sets the title
        // color, label and icon again; a reused row keeps nothing from its previous item.
        holder.imageViewTime.setImageResource(0)
        // Statuses are compared as exact lowercase strings. For example, "planned" gives the
        // primary color, the active label and a clock icon. Any other value, including one in
        // different case, is drawn the same as "completed".
        when (item.status) {
            "cancelled" -> {
                holder.textViewTitles.setTextColor(ContextCompat.getColor(context, R.color.accent))
                holder.textViewTime.text = context.getString(R.string.appointment_status_cancaled)
                holder.imageViewTime.setImageResource(R.drawable.baseline_block_black_18)
            }
            "completed" -> {
                holder.textViewTitles.setTextColor(ContextCompat.getColor(context, R.color.accent))
                holder.textViewTime.text = context.getString(R.string.appointment_status_finished)
                holder.imageViewTime.setImageResource(R.drawable.baseline_done_black_18)
            }
            "planned" -> {
                holder.textViewTitles.setTextColor(ContextCompat.getColor(context, R.color.primary))
                holder.textViewTime.text = context.getString(R.string.appointment_status_active)
                holder.imageViewTime.setImageResource(R.drawable.baseline_query_builder_black_18)
            }
            else -> {
                holder.textViewTitles.setTextColor(ContextCompat.getColor(context, R.color.accent))
                holder.textViewTime.text = context.getString(R.string.appointment_status_finished)
                holder.imageViewTime.setImageResource(R.drawable.baseline_done_black_18)
            }
        }

        // The listener is replaced on each bind so that it captures the current item; the salon
        // code goes out as a string, so 12 becomes "12".
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, RecordDescriptionActivity::class.java).apply {
                putExtra("org.torvitia.clients.OPEN_RECORD", item.id)
                putExtra("org.torvitia.clients.OPEN_RECORD_SALON", salonCode.toString())
            })
        }
    }

    class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val textViewStartTime: TextView
        val textViewEndTime: TextView
        val textViewTitles: TextView
        val textViewEmployeeName: TextView
        val textViewPrice: TextView
        val textViewTime: TextView
        val imageViewTime: ImageView

        /**
         * These assignments compile only because TextViewPlus is a TextView subtype; the image
         * view is typed by its field.
         */
        init {
            textViewStartTime = view.findViewById<TextViewPlus>(R.id.text_view_start_time)
            textViewEndTime = view.findViewById<TextViewPlus>(R.id.text_view_end_time)
            textViewTitles = view.findViewById<TextViewPlus>(R.id.text_view_titles)
            textViewEmployeeName = view.findViewById<TextViewPlus>(R.id.text_view_employee_name)
            textViewPrice = view.findViewById<TextViewPlus>(R.id.text_view_price)
            textViewTime = view.findViewById<TextViewPlus>(R.id.text_view_time)
            imageViewTime = view.findViewById(R.id.image_view_time)
        }
    }

    interface Callback {
        /**
         * The empty default body means an implementer need not override this method.
         */
        fun removeNotification(adapterPosition: Int) {}
    }
}
