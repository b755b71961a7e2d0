/*
 * Holds the observable fields the detail layout binds to. The view model fills them after a
 * successful load, and viewPagerVisibility follows whether images is non-empty.
 */
package org.torvitia.clients.ui.component.notification.detail

import android.databinding.ObservableField

import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel

class NotificationDetailData {
    val message = ObservableField<String>("")
    val title = ObservableField<String>("")
    val date = ObservableField<String>("")
    val images = ObservableField<List<ImageViewModel>>(emptyList())
    val viewPagerVisibility = ObservableField(false)
}
