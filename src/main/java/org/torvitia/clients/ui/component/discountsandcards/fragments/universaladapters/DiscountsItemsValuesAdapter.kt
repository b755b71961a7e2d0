/*
 * Shows each string of values as one row, tinted with the accent color when activeItem is false.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import org.torvitia.clients.R

class DiscountsItemsValuesAdapter(val values : List<String>, val context: Context, val activeItem : Boolean): RecyclerView.Adapter<ValuesItemsViewHolder>(){
    override fun onBindViewHolder(holder: ValuesItemsViewHolder, position: Int) {
        holder.textViewValue.text = values[position]
        // The color is only set for inactive items; active rows keep the layout's text color.
        if(!activeItem){
            holder.textViewValue.setTextColor(ContextCompat.getColor(context, R.color.accent))
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValuesItemsViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_discounts_and_cards_values_value, parent, false)
        return ValuesItemsViewHolder(view)
    }
}
