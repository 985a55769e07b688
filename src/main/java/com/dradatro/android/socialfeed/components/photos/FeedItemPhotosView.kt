/*
 * Builds a horizontally paged carousel for a social feed item that mixes a workout overlay, photos
 * and a static map in a fixed order. setup must run first: it fills photos, which the page-change
 * callback and setCurrentPhotoItem read, then attaches the adapter, the page indicator and the
 * previous/next buttons, and picks a square or 4:3 container ratio. The view hides itself when
 * there is nothing to show. It passes itself to the photo click callback as PostPhotosActions, so
 * the receiver can later move the pager to a photo by URL.
 */
package com.dradatro.android.socialfeed.components.photos

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosAdapter.PostPhoto
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedFeedItemPhotosBinding
import com.dradatro.android.socialfeed.model.post.Photo
import com.dradatro.android.socialfeed.presentation.view.PostPhotosActions

class FeedItemPhotosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PostPhotosActions {

    /**
     * setPhotoViewRatio writes these into a ConstraintLayout dimension ratio, so LANDSCAPE becomes
     * "H,4:3".
     */
    enum class PhotoViewRatio(val width: Int, val height: Int) {
        SQUARE(1, 1),
        LANDSCAPE(4, 3)
    }
    /**
     * staticMapUrl and workoutOverlayData each add one page when non-null, and photos adds one
     * page per element.
     */
    data class Data(
        val staticMapUrl: String?,
        val workoutOverlayData: FeedItemPhotosViewWorkoutOverlay.Data?,
        val photos: List<Photo>
    )

    companion object {
        /**
         * Used as the child index where setup expects the pager's inner RecyclerView.
         */
        const val defaultIndex = 0
    }

    /**
     * Passing this as the parent attaches the inflated views to this layout.
     */
    private val binding: ViewSocialFeedFeedItemPhotosBinding =
        ViewSocialFeedFeedItemPhotosBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reading this before setup throws UninitializedPropertyAccessException, and each setup call
     * replaces it.
     */
    lateinit var photos: List<PostPhoto>

    private fun setPhotoViewRatio(ratio: PhotoViewRatio) {
        binding.imagePagerLayoutContainer.clipToOutline = true
        (binding.imagePagerLayoutContainer.layoutParams as LayoutParams).apply {
            // The H prefix makes height follow width: 400 px wide at 4:3 gives 300 px tall.
            dimensionRatio = "H,${ratio.width}:${ratio.height}"
            // The params are assigned back so the container lays out again with the new ratio.
            this@FeedItemPhotosView.binding.imagePagerLayoutContainer.layoutParams = this
        }
    }

    fun setup(data: Data, onWorkoutClick: () -> Unit, onMapClick: () -> Unit, onPhotoClick: (String, PostPhotosActions) -> Unit) {
        val layoutRatio = PhotoViewRatio.LANDSCAPE

        // Order: workout overlay, first photo, static map, remaining photos
        val photos = mutableListOf<PostPhoto>()
        // With an overlay, photos A, B and C, and a map, the pages are Workout, A, Map, B, C.
        data.workoutOverlayData?.let { photos.add(PostPhoto.WorkoutPhoto(it)) }
        data.photos.firstOrNull()?.let { photos.add(PostPhoto.Photo(it.url)) }
        data.staticMapUrl?.let { photos.add(PostPhoto.Map(it)) }
        // subList(1, size) skips the first photo, which was added above, so zero or one photo adds
        // nothing here.
        photos.addAll(if (data.photos.size > 1) data.photos.subList(1, data.photos.size).map { PostPhoto.Photo(it.url) } else emptyList())
        this.photos = photos.toList()

        binding.imagePager.apply {
            (getChildAt(defaultIndex) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            orientation = RecyclerView.HORIZONTAL
            // Keeps one page on each side of the current one laid out.
            offscreenPageLimit = 1
            adapter = FeedItemPhotosAdapter(
                this@FeedItemPhotosView.photos,
                onMapClick,
                onWorkoutClick,
                onPhotoClicked = {
                    onPhotoClick(it, this@FeedItemPhotosView)
                }
            )
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The buttons' click listeners hold the position from the last call, so they
                    // are rebuilt on every page change.
                    updatePhotoButtons(this@FeedItemPhotosView.photos.size)
                }
            })
        }
        // The indicator shows only when there are two or more pages.
        binding.imagePagerIndicatorContainer.visibility = if (photos.size > 1) VISIBLE else GONE
        // The empty configurer gives tabs no text or icon, so the TabLayout only marks pages.
        TabLayoutMediator(binding.imagePagerIndicator, binding.imagePager) { _, _ -> }.attach()
        // Sets the button state for page 0 before any page change fires.
        updatePhotoButtons(photos.size)

        val hasMapOrWorkoutInfo = data.staticMapUrl != null || data.workoutOverlayData != null
        val hasPhoto = data.photos.isNotEmpty()

        val isVisible = hasMapOrWorkoutInfo || hasPhoto
        clipToOutline = true
        visibility = if (isVisible) VISIBLE else GONE

        if (isVisible) {
            if (hasMapOrWorkoutInfo && !hasPhoto) {
                setPhotoViewRatio(layoutRatio)
            } else {
                // One portrait photo switches the whole container to 1:1, map and workout pages
                // included.
                val anyPhotoIsPortrait = data.photos.any { it.orientation == Photo.PhotoOrientation.PORTRAIT }
                if (anyPhotoIsPortrait) setPhotoViewRatio(PhotoViewRatio.SQUARE)
                else setPhotoViewRatio(layoutRatio)
            }
        }
    }

    fun updatePhotoButtons(photoCount: Int) {
        val currentPhotoPosition = binding.imagePager.currentItem

        with (binding.previousPhotoButton) {
            // With 3 pages at position 2, previous shows and next hides, because 2 is not less
            // than 2.
            visibility = if (photoCount > 0 && currentPhotoPosition > 0) VISIBLE else GONE
            setOnClickListener { binding.imagePager.setCurrentItem(currentPhotoPosition - 1, true) }
        }
        with (binding.nextPhotoButton) {
            visibility = if (photoCount > 0 && currentPhotoPosition < photoCount - 1) VISIBLE else GONE
            setOnClickListener { binding.imagePager.setCurrentItem(currentPhotoPosition + 1, true) }
        }
    }

    override fun setCurrentPhotoItem(url: String) {
        // Finds the first page equal to a Photo built from url, and indexOf gives -1 when none
        // matches.
        val targetPosition = photos.indexOf(PostPhoto.Photo(url))
        binding.imagePager.setCurrentItem(targetPosition, false)
    }

    init {
        // Set at construction, before setup turns on clipToOutline, which clips content to this
        // drawable's outline.
        background = ContextCompat.getDrawable(context, R.drawable.social_feed_feed_item_photo_container_background)
    }
}
