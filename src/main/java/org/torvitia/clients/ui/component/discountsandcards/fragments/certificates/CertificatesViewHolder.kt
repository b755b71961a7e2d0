/*
 * Holds the views of one certificate card, looked up once by id when the holder is created.
 * CertificatesAdapter then fills them on each bind, including the nested list of fields and the
 * divider shown above it.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.certificates

import android.support.v7.widget.RecyclerView
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class CertificatesViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val textViewPositionName = view.findViewById<TextViewPlus>(R.id.text_view_card_name)
    val textViewCardNumber = view.findViewById<TextViewPlus>(R.id.text_view_card_number)
    val textViewCardPercentage = view.findViewById<TextViewPlus>(R.id.text_view_card_percentage)
    val textViewCardArea = view.findViewById<TextViewPlus>(R.id.text_view_card_area)
    val recyclerViewValues = view.findViewById<RecyclerView>(R.id.recycler_view_positions)
    val deviderWithPadding: View = view.findViewById(R.id.divider_with_padding)
}
