package org.torvitia.clients.ui.base.listadapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Holds the delegates of a [DelegationAdapter]. A row's view type is the index of the first
 * delegate, in the order they were added, that claims the row.
 */
class AdapterManager<T> {

    private val delegates: MutableList<AdapterDelegate<T>> = mutableListOf()

    fun addDelegate(delegate: AdapterDelegate<T>) {
        delegates.add(delegate)
    }

    fun getItemViewType(items: List<T>, position: Int): Int {
        val viewType = delegates.indexOfFirst { it.isForViewType(items, position) }
        if (viewType == -1) {
            throw IllegalStateException("No delegate for the item at position $position")
        }
        return viewType
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates[viewType].onCreateViewHolder(parent)
    }

    fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType].onBindViewHolder(holder, items, position)
    }
}
