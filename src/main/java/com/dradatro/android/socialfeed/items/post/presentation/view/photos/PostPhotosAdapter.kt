/*
 * Shows a post's photos in a RecyclerView. onCreateViewHolder inflates the photo item layout, and
 * onBindViewHolder looks up its child views, stores them as a binding on the holder, and calls
 * bind. bind chooses overlay visibility, click handling and image source by PostPhoto subtype,
 * then starts an image load. The load's listener hides the placeholder and, on failure, shows an
 * error view whose CTA rebinds the same photo to retry. The binding is lateinit, so it must be
 * assigned before any ViewHolder method that reads it runs.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view.photos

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
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostPhotoItemBinding
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.placeholder.RoundCornerSquarePlaceholderView

/**
 * photos is indexed by adapter position and sets the item count; onCtaClick is handed to every
 * holder so map and workout taps reach the caller.
 */
class PostPhotosAdapter(
    val photos: List<PostPhoto>,
    val onCtaClick: () -> Unit
) : ListAdapter<PostPhotosAdapter.PostPhoto, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The count comes from the constructor's photos list, the same list onBindViewHolder indexes,
     * so each position is valid there.
     */
    override fun getItemCount(): Int = photos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val photo = photos[position]
        val view = viewHolder.itemView
        // Binds the item views by id; reports the first child view that is missing
        var missingId = R.id.backgroundImageView
        val backgroundImageView = view.findViewById<ImageView>(missingId)
        if (backgroundImageView != null) {
            missingId = R.id.contentOverlay
            val contentOverlay = view.findViewById<LinearLayout>(missingId)
            if (contentOverlay != null) {
                missingId = R.id.photoErrorState
                val photoErrorState = view.findViewById<RtEmptyStateView>(missingId)
                if (photoErrorState != null) {
                    missingId = R.id.photoLoadingState
                    val photoLoadingState = view.findViewById<RoundCornerSquarePlaceholderView>(missingId)
                    if (photoLoadingState != null) {
                        // The binding is assigned before bind because bind, loadImage and
                        // updateLoadingState read the lateinit property and would throw if it were
                        // unset.
                        viewHolder.binding = ViewSocialFeedPostPhotoItemBinding(
                            view as FrameLayout,
                            backgroundImageView,
                            contentOverlay,
                            photoErrorState,
                            photoLoadingState
                        )
                        viewHolder.bind(photo)
                        // Tapping the error view's CTA calls bind again with the same photo, which
                        // resets the placeholder and error visibility and restarts the image load.
                        viewHolder.binding.photoErrorState.setOnCtaButtonClickListener(
                            object : RtEmptyStateView.OnCtaButtonClickListener {
                                override fun onClick() {
                                    viewHolder.bind(photo)
                                }
                            }
                        )
                        // Returning here skips the throw, which therefore runs only when one of
                        // the four lookups failed.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_social_feed_post_photo_item, parent, false)
        return ViewHolder(view, onCtaClick)
    }

    /**
     * The binding is replaced by the adapter on every bind, so a recycled holder always works on
     * views looked up for its current position.
     */
    class ViewHolder(itemView: View, val onCtaClick: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        lateinit var binding: ViewSocialFeedPostPhotoItemBinding

        fun bind(photo: PostPhoto) {
            // The placeholder starts visible only for Photo, and the error view is hidden for
            // every subtype because isFailed defaults to false.
            updateLoadingState(isLoading = photo is PostPhoto.Photo)
            when (photo) {
                is PostPhoto.Map -> {

                    toggleOverlay(doShow = false)
                    // Taps on a map's background image go to the caller's onCtaClick.
                    binding.backgroundImageView.setOnClickListener { onCtaClick() }
                    loadImage(PostPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage(photo.url))
                }
                is PostPhoto.Photo -> {
                    toggleOverlay(doShow = false)
                    // The listener and clickability are cleared because a recycled holder may
                    // still carry the listener set while it showed a Map.
                    binding.backgroundImageView.setOnClickListener(null)
                    binding.backgroundImageView.isClickable = false
                    loadImage(PostPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage(photo.url))
                }
                is PostPhoto.WorkoutPhoto -> {
                    toggleOverlay(doShow = true)
                    // For workout photos, taps are taken by the overlay container rather than the
                    // background image.
                    binding.contentOverlay.setOnClickListener { onCtaClick() }
                    loadImage(photo.workoutOverlayData.imageType())
                    // A new overlay helper wraps the content overlay on each bind. The data
                    // subtype decides the arguments to show: a training plan gets its progress
                    // formatted into the string resource, so current 3 and total 12 fill its two
                    // placeholders, plus the plan icon.
                    PostPhotosViewWorkoutOverlay(
                        itemView.context,
                        binding.contentOverlay
                    ).run {
                        when (val data = photo.workoutOverlayData) {
                            is PostPhotosViewWorkoutOverlay.Data.TrainingPlanData -> show(
                                data.id(),
                                view.resources.getString(
                                    R.string.social_feed_workout_training_plan_progress,
                                    data.progressCurrent,
                                    data.progressTotal
                                ),
                                data.trainingPlanIcon
                            )
                            is PostPhotosViewWorkoutOverlay.Data.StandaloneData -> show(
                                data.id(),
                                sessionIcon = data.sessionIcon
                            )
                            is PostPhotosViewWorkoutOverlay.Data.GuidedData -> show(data.id())
                            is PostPhotosViewWorkoutOverlay.Data.WorkoutCreatorData -> show(
                                data.id(),
                                creatorIcon = data.creatorIcon
                            )
                        }
                    }
                }
            }
        }

        /**
         * A local path or a remote URL is set on the builder, which cross-fades and center-crops
         * the result into the background image.
         */
        fun loadImage(imageType: PostPhotosViewWorkoutOverlay.Data.ImageType) {
            RtImageLoader.load(ImageBuilder(itemView.context).apply {
                when (imageType) {
                    is PostPhotosViewWorkoutOverlay.Data.ImageType.LocalImage -> localImage = imageType.path
                    is PostPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage -> loadUrl(imageType.url)
                }
                transition = CrossFadeTransition()
                transformations.add(CenterCrop())

                imageLoadListener = object : com.dradatro.android.imageloader.ImageLoader.ImageLoadListener {
                    // On failure the stack trace is printed, the placeholder is hidden and the
                    // error view with its retry CTA is shown.
                    override fun onLoadImageFail(e: java.lang.Exception?): Boolean {
                        e?.printStackTrace()
                        updateLoadingState(isLoading = false, isFailed = true)
                        return false
                    }

                    override fun onLoadImageSuccess(drawable: android.graphics.drawable.Drawable?): Boolean {
                        updateLoadingState(isLoading = false)
                        return false
                    }

                }

            }).into(binding.backgroundImageView)
        }

        /**
         * Both flags are written on every call, so a call without isFailed also hides any error
         * view left from an earlier failure.
         */
        fun updateLoadingState(isLoading: Boolean, isFailed: Boolean = false) {
            binding.photoLoadingState.isVisible = isLoading
            binding.photoErrorState.isVisible = isFailed
        }

        fun toggleOverlay(doShow: Boolean) {
            binding.contentOverlay.isVisible = doShow
        }
    }

    /**
     * id feeds DIFF_CALLBACK. Photo and Map use their URL as id, so a Photo and a Map with the
     * same URL count as the same item but, being different data classes, not the same content.
     */
    sealed class PostPhoto(val id: String) {
        data class Photo(val url: String) : PostPhoto(url)
        data class Map(val url: String) : PostPhoto(url)
        data class WorkoutPhoto(val workoutOverlayData: PostPhotosViewWorkoutOverlay.Data) :
            PostPhoto(workoutOverlayData.id())
    }

    companion object {
        /**
         * Items match by id, and their contents match by data class equality of every constructor
         * property.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostPhoto>() {

            override fun areItemsTheSame(oldItem: PostPhoto, newItem: PostPhoto): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PostPhoto, newItem: PostPhoto): Boolean =
                oldItem == newItem
        }
    }
}
