/*
 * Supplies the row that the nopaginate list shows when loading fails: it inflates item_retry,
 * shows the string resource held in errorMessage, and wires the retry button to the library's
 * repeat callback.
 */
package org.torvitia.clients.ui.base.items

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import org.torvitia.clients.R

import ru.alexbykov.nopaginate.callback.OnRepeatListener
import ru.alexbykov.nopaginate.item.ErrorItem

class RecordsRetryItem : ErrorItem {

    /**
     * This is a string resource id, not text, so setText resolves it; it is read at every bind.
     */
    var errorMessage: Int = R.string.record_fragment_error

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_retry, parent, false)
        // The anonymous holder keeps no view references, so the views are looked up again on each
        // bind.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        onRepeatListener: OnRepeatListener?
    ) {

        holder.itemView.findViewById<TextView>(R.id.tvMessage).setText(this.errorMessage)
        // With a null listener, the button stays clickable but does nothing.
        holder.itemView.findViewById<Button>(R.id.btnRetry).setOnClickListener(
            View.OnClickListener { onRepeatListener?.onClickRepeat() }
        )
    }

}
