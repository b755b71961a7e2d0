package org.torvitia.clients.ui.base.items

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import org.torvitia.clients.R

import ru.alexbykov.nopaginate.item.LoadingItem

/**
 * The row shown at the end of a paged list while the next page loads.
 */
class RecordsLoadingItem : LoadingItem {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_records_loading, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * The row carries no data; the spinner runs by itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
