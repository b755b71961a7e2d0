/*
 * Holds the pager state. photos wraps each URL in an ImageViewModel for data binding, and
 * selectedPhotoIndex emits the start position as a SingleLiveEvent.
 */
package org.torvitia.clients.ui.component.photoPagerActivity

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableField

import javax.inject.Inject

import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel
import org.torvitia.clients.utils.SingleLiveEvent

class PhotoPagerViewModel @Inject constructor() : ViewModel() {

    val photos: ObservableField<List<ImageViewModel>> = ObservableField(emptyList())
    val selectedPhotoIndex = SingleLiveEvent<Int>()


    /**
     * Replaces any earlier list instead of appending to it, and each call emits the start index
     * again.
     */
    fun init(photos: List<String>, starIndex: Int) {
        this.photos.set(photos.map { ImageViewModel(it) })
        selectedPhotoIndex.value = starIndex
    }
}
