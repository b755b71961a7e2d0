/*
 * Shows one card per DiscountItem, using the item_discounts_and_cards layout and holders from
 * CertificatesViewHolder. Each card fills its name, number, value and info texts. It also hosts a
 * nested vertical list of the item's fields, driven by DiscountsItemsAdapter. The activeItem flag
 * is passed to every nested adapter, and when it is false the value and info texts are drawn in
 * the accent colour.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.certificates

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters.DiscountsItemsAdapter

class CertificatesAdapter (val itemsList: List<DiscountItem>, val context: Context, val activeItem: Boolean) :
    RecyclerView.Adapter<CertificatesViewHolder>() {

    override fun onBindViewHolder(holder: CertificatesViewHolder, position: Int) {
        // Only the first card gets a top margin, copied from its bottom margin, so the gap above
        // it matches the gaps between cards. Other positions reset it to 0 because a recycled
        // holder may still carry the first card's margin.
        if (holder.adapterPosition == 0) {
            val marginParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.topMargin = marginParams.bottomMargin
        } else {
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        }

        holder.textViewPositionName.text = itemsList[position].name
        holder.textViewCardNumber.text = "№ " + itemsList[position].number
        holder.textViewCardPercentage.text = itemsList[position].value
        holder.textViewCardArea.text = itemsList[position].info

        // Every bind builds a new layout manager and adapter for the inner list, so `fields` must
        // be non-null for every item.
        holder.recyclerViewValues.layoutManager = LinearLayoutManager(context)
        holder.recyclerViewValues.adapter =
            DiscountsItemsAdapter(itemsList[position].fields!!, context, activeItem)

        // The divider shows only when the inner list has rows. For example, an item with 0 fields
        // hides it.
        if (itemsList[position].fields!!.isEmpty()) {
            holder.deviderWithPadding.visibility = View.GONE
        } else {
            holder.deviderWithPadding.visibility = View.VISIBLE
        }

        // Turning off nested scrolling lets the inner list move with the outer list rather than
        // scroll by itself.
        holder.recyclerViewValues.isNestedScrollingEnabled = false

        if (!activeItem) {
            holder.textViewCardPercentage.setTextColor(ContextCompat.getColor(context, R.color.accent))
            holder.textViewCardArea.setTextColor(ContextCompat.getColor(context, R.color.accent))
        }
    }

    override fun getItemCount() = itemsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificatesViewHolder {
        val layoutView = LayoutInflater.from(context)
            .inflate(R.layout.item_discounts_and_cards,parent,false)
        return CertificatesViewHolder(layoutView)
    }
}
