package org.torvitia.clients.ui.base.listadapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Adapter that delegates view type resolution, view holder creation and binding
 * to its [AdapterManager]. Extends [BaseAdapter].
 *
 * @param T type of the items held by the adapter
 */
open class DelegationAdapter<T> : BaseAdapter<T, RecyclerView.ViewHolder>() {
    val manager: AdapterManager<T> = AdapterManager()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return manager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The whole list goes to the manager so type choice and binding can look beyond the item
        // at position.
        manager.onBindViewHolder(items, position, holder)
    }

    override fun getItemViewType(position: Int): Int {
        return manager.getItemViewType(items, position)
    }
}
