package org.torvitia.clients.ui.component.discountsandcards.fragments.discounts

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountsListResponse
import org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters.DiscountsItemsAdapter

/**
 * One card per discount of the response: name, number, value, info and its fields with their
 * values. Expired discounts are shown in the accent colour.
 */
class DiscountsAdapter(discountsResponse: DiscountsListResponse, val context: Context) :
    RecyclerView.Adapter<ViewHolder>() {

    private val itemsList = discountsResponse.result?.items ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_discounts_and_cards, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first card gets a top margin equal to its bottom margin; recycled holders are reset.
        val marginParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.topMargin = if (holder.adapterPosition == 0) marginParams.bottomMargin else 0

        val item = itemsList[position]
        val activeItem = item.expired != true
        val fields = item.fields ?: emptyList()

        holder.textViewPositionName.text = item.name
        holder.textViewCardNumber.text = "№ " + item.number
        holder.textViewCardPercentage.text = item.value
        holder.textViewCardArea.text = item.info

        holder.recyclerViewValues.layoutManager = LinearLayoutManager(context)
        holder.recyclerViewValues.adapter = DiscountsItemsAdapter(fields, context, activeItem)
        holder.recyclerViewValues.isNestedScrollingEnabled = false
        holder.deviderWithPadding.visibility = if (fields.isEmpty()) View.GONE else View.VISIBLE

        // Both colours are set on every bind, because a recycled holder keeps the previous ones.
        holder.textViewCardPercentage.setTextColor(ContextCompat.getColor(context, if (activeItem) R.color.primary else R.color.accent))
        holder.textViewCardArea.setTextColor(ContextCompat.getColor(context, if (activeItem) R.color.textColorPrimary else R.color.accent))
    }

    override fun getItemCount() = itemsList.size
}
