/*
 * Shows header rows in the same delegating adapter as the deposit rows. It claims DepoitsHeadItem
 * entries, inflates the header layout, and binds headRecordName to the title view and
 * headRecordescription to the value view. The list adapter in this package adds two such headers:
 * a summary built from its current title and value, and a history title with an empty value.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.deposits

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus
import org.torvitia.clients.ui.base.delegates.AbstractAdapterDelegate
import org.torvitia.clients.ui.base.listadapters.DepoitsHeadItem
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker

class DepositsHeaderDelegate(context: Context) : AbstractAdapterDelegate<DepoitsHeadItem, RecordItemMarker, DepositsHeaderDelegate.DepositsHeaderViewHolder>(context) {

    override fun isForViewType(item: RecordItemMarker, items: List<RecordItemMarker>, position: Int) = item is DepoitsHeadItem

    override fun onCreateViewHolder(parent: ViewGroup): DepositsHeaderViewHolder {
        val view = inflater.inflate(R.layout.item_deposits_and_bonuses_head, parent, false)
        return DepositsHeaderViewHolder(view)
    }

    /**
     * Both views are always overwritten, so a recycled holder never shows text from an earlier
     * header. An empty description leaves the value view blank.
     */
    override fun onBindViewHolder(holder: DepositsHeaderViewHolder, item: DepoitsHeadItem) {
        holder.textViewTitle.text = item.headRecordName
        holder.textViewValue.text = item.headRecordescription
    }


    class DepositsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById<TextViewPlus>(R.id.text_view_top_title)
        val textViewValue: TextView = view.findViewById<TextViewPlus>(R.id.text_view_top_value)
    }
}
