/*
 * Loads images into an ImageView through Glide with the AUTOMATIC disk cache strategy. The
 * instance method uses the constructor's Context and decodes at a fixed square size. The companion
 * helpers use the view's own Context and can add a placeholder resource.
 */
package org.torvitia.clients.LazyList

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ImageLoader(private val context: Context) {

    /**
     * Loads the picture at url into imageView, decoded at size by size pixels.
     */
    fun DisplayImage(url: String, imageView: ImageView, size: Int) {
        Glide.with(context)
            .load(Uri.parse(url))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).override(size))
            .into(imageView)
    }

    companion object {

        fun load(url: String?, imageView: ImageView, placeHolder: Int? = null) {
            // A null url gives Glide a null Uri, so no parse is attempted.
            loadImageUri(url?.let { Uri.parse(url) }, imageView, placeHolder)
        }

        fun loadImageUri(url: Uri?, imageView: ImageView, placeHolder: Int? = null) {
            var requestBuilder = Glide.with(
                imageView.context
            ).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC));
            // The placeholder is applied only when one is given; otherwise the request keeps just
            // the cache option.
            if (placeHolder != null) {
                requestBuilder = requestBuilder.apply(RequestOptions().placeholder(placeHolder))
            }
            requestBuilder.into(imageView)
        }
    }
}
