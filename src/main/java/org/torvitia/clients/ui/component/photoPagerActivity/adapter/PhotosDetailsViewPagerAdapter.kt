/*
 * Feeds the full-screen photo pager. It keeps its own copy of the image view models and builds a
 * new PhotoGalleryFragment for a page from that page's image address. Because the adapter is
 * state-based, pages may be dropped and rebuilt later, and each one restores its address from its
 * arguments.
 */
package org.torvitia.clients.ui.component.photoPagerActivity.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import java.util.ArrayList

import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel

/**
 * Pages of the full-screen photo pager, one PhotoGalleryFragment per photo.
 */
class PhotosDetailsViewPagerAdapter(
        fragmentManager: FragmentManager

) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Owned by the adapter, so changes to the caller's list after insertList do not reach the
     * pager.
     */
    private val imageViewModels = ArrayList<ImageViewModel>()

    /**
     * Replaces the whole list rather than appending.
     */
    fun insertList(imageViewModels: List<ImageViewModel>) {
        this.imageViewModels.clear()
        this.imageViewModels.addAll(imageViewModels)
        // Tells the pager that the count and the pages changed; it must come after the list is
        // replaced.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // position must be below getCount; with three images the valid positions are 0 to 2.
        return PhotoGalleryFragment.newInstance(imageViewModels[position].image)
    }

    override fun getCount(): Int {
        return imageViewModels.size
    }
}
