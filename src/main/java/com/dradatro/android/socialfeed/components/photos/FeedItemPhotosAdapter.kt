/*
 * Turns a list of post photos into RecyclerView items of three kinds: plain photos, static maps,
 * and workout photos with an overlay. onBindViewHolder builds each item's binding by looking up
 * its child views, then ViewHolder.bind sets visibility, click handling and image loading by photo
 * kind. Each image load reports back through a listener that clears the loading placeholder or
 * shows the error state. The error state's button rebinds the same photo to retry. The click
 * callbacks given to the constructor are handed to every holder.
 */
package com.dradatro.android.socialfeed.components.photos

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.maps.staticmap.presentation.StaticMapView
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedFeedItemPhotoItemBinding
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.placeholder.RoundCornerSquarePlaceholderView

class FeedItemPhotosAdapter(
    private val photos: List<PostPhoto>,
    private val onMapClicked: () -> Unit,
    private val onWorkoutPhotoClicked: () -> Unit,
    private val onPhotoClicked: (String) -> Unit
) : ListAdapter<FeedItemPhotosAdapter.PostPhoto, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The item count here, like the item read in onBindViewHolder, comes from the constructor's
     * photos list rather than the list that the ListAdapter base holds.
     */
    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_social_feed_feed_item_photo_item, parent, false)
        return ViewHolder(view, onMapClicked, onWorkoutPhotoClicked, onPhotoClicked)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val photo = photos[position]
        // Look up every child view of the item; the first missing one fails the bind
        val rootView = holder.itemView
        val backgroundImageView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.backgroundImageView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.backgroundImageView))
        val contentOverlay = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.contentOverlay)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.contentOverlay))
        val map = ViewBindings.findChildViewById<StaticMapView>(rootView, R.id.map)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.map))
        val photoErrorState = ViewBindings.findChildViewById<RtEmptyStateView>(rootView, R.id.photoErrorState)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.photoErrorState))
        val photoLoadingState = ViewBindings.findChildViewById<RoundCornerSquarePlaceholderView>(rootView, R.id.photoLoadingState)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.photoLoadingState))
        // The binding is rebuilt on every bind and stored on the holder, where bind and its
        // helpers read it. It has to be assigned before holder.bind runs, or the lateinit field
        // throws.
        holder.binding = ViewSocialFeedFeedItemPhotoItemBinding(
            rootView as FrameLayout,
            backgroundImageView,
            contentOverlay,
            map,
            photoErrorState,
            photoLoadingState
        )
        holder.bind(photo)
        // Retrying rebinds the same photo, which resets the loading and error views and starts the
        // load again.
        holder.binding.photoErrorState.setOnCtaButtonClickListener { holder.bind(photo) }
    }

    class ViewHolder(
        itemView: View,
        val onMapClicked: () -> Unit,
        internal val onWorkoutPhotoClicked: () -> Unit,
        internal val onPhotoClicked: (String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned in onBindViewHolder. Every holder method reads it, so none may run before the
         * first bind.
         */
        lateinit var binding: ViewSocialFeedFeedItemPhotoItemBinding

        fun bind(photo: PostPhoto) {
            // Only a Photo starts with the placeholder visible. A Map or WorkoutPhoto starts with
            // neither placeholder nor error, so binding a Map passes false and false. A workout
            // photo's load listener can still show the error state later.
            updateLoadingState(isLoading = photo is PostPhoto.Photo, false)
            // Holders are reused, so both views are reset here; only the Map branch swaps them.
            binding.backgroundImageView.isVisible = true
            binding.map.isVisible = false
            when (photo) {
                is PostPhoto.Photo -> {
                    setOverlayVisible(false)
                    binding.backgroundImageView.setOnClickListener {
                        onPhotoClicked(photo.url)
                    }
                    loadImage(FeedItemPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage(photo.url))
                }
                is PostPhoto.Map -> {
                    setOverlayVisible(false)
                    binding.backgroundImageView.setOnClickListener {
                        onMapClicked.invoke()
                    }
                    val staticMapUrl = photo.staticMapUrl
                    binding.backgroundImageView.isVisible = false
                    // For a map only the map view is visible, so taps reach onMapClicked through
                    // the map's own click listener.
                    binding.map.isVisible = true
                    binding.map.loadMap(staticMapUrl, null)
                    binding.map.setOnMapClickListener {
                        onMapClicked()
                    }
                }
                is PostPhoto.WorkoutPhoto -> {
                    setOverlayVisible(true)
                    // For a workout photo the overlay is the click target, and
                    // onWorkoutPhotoClicked receives no URL.
                    binding.contentOverlay.setOnClickListener {
                        onWorkoutPhotoClicked.invoke()
                    }
                    loadImage(photo.workoutOverlayData.image)

                    // A new overlay helper is made on each bind around the existing contentOverlay
                    // layout. The data subtype decides what it shows: a training plan's progress
                    // becomes the description, standalone data adds exercises, creator data adds
                    // body parts, and guided data shows only the name.
                    val workoutOverlayView = FeedItemPhotosViewWorkoutOverlay(binding.root.context, binding.contentOverlay)
                    when (val data = photo.workoutOverlayData) {
                        is FeedItemPhotosViewWorkoutOverlay.Data.TrainingPlanData -> workoutOverlayView.bind(name = data.name, description = data.progress, exercises = data.exercises)
                        is FeedItemPhotosViewWorkoutOverlay.Data.StandaloneData -> workoutOverlayView.bind(name = data.name, exercises = data.exercises)
                        is FeedItemPhotosViewWorkoutOverlay.Data.WorkoutCreatorData -> workoutOverlayView.bind(name = data.name, bodyParts = data.bodyParts)
                        is FeedItemPhotosViewWorkoutOverlay.Data.GuidedData -> workoutOverlayView.bind(name = data.name)
                        else -> {}
                    }
                }
            }
        }

        private fun setOverlayVisible(visible: Boolean) {
            binding.contentOverlay.isVisible = visible
        }

        /**
         * Builds the request from either a remote URL or a drawable resource, adds a cross-fade
         * and centre crop, and loads the result into the background image view.
         */
        private fun loadImage(imageType: FeedItemPhotosViewWorkoutOverlay.Data.ImageType) {
            val builder = ImageBuilder.create(binding.root.context)

            when (imageType) {
                is FeedItemPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage -> builder.url = imageType.imageUrl
                is FeedItemPhotosViewWorkoutOverlay.Data.ImageType.LocalImage -> builder.resourceId = imageType.drawableResId
            }

            builder.transition = CrossFadeTransition()
            builder.transformations.add(CenterCrop())
            // Success hides both the placeholder and the error state. Failure hides the
            // placeholder and shows the error state with its retry button.
            builder.listener = object : ImageLoader.ImageLoadListener {
                override fun onResourceReady(drawable: Drawable): Boolean {
                    updateLoadingState(isLoading = false, isError = false)
                    return false
                }

                override fun onLoadFailed(): Boolean {
                    updateLoadingState(isLoading = false, isError = true)
                    return false
                }

            }

            val loader = RtImageLoader.loadImage(builder)
            loader.into(binding.backgroundImageView)
        }

        /**
         * The two flags are set independently. bind and the load listener never pass true for
         * both.
         */
        private fun updateLoadingState(isLoading: Boolean, isError: Boolean) {
            binding.photoLoadingState.isVisible = isLoading
            binding.photoErrorState.isVisible = isError
        }
    }

    /**
     * Each subtype passes a key for DiffUtil: the map URL, the photo URL or the workout name. Two
     * workout photos with the same name therefore count as the same item.
     */
    sealed class PostPhoto(val key: String) {
        data class Map(val staticMapUrl: String) : PostPhoto(staticMapUrl)
        data class Photo(val url: String) : PostPhoto(url)
        data class WorkoutPhoto(val workoutOverlayData: FeedItemPhotosViewWorkoutOverlay.Data) : PostPhoto(workoutOverlayData.name)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PostPhoto> = object : DiffUtil.ItemCallback<PostPhoto>() {
            override fun areItemsTheSame(oldItem: PostPhoto, newItem: PostPhoto): Boolean {
                // Identity compares only the key, so Photo("a") and Map("a") count as the same
                // item.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(
                oldItem: PostPhoto,
                newItem: PostPhoto
            ): Boolean {
                // Contents use data-class equality on the subtype's fields, so a Photo with a
                // changed URL differs from the old one.
                return oldItem == newItem
            }
        }
    }
}
