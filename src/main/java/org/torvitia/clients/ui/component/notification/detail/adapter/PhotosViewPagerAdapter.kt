/*
 * Feeds a view pager one ImageFragment per ImageViewModel. insertList replaces the whole list,
 * refreshes the pager, then reports the new count to changed.
 */
package org.torvitia.clients.ui.component.notification.detail.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import java.util.ArrayList

class PhotosViewPagerAdapter(
        fragmetnManager: FragmentManager

) : FragmentStatePagerAdapter(fragmetnManager) {

    private val imageViewModels = ArrayList<ImageViewModel>()

    /**
     * Receives the list size after each insertList and does nothing until assigned.
     */
    var changed: (Int) -> Unit = {}

    fun insertList(imageViewModels: List<ImageViewModel>) {
        this.imageViewModels.clear()
        this.imageViewModels.addAll(imageViewModels)
        notifyDataSetChanged()
        changed.invoke(imageViewModels.size)
    }

    override fun getItem(position: Int): Fragment {
        val model = imageViewModels[position]
        // Only the image string reaches the page, and the fragment builds its own model from it.
        return ImageFragment().getInstance(model.image)
    }

    /**
     * Every page is made again after insertList, so a changed list shows its new images.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return imageViewModels.size
    }
}
