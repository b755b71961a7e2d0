/*
 * Binds a list of DiscountItem cards to item_tickets rows, each holding a nested vertical list of
 * the item's fields shown by DiscountsItemsAdapter and a progress bar of used against total. The
 * activeItem flag is fixed for the whole adapter and chooses between tinting the progress bar with
 * the primary colour and colouring the percentage and area text with the accent colour.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.tickets

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters.DiscountsItemsAdapter

class TicketsAdapter(val itemsList: List<DiscountItem>, val context: Context, val activeItem: Boolean) : RecyclerView.Adapter<TicketsViewHolder>() {
    override fun onBindViewHolder(holder: TicketsViewHolder, position: Int) {
        // The first card gets a top margin equal to its bottom margin
        when {
            // Recycled holders keep their layout params, so the else branch resets topMargin to 0;
            // without it a row first bound at position 0 would keep the extra top margin at other
            // positions.
            holder.adapterPosition == 0 -> {
                val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = params.bottomMargin
            }
            else -> (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        }
        holder.textViewPositionName.text = itemsList[position].name
        holder.textViewCardNumber.text = "\u2116 ${itemsList[position].number}"
        holder.textViewCardPercentage.text = itemsList[position].value
        holder.textViewCardArea.text = itemsList[position].info
        holder.recyclerViewValues.layoutManager = LinearLayoutManager(context)
        // fields, total and used are asserted non-null, so an item missing any of them throws
        // while binding.
        holder.recyclerViewValues.adapter = DiscountsItemsAdapter(itemsList[position].fields!!, context, activeItem)
        holder.recyclerViewValues.isNestedScrollingEnabled = false
        holder.progressBar.max = itemsList[position].total!!
        holder.progressBar.progress = itemsList[position].used!!.toInt()

        if (activeItem) {
            // mutate keeps the colour filter from spreading to other bars that share the same
            // drawable state.
            val progressDrawable = holder.progressBar.progressDrawable.mutate()
            progressDrawable.setColorFilter( ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_IN)
            holder.progressBar.progressDrawable = progressDrawable
        } else {
            holder.textViewCardPercentage.setTextColor(ContextCompat.getColor(context, R.color.accent))
            holder.textViewCardArea.setTextColor(ContextCompat.getColor(context, R.color.accent))
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tickets, parent, false)
        return TicketsViewHolder(view)
    }
}
