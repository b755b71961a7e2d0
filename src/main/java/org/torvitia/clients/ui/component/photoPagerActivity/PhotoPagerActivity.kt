/*
 * Shows a swipeable pager of image URLs passed in as intent extras. Callers build the intent with
 * buildIntent. onCreate injects the ViewModel factory, reads the extras and seeds
 * PhotoPagerViewModel with the list and the start index. It then inflates the layout through data
 * binding, which connects the pager to the ViewModel.
 */
package org.torvitia.clients.ui.component.photoPagerActivity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.app.AppCompatActivity
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.ActivityPhotosPagerBinding
import org.torvitia.clients.ui.component.photoPagerActivity.adapter.PhotosDetailsViewPagerAdapter

class PhotoPagerActivity : AppCompatActivity() {

    companion object {
        val IMAGES = "images"
        val START_FROM = "start"

        fun buildIntent(context: Context, images: List<String>, startFrom: Int): Intent {
            val intent = Intent(context, PhotoPagerActivity::class.java)
            // The list is stored as a String array because getImages reads it back with
            // getStringArrayExtra.
            intent.putExtra(IMAGES, images.toTypedArray())
            intent.putExtra(START_FROM, startFrom)
            return intent
        }

    }

    lateinit var viewBinding: ActivityPhotosPagerBinding
    lateinit var viewModel: PhotoPagerViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).provideAppComponent().inject(this)
        // Injection has to run first: viewModelFactory is lateinit and would throw if it were read
        // before inject fills it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PhotoPagerViewModel::class.java)
        val images = getImages()
        val startFrom = getStartFrom()
        // This runs on every onCreate, including after a rotation, so the retained ViewModel is
        // reset to the intent's list and start index each time.
        viewModel.init(images, startFrom)
        viewBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_photos_pager)
        viewBinding.photoPager.adapter = PhotosDetailsViewPagerAdapter(supportFragmentManager)
        viewBinding.photosViewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }


    private fun getStartFrom(): Int {
        // -1 marks a missing value, so an explicit start of -1 is rejected in the same way as an
        // absent extra.
        val startFrom = intent.getIntExtra(START_FROM, -1)
        if (startFrom == -1) {
            throw IllegalArgumentException("$START_FROM is not set")
        }
        return startFrom
    }

    private fun getImages(): List<String> {
        return intent.getStringArrayExtra(IMAGES).toList()

    }

}
