/*
 * Shows a list of photo URLs as a horizontal strip of images, loading each one through
 * RtImageLoader with a cross-fade and center crop and showing an error view when a load fails. The
 * adapter creates holders that carry the click callback, and each bind swaps in a fresh binding
 * and resets padding and visibility. This is needed because recycled holders keep whatever an
 * earlier row left behind.
 */
package com.dradatro.android.activitydetails.modules.photos

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.activitydetails.databinding.ListItemUadPhotoBinding
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.results.lite.R

class ActivityDetailsPhotosViewAdapter : RecyclerView.Adapter<ActivityDetailsPhotosViewAdapter.ViewHolder>() {

    /**
     * Holders copy this callback when they are created, so a later assignment reaches only holders
     * created after it.
     */
    var onPhotoClicked: (String) -> Unit = {}
    /**
     * getItemCount reads this list directly, and nothing here announces changes to it.
     */
    val photoUrls = ArrayList<String>()

    override fun getItemCount(): Int = photoUrls.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photoUrl = photoUrls[position]
        // With 3 photos, positions 0 and 1 get the gap and position 2 does not.
        val photoIsNotLastInList = position < itemCount - 1
        // The binding is stored on the holder so the image listener and updateVisibility can reach
        // its views.
        val binding = ListItemUadPhotoBinding.bind(holder.view)
        holder.binding = binding
        val resources = binding.root.context.resources

        // Spacing between photos, left out after the last one
        if (photoIsNotLastInList) {
            val gap = resources.getDimensionPixelSize(R.dimen.adidas_size25)
            binding.root.setPadding(0, 0, gap, 0)
        } else {
            // A recycled view may still carry the gap from an earlier middle position, so it is
            // cleared explicitly.
            binding.root.setPadding(0, 0, 0, 0)
        }

        binding.image.setOnClickListener { holder.onPhotoClicked(photoUrl) }
        // Resets a recycled holder that may still show the error state from an earlier failed
        // load.
        ViewHolder.updateVisibility(holder, imageVisible = true, errorStateVisible = false)

        RtImageLoader.loadImage(ImageBuilder.create(binding.root.context).apply {
            url = photoUrl
            transition = CrossFadeTransition()
            transformations.add(CenterCrop())
            placeholderResId = R.drawable.uad_loading_image_placeholder
            listener = object : ImageLoader.ImageLoadListener {

                override fun onResourceReady(drawable: Drawable): Boolean {
                    ViewHolder.updateVisibility(holder, imageVisible = true, errorStateVisible = false)
                    return false
                }

                override fun onLoadFailed(): Boolean {
                    ViewHolder.updateVisibility(holder, imageVisible = false, errorStateVisible = true)
                    return false
                }

            }
        }).into(binding.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_uad_photo, parent, false)
        return ViewHolder(itemView, onPhotoClicked)
    }

    class ViewHolder(val view: View, val onPhotoClicked: (String) -> Unit) : RecyclerView.ViewHolder(view) {

        companion object {

            /**
             * GONE rather than INVISIBLE, so a hidden view takes up no space in the row.
             */
            private const val defaultVisibility = View.GONE

            fun updateVisibility(holder: ViewHolder, imageVisible: Boolean, errorStateVisible: Boolean) {
                holder.binding.image.visibility = if (imageVisible) View.VISIBLE else defaultVisibility
                holder.binding.photoErrorState.visibility = if (errorStateVisible) View.VISIBLE else defaultVisibility
            }

        }

        /**
         * Set in onBindViewHolder before updateVisibility runs; reading it on a holder that was
         * never bound throws UninitializedPropertyAccessException.
         */
        lateinit var binding: ListItemUadPhotoBinding

    }

}
