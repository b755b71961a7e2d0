/*
 * Handles one row type: isForViewType claims a position by inspecting the whole list, then
 * creation and binding follow.
 */
package org.torvitia.clients.ui.base.listadapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

interface AdapterDelegate<T> {

    fun isForViewType(items: List<T>, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, items: List<T>, position: Int)

}
