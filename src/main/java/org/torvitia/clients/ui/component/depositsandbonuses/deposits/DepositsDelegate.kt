/*
 * Shows deposit history rows in a delegating RecyclerView adapter. isForViewType picks out
 * DepositsItem entries, onCreateViewHolder inflates the history row layout, and onBindViewHolder
 * copies the item's name, value and date into the holder and colors the value. Each holder looks
 * up its three text views once, so binding only sets text and color.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.deposits

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.shared.TextViewPlus
import org.torvitia.clients.ui.base.delegates.AbstractAdapterDelegate
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker

class DepositsDelegate(context: Context) : AbstractAdapterDelegate<DepositesListResponse.Result.DepositsItem, RecordItemMarker, DepositsDelegate.DepositsViewHolder>(context) {

    /**
     * Only the item's runtime type decides the match; the list and the position are ignored.
     */
    override fun isForViewType(item: RecordItemMarker, items: List<RecordItemMarker>, position: Int) = item is DepositesListResponse.Result.DepositsItem

    override fun onCreateViewHolder(parent: ViewGroup): DepositsViewHolder {
        val view = inflater.inflate(R.layout.item_deposites_and_bonuses_history, parent, false)
        return DepositsViewHolder(view)
    }

    override fun onBindViewHolder(holder: DepositsViewHolder, item: DepositesListResponse.Result.DepositsItem) {
        holder.textViewCardName.text = item.name
        holder.textViewCardValue.text = item.value
        holder.textViewCardDate.text = item.date

        // The accent color applies only when type equals exactly "plus"; any other value gets red.
        // Both branches set a color because holders are recycled, and a reused row would otherwise
        // keep the previous row's color.
        if (item.type == "plus") {
            holder.textViewCardValue.setTextColor(ContextCompat.getColor(context, R.color.accent))
        } else {
            holder.textViewCardValue.setTextColor(ContextCompat.getColor(context, R.color.app_red_color))
        }
    }

    class DepositsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up as TextViewPlus but stored as plain TextView, since only text
         * and color are set.
         */
        val textViewCardName: TextView = view.findViewById<TextViewPlus>(R.id.text_view_card_name)
        val textViewCardValue: TextView = view.findViewById<TextViewPlus>(R.id.text_view_card_value)
        val textViewCardDate: TextView = view.findViewById<TextViewPlus>(R.id.text_view_card_date)
    }
}
