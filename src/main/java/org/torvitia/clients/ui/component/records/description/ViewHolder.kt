/*
 * Holds a list row's two text views, one for a position name and one for its info, looked up once
 * when the holder is built.
 */
package org.torvitia.clients.ui.component.records.description

import android.support.v7.widget.RecyclerView
import android.view.View
import org.torvitia.clients.R
import org.torvitia.clients.shared.TextViewPlus

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textViewPositionName : TextViewPlus = view.findViewById(R.id.text_view_position_name)
    val textViewPositionInfo : TextViewPlus = view.findViewById(R.id.text_view_position_info)
}
