/*
 * Holds the rows for the deposits screen and puts headers in front of the first batch of records.
 * The first non-empty addAll adds a summary header and a history-title header, then the records.
 * Later batches are only appended. currentTitle and currentValue are read at that moment, so they
 * must be set before the first load. The retry row and the empty-result row are single reused
 * instances that are added at the end and removed only while they are last.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.deposits

import android.content.Context

import org.torvitia.clients.R
import org.torvitia.clients.ui.base.listadapters.DelegationAdapter
import org.torvitia.clients.ui.base.listadapters.DepoitsHeadItem
import org.torvitia.clients.ui.base.listadapters.EmptySearchResultItem
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker
import org.torvitia.clients.ui.base.listadapters.RetryItem
import org.threeten.bp.LocalDate

class DepositsItemAdapter(val context: Context) : DelegationAdapter<RecordItemMarker>() {

    private val retryItem = RetryItem()
    private val emptySearchResultItem = EmptySearchResultItem()

    /**
     * This is what the summary header shows if nothing else is set before the first non-empty
     * load.
     */
    var currentValue = "0 руб."
    var currentTitle = ""
    var headerNotAdded = true

    /**
     * A null or empty list adds nothing, and the headers stay pending. For example, a first call
     * with 3 records gives 5 items (2 headers, then 3 records). A second call with 2 records
     * appends them, for 7 items.
     */
    override fun addAll(items: List<RecordItemMarker>?) {
        items?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    if (headerNotAdded) {
                        headerNotAdded = false
                        add(DepoitsHeadItem(currentTitle, currentValue))
                        add(DepoitsHeadItem(context.getString(R.string.history_of_changes), ""))
                    }
                    add(it)
                }
            }
        }
    }

    /**
     * Only asks for a rebind at the given position; the data is not changed.
     */
    fun removeBusinessItemNotification(position: Int) {
        notifyItemChanged(position)
    }

    protected fun retrieveLocalDate(item: RecordItem): LocalDate? {
        return item.createdAt?.toLocalDate()
    }

    override fun clear() {
        super.clear()
    }

    fun showEmptySearchResultItem() {
        add(emptySearchResultItem)
    }

    fun removeEmptySearchResultItem() {
        // Expects a non-empty list. It removes the last element only if that element is the
        // empty-result marker.
        if (items.last() is EmptySearchResultItem) {
            remove(items.size - 1)
        }
    }

    fun showRetryItem() {
        // The isEmpty check keeps last() from running on an empty list, and the type check stops a
        // second retry row from being added.
        if (items.isEmpty() || items.last() !is RetryItem) {
            add(retryItem)
        }

    }

    fun removeRetryItem() {
        if (items.last() is RetryItem) {
            remove(items.size - 1)
        }
    }
}
