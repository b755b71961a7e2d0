/*
 * Shows one notification's details. onCreate injects dependencies and gets the view model.
 * provideView then inflates the binding and wires the image pager, its page indicator and the
 * open-images event. onViewCreated reads the notification id from the host activity and starts
 * loading. Image taps arrive through ImageFragmentCallback and go to the view model, which emits
 * the URL list and index that launch PhotoPagerActivity.
 */
package org.torvitia.clients.ui.component.notification.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentNotificationDetailsBinding
import org.torvitia.clients.ui.base.baseFragment.ProgressBarFragment
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageFragment
import org.torvitia.clients.ui.component.notification.detail.adapter.PhotosViewPagerAdapter
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerActivity

class NotificationDetailFragment : ProgressBarFragment<NotificationDetailViewModel>(), ImageFragment.ImageFragmentCallback {

    override fun getTitle(): String {
        return getString(R.string.title_notification)
    }

    lateinit var viewBinding: FragmentNotificationDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before the view model lookup below, which uses viewModelFactory.
        activity!!.application!!
            .let { it as App }
            .provideAppComponent()
            .inject(this)

        // The view model is scoped to this fragment through ViewModelProviders, so it outlives
        // view recreation and keeps its loaded state.
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationDetailViewModel::class.java)
    }

    override fun provideView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.viewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_notification_details, container, false)
        val root = viewBinding.root

        val viewPager = viewBinding.imageViewPager

        val adapter = PhotosViewPagerAdapter(childFragmentManager)
        // Whenever the adapter's content changes, the indicator's count is reset to the new size
        // and re-selected at the pager's current page, so the dots match the pages.
        adapter.changed = { viewBinding.indicator.setCount(it); viewBinding.indicator.setSelection(viewBinding.imageViewPager.currentItem)}
        viewPager.adapter = adapter
        // The layout reads its fields from the view model's data object, so later sets on those
        // fields show up without further calls here.
        viewBinding.notificationDetails = viewModel.notificationDetailData

        viewBinding.imageViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                viewBinding.indicator.setSelection(position)
            }
        })


        // The fragment is the lifecycle owner here. The event's first value is the list of all
        // image URLs and its second is the index of the tapped image.
        viewModel.openImagesScreen.observe(this, Observer {
            if (it != null) {
                val intent = PhotoPagerActivity.buildIntent(context!!, it.first, it.second)
                startActivity(intent)
            }
        })

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // The load starts only when this fragment is hosted by NotificationDetailActivity. Any
        // other host leaves the screen empty.
        if (activity is NotificationDetailActivity) {
            val notificationId = activity.getNotificationId()
            viewModel.init(notificationId)
        }
    }

    override fun onImageItemClicked(image: String) {
        viewModel.onImageClicked(image)
    }
}
