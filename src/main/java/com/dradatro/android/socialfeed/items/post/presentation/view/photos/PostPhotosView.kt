/*
 * Shows a post's media as a horizontally swiped pager, with dot indicators and previous/next
 * buttons. The pages are, in order, an optional static map, an optional workout overlay, then the
 * photos. setup builds that page list, installs the adapter and a page-change callback, and
 * attaches the indicator. It then calls updatePhotoButtons and picks the pager's aspect ratio. The
 * callback reruns updatePhotoButtons on every page change, because the button listeners capture
 * the position they were built with.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view.photos

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostPhotosBinding
import com.dradatro.android.socialfeed.items.post.presentation.view.photos.PostPhotosAdapter.PostPhoto
import com.dradatro.android.socialfeed.model.post.Photo

internal class PostPhotosView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_social_feed_post_photos, this)
    }

    data class Data(
        val staticMapUrl: String?,
        val workoutOverlayData: PostPhotosViewWorkoutOverlay.Data?,
        val photos: List<Photo>
    )

    enum class PhotoViewRatio(val width: Int, val height: Int) {
        SQUARE(width = 1, height = 1),
        LANDSCAPE(width = 4, height = 3)
    }

    /**
     * Binds to children already added by the first init block, which runs before this initializer
     * because both run in declaration order.
     */
    private val binding = ViewSocialFeedPostPhotosBinding.bind(this)

    init {
        background = ContextCompat.getDrawable(context, R.drawable.social_feed_post_photo_container_background)
    }

    private fun setPhotoViewRatio(ratio: PhotoViewRatio) {
        binding.imagePagerLayoutContainer.apply {
            clipToOutline = true
            (layoutParams as ConstraintLayout.LayoutParams).let {
                // The "H," prefix makes ConstraintLayout derive the height from the width, so
                // LANDSCAPE on a 400px-wide pager gives 300px.
                it.dimensionRatio = "H,${ratio.width}:${ratio.height}"
                layoutParams = it
            }
        }
    }

    fun setup(data: Data, onPhotoClick: () -> Unit) {
        // A map plus two photos yields three pages, so the indicator shows.
        val photosWithOverlay = mutableListOf<PostPhoto>().apply {
            data.staticMapUrl?.let { add(PostPhoto.Map(it)) }
            data.workoutOverlayData?.let { add(PostPhoto.WorkoutPhoto(it)) }
            addAll(data.photos.map { PostPhoto.Photo(it.url) })
        }.toList()

        binding.imagePager.apply {
            // Disable over scroll effect
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 1

            adapter = PostPhotosAdapter(photosWithOverlay) { onPhotoClick() }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Rebuilds the button listeners so they step from the newly selected page.
                    updatePhotoButtons(photosWithOverlay.size)
                }
            })
        }

        // Dots appear only with two or more pages.
        binding.imagePagerIndicatorContainer.isVisible = photosWithOverlay.size > 1

        TabLayoutMediator(
            binding.imagePagerIndicator, binding.imagePager,
            TabLayoutMediator.TabConfigurationStrategy { tab, _ -> tab.view.isClickable = false }
        ).attach()


        // Sets the buttons for the initial page, before any page change fires.
        updatePhotoButtons(photosWithOverlay.size)

        val hasMapOrWorkoutOverlay = data.staticMapUrl != null || data.workoutOverlayData != null
        val hasPhotos = data.photos.isNotEmpty()
        val hasPhotosOrMapOrOverlay = hasPhotos || hasMapOrWorkoutOverlay

        clipToOutline = true

        isVisible = hasPhotosOrMapOrOverlay

        if (hasPhotosOrMapOrOverlay) {
            // Only a map or overlay gives 4:3. Any portrait photo switches to square, even when a
            // map is present.
            if (hasMapOrWorkoutOverlay && !hasPhotos) {
                setPhotoViewRatio(PhotoViewRatio.LANDSCAPE)
            } else {
                if (data.photos.any { it.orientation == Photo.PhotoOrientation.PORTRAIT }) {
                    setPhotoViewRatio(PhotoViewRatio.SQUARE)
                } else {
                    setPhotoViewRatio(PhotoViewRatio.LANDSCAPE)
                }
            }
        }
    }

    /**
     * Update left and right button visibility and listeners.
     */
    fun updatePhotoButtons(photosCount: Int) {
        binding.imagePager.apply {
            // Read once, so the listeners below stay tied to this value. With 3 pages at position
            // 0, previous is hidden and next moves to 1.
            val currentPosition = currentItem
            binding.previousPhotoButton.apply {
                isVisible = photosCount > 0 && currentPosition > 0
                setOnClickListener { setCurrentItem(currentPosition - 1, true) }
            }

            binding.nextPhotoButton.apply {
                // A zero count hides both buttons.
                isVisible = photosCount > 0 && currentPosition < photosCount - 1
                setOnClickListener { setCurrentItem(currentPosition + 1, true) }
            }
        }
    }
}
