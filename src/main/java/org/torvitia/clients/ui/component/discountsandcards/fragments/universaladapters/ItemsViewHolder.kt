/*
 * Caches the name text view and the nested values list of one field row, looked up once when the
 * holder is created.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.universaladapters

import android.support.v7.widget.RecyclerView
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class ItemsViewHolder(view : View) : RecyclerView.ViewHolder(view){
    val textViewName : TextViewPlus = view.findViewById(R.id.text_view_name)
    val recyclerViewValues : RecyclerView = view.findViewById(R.id.recycler_view_values)

}
