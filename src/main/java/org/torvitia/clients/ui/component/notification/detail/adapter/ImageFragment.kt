/*
 * Shows one image as a pager page and reports a tap on it to the enclosing fragment. getInstance
 * stores the image string in a new fragment's arguments. onCreateView reads it back, wraps it in
 * an ImageViewModel, binds it and routes taps to callOnClick. callOnClick passes the image on only
 * when the parent fragment implements ImageFragmentCallback.
 */
package org.torvitia.clients.ui.component.notification.detail.adapter

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.databinding.PagerPhotoItemBinding

class ImageFragment : Fragment() {

    var imageViewModel: ImageViewModel? = null
    lateinit var binding: PagerPhotoItemBinding

    /**
     * Configures and returns a new fragment rather than this one, so the instance it is called on
     * is only a factory.
     */
    fun getInstance(image: String): Fragment = ImageFragment().apply {

        val bundle = Bundle()
        bundle.putString("IMAGE", image)
        arguments = bundle
    }

    fun setViewModel(imageViewModel: ImageViewModel) {
        this.imageViewModel = imageViewModel

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.pager_photo_item, container, false)

        // Throws if the fragment was created without the arguments set by getInstance.
        val image = arguments!!.getString("IMAGE")!!

        imageViewModel = ImageViewModel(image)
        binding.imageViewModel = imageViewModel
        binding.imageIV.setOnClickListener {
            callOnClick()
        }
        return binding.root
    }

    fun callOnClick() {
        imageViewModel?.image?.let {
            if (parentFragment is ImageFragmentCallback) {
                (parentFragment as ImageFragmentCallback).onImageItemClicked(it)
            }
        }

    }

    interface ImageFragmentCallback {

        fun onImageItemClicked(image: String)
    }
}
