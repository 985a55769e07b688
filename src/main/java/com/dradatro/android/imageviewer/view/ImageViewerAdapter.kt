/*
 * Binds each photo URL to a pager page that shows a loading state, then either the photo or an
 * error state with a retry button. The activity replaces photos and notifies the adapter. Each
 * bind builds an ImageBuilder for its URL whose listener switches the page's states through
 * setStateVisibility. Photo taps are forwarded to the onPhotoClicked callback given at
 * construction.
 */
package com.dradatro.android.imageviewer.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.image.viewer.databinding.ListItemImageViewerBinding
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

class ImageViewerAdapter(
    val onPhotoClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(
        val binding: ListItemImageViewerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            /**
             * Called when a load ends: the loading view is always hidden and the two flags choose
             * photo or error.
             */
            fun setStateVisibility(holder: ViewHolder, showPhoto: Boolean, showError: Boolean) {
                holder.binding.apply {
                    photoLoadingState.isGone = true
                    photo.isVisible = showPhoto
                    photoErrorState.isVisible = showError
                }
            }
        }
    }

    /**
     * Replaced as a whole by the caller, who must then notify the adapter; positions index
     * straight into it.
     */
    var photos: ArrayList<String> = arrayListOf()

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ListItemImageViewerBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).run {
        ViewHolder(this)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val photoUrl = photos[position]
        val onPhotoClicked = onPhotoClicked
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        val photoViewHolder = holder as ViewHolder

        val builder = ImageBuilder.create(photoViewHolder.binding.root.context)
        builder.url = photoUrl
        // Both callbacks only swap the visible state and return false.
        builder.listener = object : ImageLoader.ImageLoadListener {

            override fun onLoadFailed(): Boolean {
                ViewHolder.setStateVisibility(photoViewHolder, false, true)
                return false
            }

            override fun onResourceReady(resource: Drawable): Boolean {
                ViewHolder.setStateVisibility(photoViewHolder, true, false)
                return false
            }
        }

        RtImageLoader.loadImage(builder).into(photoViewHolder.binding.photo)

        // Listeners are set again on every bind, replacing those left from a recycled holder's
        // previous URL.
        photoViewHolder.binding.photo.setOnClickListener {
            onPhotoClicked()
        }

        // Retry loading the photo from the error state
        photoViewHolder.binding.photoErrorState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener { override fun onCtaButtonClicked() {
            // Retry reuses the same builder, so the URL and listener stay the same and the
            // listener again hides the loading view when the load ends.
            photoViewHolder.binding.photoErrorState.isGone = true
            photoViewHolder.binding.photoLoadingState.isVisible = true
            RtImageLoader.loadImage(builder).into(photoViewHolder.binding.photo)
        } })
    }
}
