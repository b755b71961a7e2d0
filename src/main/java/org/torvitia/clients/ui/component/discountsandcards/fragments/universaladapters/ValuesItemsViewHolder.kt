/*
 * Holds the single value text view of one value row, found once per created view.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters

import android.support.v7.widget.RecyclerView
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class ValuesItemsViewHolder(view : View) : RecyclerView.ViewHolder(view){
    val textViewValue : TextViewPlus = view.findViewById(R.id.text_view_value)
}
