/*
 * Builds the record list by inserting a DateHeaderItem before each run of records that share a
 * calendar day. currentCreatedAt carries over between addAll calls, so a later page continues the
 * current day's group. For example, records dated 1st, 1st and 2nd become a header, two records,
 * another header and one record. Retry and empty-search rows are appended at the end and are
 * removed only while they are the last item.
 */
package org.torvitia.clients.ui.base.listadapters

import org.threeten.bp.LocalDate

class RecordItemAdapter : DelegationAdapter<RecordItemMarker>() {

    private val retryItem: RetryItem = RetryItem()
    private val emptySearchResultItem: EmptySearchResultItem = EmptySearchResultItem()
    protected var currentCreatedAt: LocalDate? = null

    override fun addAll(items: List<RecordItemMarker>?) {
        if (items != null && !items.isEmpty()) {
            if (currentCreatedAt == null) {
                // Only lists of RecordItem are accepted here, because any other marker type makes
                // this cast throw.
                currentCreatedAt = retrieveLocalDate(items.first() as RecordItem)
                add(DateHeaderItem(currentCreatedAt, (items.first() as RecordItem).status))
            }
            items.forEach {
                val curItem = it as RecordItem
                val curDate = retrieveLocalDate(curItem)
                // A record with a null createdAt joins the current group with no header.
                if (curDate != null && curDate != currentCreatedAt) {
                    add(DateHeaderItem(curDate, (curItem.status)))
                    currentCreatedAt = curDate
                }
                add(it)
            }
        }
    }

    fun removeBusinessItemNotification(position: Int) {
        notifyItemChanged(position)
    }

    protected fun retrieveLocalDate(item: RecordItem) = item.createdAt?.toLocalDate()

    override fun clear() {
        // Resetting here makes the next addAll start with a fresh header.
        currentCreatedAt = null
        super.clear()
    }

    fun showEmptySearchResultItem() {
        add(emptySearchResultItem)
    }

    fun removeEmptySearchResultItem() {
        if (items.lastOrNull() is EmptySearchResultItem) {
            remove(items.size - 1)
        }
    }

    fun showRetryItem() {
        if (items.isEmpty() || items.last() !is RetryItem) {
            add(retryItem)
        }
    }

    fun removeRetryItem() {
        if (items.lastOrNull() is RetryItem) {
            remove(items.size - 1)
        }
    }
}
