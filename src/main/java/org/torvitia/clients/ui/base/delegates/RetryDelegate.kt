/*
 * Shows a retry button row for the RetryItem entries of the records list. The click listener is
 * attached once, when the holder is created. It calls Callback.onRetryClick without passing any
 * item or position.
 */
package org.torvitia.clients.ui.base.delegates

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.torvitia.clients.R
import org.torvitia.clients.ui.base.listadapters.RecordItemMarker
import org.torvitia.clients.ui.base.listadapters.RetryItem

/**
 * Этот делегат отвечает за отображение кнопки повтора загрузки в конце списка
 */
class RetryDelegate(
        //колбэк для повтора загрузки
        private val callback: Callback,
        context: Context
) : AbstractAdapterDelegate<RetryItem, RecordItemMarker, RetryDelegate.ViewHolder>(context) {

    /**
     * The delegate is chosen by type alone, so each RetryItem entry gets its own button.
     */
    override fun isForViewType(item: RecordItemMarker, items: List<RecordItemMarker>, position: Int)
            = item is RetryItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder =  ViewHolder(inflater.inflate(R.layout.item_retry_delegate, parent, false))
        // Because the listener is set here and not in binding, it survives recycling and is not
        // attached again on each bind.
        holder.btnRetry.setOnClickListener { callback.onRetryClick() }
        return holder
    }

    /**
     * There is nothing to bind, so the row looks the same for every RetryItem.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RetryItem) {

    }

    /**
     * ВьюХолдер
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain a Button with the id button_retry, or building the holder fails.
         */
        val btnRetry: Button = view.findViewById(R.id.button_retry)
    }

    /**
     * Колбэк для обработки клика на кнопку
     */
    interface Callback {

        fun onRetryClick()

    }
}
