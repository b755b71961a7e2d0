/*
 * Holds the child views of one item_tickets row, found once by id when TicketsAdapter creates the
 * holder, so onBindViewHolder only sets text, adapter and progress on them.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.tickets

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class TicketsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewPositionName = view.findViewById<TextViewPlus>(R.id.text_view_card_name)
    val textViewCardNumber = view.findViewById<TextViewPlus>(R.id.text_view_card_number)
    val textViewCardPercentage = view.findViewById<TextViewPlus>(R.id.text_view_card_percentage)
    val textViewCardArea = view.findViewById<TextViewPlus>(R.id.text_view_card_area)
    val recyclerViewValues = view.findViewById<RecyclerView>(R.id.recycler_view_positions)
    /**
     * TicketsAdapter sets max, progress and, for active items, a tinted drawable on this bar.
     */
    val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
}
