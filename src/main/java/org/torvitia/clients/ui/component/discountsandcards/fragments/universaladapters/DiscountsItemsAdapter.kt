/*
 * Renders DiscountItem fields as rows, each showing the field name above a nested vertical list of
 * its values built by DiscountsItemsValuesAdapter. activeItem is passed unchanged to every nested
 * adapter.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountItem

class DiscountsItemsAdapter(val fields: List<DiscountItem.Field>, val context : Context, val activeItem : Boolean)
    : RecyclerView.Adapter<ItemsViewHolder>(){
    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        holder.textViewName.text = fields[position].name
        // A fresh layout manager and adapter are set on every bind, so a recycled holder never
        // shows the values of its previous row.
        holder.recyclerViewValues.layoutManager = LinearLayoutManager(context)
        // Each field's value must be non-null, or the !! throws.
        holder.recyclerViewValues.adapter = DiscountsItemsValuesAdapter(fields[position].value!!,context, activeItem)
        // Turning off nested scrolling makes the inner list move with the outer one instead of
        // scrolling on its own.
        holder.recyclerViewValues.isNestedScrollingEnabled = false
    }

    override fun getItemCount(): Int {
        return fields.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_discounts_and_cards_value, parent, false)
        return ItemsViewHolder(view)
    }

}
