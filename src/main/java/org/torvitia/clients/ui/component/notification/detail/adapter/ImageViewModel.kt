/*
 * Holds one image string, also exposed as an observable field for data binding.
 */
package org.torvitia.clients.ui.component.notification.detail.adapter

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField

class ImageViewModel(
        val image: String
) : ViewModel() {

    val imageField: ObservableField<String> = ObservableField(image)
}
