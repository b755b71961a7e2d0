/*
 * Data binding adapters that map layout attributes onto views. They load an image from a URL, pass
 * image lists to the photo pager adapters, set a pager's starting page, toggle visibility and
 * enable pull-to-refresh. Each is a static function, so generated binding code can call it
 * directly.
 */
package org.torvitia.clients.ui.base.viewmodel

import android.databinding.BindingAdapter
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView

import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel
import org.torvitia.clients.ui.component.notification.detail.adapter.PhotosViewPagerAdapter
import org.torvitia.clients.ui.component.photoPagerActivity.adapter.PhotosDetailsViewPagerAdapter

object ViewModelAdapters {
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun imageBind(imageView: ImageView, url: String) = Picasso.get().load(url).into(imageView)

    @JvmStatic
    @BindingAdapter("data")
    fun bind(viewPager: ViewPager, data: List<ImageViewModel>) {
        // A pager with no adapter yet ignores the data, so the adapter must be set before the
        // binding runs.
        val adapter = viewPager.adapter ?: return
        if (adapter is PhotosViewPagerAdapter) {
            adapter.insertList(data)
        }
        // The two checks are independent, so an adapter that is both types would get the list
        // twice.
        if (adapter is PhotosDetailsViewPagerAdapter) {
            adapter.insertList(data)
        }
    }

    @JvmStatic
    @BindingAdapter("startFrom")
    fun bindViewPager(viewPager: ViewPager, index: Int) {
        val adapter = viewPager.adapter
        if (adapter is FragmentStatePagerAdapter) {
            // Clamps the index to the last page. With index 5 and 3 pages, currentItem becomes 2.
            // Adapters that are not FragmentStatePagerAdapter are left alone.
            viewPager.currentItem = Math.min(index, adapter.count - 1)
        }
    }

    @JvmStatic
    @BindingAdapter("visibleOrGone")
    fun bindVisibleOrGone(view: View, visible: Boolean) {
        // GONE also frees the view's layout space, unlike INVISIBLE below.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("visibleOrInvisible")
    fun bindVisibleOrInvisible(view: View, visible: Boolean) {
        // INVISIBLE hides the view but keeps its space, so the neighbouring views do not move.
        view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    @BindingAdapter("enableSwipeRefresh")
    fun enableSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout, enabled: Boolean) {
        swipeRefreshLayout.isEnabled = enabled
    }
}
