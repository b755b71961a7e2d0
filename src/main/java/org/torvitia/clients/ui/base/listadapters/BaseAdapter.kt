package org.torvitia.clients.ui.base.listadapters

import android.support.v7.widget.RecyclerView

/**
 * <p>
 * Adapter base class which implements all logic except View creation methods.
 * </p>
 */

abstract class BaseAdapter<ModelT, ViewHolderT : RecyclerView.ViewHolder> :
        RecyclerView.Adapter<ViewHolderT>() {

    /**
     * Backing list for the rows. Each mutation below changes it first and then notifies
     * RecyclerView, so positions stay in step.
     */
    protected val items: MutableList<ModelT> = mutableListOf()

    /**
     * @return true if collection has no elements
     */
    fun isEmpty() = items.isEmpty()

    override fun getItemCount() = items.size

    /**
     * Return the model an [Adapter] is using.
     */
    fun getItem(position: Int): ModelT? {
        // Negative or too-large positions give null instead of throwing.
        return if (position < 0 || position >= items.size) null else items[position]
    }

    /**
     * Adds the specified model at the [startPosition] position in the collection.
     */
    fun add(item: ModelT, startPosition: Int) {
        var position = startPosition

        // Positions past the end become an append. For example, size 3 with startPosition 10
        // inserts at 3.
        if (position > items.size) {
            position = items.size
        }

        val size = items.size

        items.add(position, item)

        // The first item into an empty list triggers a full refresh instead of a single insert
        // notification.
        if (size == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(position)
        }
    }

    /**
     * Adds a list of Models in the collection.
     */
    fun addAll(items: List<ModelT>?, startPosition: Int) {
        if (items != null && !items.isEmpty()) {
            val size = this.items.size

            this.items.addAll(startPosition, items)

            // As with add, filling an empty list does a full refresh. Otherwise only the inserted
            // range is announced.
            if (size == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(startPosition, items.size)
            }
        }
    }

    /**
     * Adds a list of models in the collection.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun addAll(items: List<ModelT>?) {
        // Appends after the current last item.
        addAll(items, this.items.size)
    }

    /**
     * Replaces the model in the collection at position with the specified one.
     */
    fun replace(item: ModelT, position: Int): ModelT {
        var pos = position
        if (pos > items.size) {
            pos = items.size
        }

        val removed = items.removeAt(pos)
        items.add(pos, item)

        notifyItemChanged(pos)

        return removed
    }

    /**
     * Replace current models with the new list.
     */
    fun replaceAll(items: List<ModelT>?) {
        clear()
        addAll(items)
    }

    /**
     * Clears models in the collection.
     */
    open fun clear() {
        val size = items.size
        items.clear()
        // The old size is kept so the removal notification covers every row that was there.
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Removes the model at the specified position from the collection.
     *
     * @param position An index position of model which should be removed.
     * @return The removed model.
     */
    fun remove(position: Int): ModelT? {
        if (position < 0 || position >= items.size) {
            return null
        }

        val removed = items.removeAt(position)

        if (items.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }

        return removed
    }

    fun removeRange(positionStart: Int, itemCount: Int) {
        val size = items.size

        // A start outside the list is ignored. An over-long count is trimmed to the tail, so size
        // 5, start 3, count 10 removes 2.
        if (positionStart < 0 || size <= positionStart) {
            return
        }

        var curCount = itemCount
        if (positionStart + curCount > items.size) {
            curCount = items.size - positionStart
        }

        // Removing from the highest index down keeps the lower indexes pointing at the same items
        // while deleting.
        for (i in curCount - 1 downTo 0) {
            items.removeAt(i + positionStart)
        }

        notifyItemRangeRemoved(positionStart, curCount)
    }

    /**
     * Adds the specified model at the end of the collection.
     */
    fun add(item: ModelT) {
        add(item, items.size)
    }
}
