package org.torvitia.clients.ui.component.photoPagerActivity.adapter

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.torvitia.clients.R
import org.torvitia.clients.databinding.ItemPhotoGalleryBinding
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel

/**
 * One page of the full-screen photo pager: the photo whose address is stored under IMAGE in the
 * arguments, which are kept when the fragment is recreated.
 */
class PhotoGalleryFragment : Fragment() {

    lateinit var binding: ItemPhotoGalleryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_photo_gallery, container, false)
        binding.imageViewModel = ImageViewModel(arguments!!.getString(IMAGE)!!)
        return binding.root
    }

    companion object {
        private const val IMAGE = "IMAGE"

        fun newInstance(image: String): PhotoGalleryFragment = PhotoGalleryFragment().apply {
            arguments = Bundle().apply { putString(IMAGE, image) }
        }
    }
}
