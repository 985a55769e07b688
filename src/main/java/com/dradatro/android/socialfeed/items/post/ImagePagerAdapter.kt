/*
 * Pager adapter that shows one center-cropped, cross-faded photo for each URL passed to the
 * constructor. While a photo loads it shows a placeholder, and if loading fails it shows an error
 * view with a retry button. The item count and each bind read the constructor list directly, and
 * every bind starts a load through the view holder. The holder switches the two state views from
 * the image loader's callbacks: loading shows only the placeholder, failure shows only the error
 * view, and success hides both.
 */
package com.dradatro.android.socialfeed.items.post

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.network.base.Utils
import com.dradatro.android.socialfeed.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.placeholder.RoundCornerSquarePlaceholderView

class ImagePagerAdapter(private val imageUrls: List<String>) :
    ListAdapter<String, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The size comes from the constructor list, so it does not depend on any list submitted to the
     * ListAdapter base.
     */
    override fun getItemCount(): Int {
        return imageUrls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val imageUrl = imageUrls[position]
        viewHolder.loadImage(imageUrl)
        val errorStateView = viewHolder.root.findViewById<RtEmptyStateView>(R.id.photoErrorState)
        // The retry button reloads the URL bound here, and the listener is replaced on every bind,
        // so a recycled holder retries the URL of its current position.
        errorStateView.setOnCtaButtonClickListener { viewHolder.loadImage(imageUrl) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_social_feed_post_photo_item, parent, false),
        )
    }

    class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

        /**
         * Every request first resets the holder to the loading state. A null URL reaches the
         * builder unchanged, while a non-null one is first passed through Utils.runtimeResize with
         * the holder's context.
         */
        fun loadImage(imageUrl: String?) {
            showState(true, false)
            val context = root.context
            val finalImageUrl = imageUrl?.let { Utils.runtimeResize(context, it) }
            val imageBuilder = ImageBuilder(context)
            imageBuilder.url = finalImageUrl
            imageBuilder.transition = CrossFadeTransition()
            imageBuilder.transformations.add(CenterCrop())
            imageBuilder.imageLoadListener = object : ImageLoader.ImageLoadListener {
                // Both callbacks return false and only change which state view is visible.
                override fun onLoadImageFail(e: Exception?): Boolean {
                    showState(false, true)
                    return false
                }

                override fun onLoadImageSuccess(result: Drawable): Boolean {
                    showState(false, false)
                    return false
                }
            }
            RtImageLoader.load(imageBuilder)
                .into(root.findViewById(R.id.photoImageView))
        }

        fun showState(loading: Boolean, error: Boolean) {
            root.findViewById<RoundCornerSquarePlaceholderView>(R.id.photoLoadingState).visibility =
                if (loading) View.VISIBLE else View.GONE
            root.findViewById<RtEmptyStateView>(R.id.photoErrorState).visibility =
                if (!error) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * Items are plain URL strings, so both identity and content are string equality, and two
         * equal URLs count as the same item.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
