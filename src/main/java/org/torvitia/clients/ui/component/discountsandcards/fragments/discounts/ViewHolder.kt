/*
 * Caches the child views of one discount card row, looked up once by id when the holder is created
 * so binding does not repeat findViewById.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.discounts

import android.support.v7.widget.RecyclerView
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewPositionName = view.findViewById<TextViewPlus>(R.id.text_view_card_name)
    val textViewCardNumber = view.findViewById<TextViewPlus>(R.id.text_view_card_number)
    val textViewCardPercentage = view.findViewById<TextViewPlus>(R.id.text_view_card_percentage)
    val textViewCardArea = view.findViewById<TextViewPlus>(R.id.text_view_card_area)
    val recyclerViewValues = view.findViewById<RecyclerView>(R.id.recycler_view_positions)
    /**
     * findViewById is used without a null check, so this field is null if the inflated layout
     * lacks this id.
     */
    val deviderWithPadding = view.findViewById<View>(R.id.divider_with_padding)
}
