/*
 * Renders NotificationListItem entries inside a delegating RecyclerView adapter. isForViewType
 * claims only that item type, onCreateViewHolder inflates one row layout, and onBindViewHolder
 * hands the item to the holder, which fills in text, image and click handling. The onClick
 * callback given to the constructor is shared by every row.
 */
package org.torvitia.clients.ui.component.notification.list.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

import org.torvitia.clients.R
import org.torvitia.clients.ui.base.delegates.AbstractAdapterDelegate

class NotificationDelegate(context: Context, val onClick: (NotificationListItem) -> Unit) :
        AbstractAdapterDelegate<NotificationListItem, NotificationItemMarker, NotificationDelegate.MyViewHolder<NotificationListItem>>(context) {

    override fun isForViewType(item: NotificationItemMarker, items: List<NotificationItemMarker>, position: Int): Boolean {
        return item is NotificationListItem
    }

    override fun onBindViewHolder(holder: MyViewHolder<NotificationListItem>, item: NotificationListItem) {
        holder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        val itemView = inflater.inflate(R.layout.item_notification_list, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(val view: View) : MyViewHolder<NotificationListItem>(view) {
        override fun onBind(item: NotificationListItem) {
            date.text = item.formattedDate
            title.text = item.title
            text.text = item.text
            // A row without an image URL hides the image view so it leaves no gap. Rows are
            // recycled, so visibility is set again on every bind.
            image.visibility = if (item.image == null) View.GONE else View.VISIBLE
            // The listener is replaced on each bind, so a recycled row reports its current item
            // and not one it showed earlier.
            view.setOnClickListener { onClick(item) }
            Picasso.get()
                    .load(item.image)
                    .into(image)
        }

        /**
         * These lookups run once, when the holder is constructed, before any onBind call.
         */
        val date = view.findViewById<TextView>(R.id.notificationDateAndTimeTV)
        val title = view.findViewById<TextView>(R.id.notificationTitleTV)
        val text = view.findViewById<TextView>(R.id.notificationContentTV)
        val image = view.findViewById<RoundedImageView>(R.id.notificationImage)
        val context = view.context

    }

    abstract class MyViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun onBind(item: T)
    }
}
