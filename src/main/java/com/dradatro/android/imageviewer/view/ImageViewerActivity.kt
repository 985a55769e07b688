/*
 * Shows a list of photo URLs in a horizontal pager, opening at the one the caller picked, and
 * returns the URL on screen when the user leaves. Callers use launch or createIntent to pack the
 * selected URL and the list into extras; onCreate reads them, fills the adapter and positions the
 * pager. Photo taps reach the activity through the adapter's callback, which toggles the system
 * bars and the close button. Back or close sends the current page's URL back as the result.
 */
package com.dradatro.android.imageviewer.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.dradatro.android.image.viewer.databinding.ActivityImageViewerBinding
import com.dradatro.android.kotlinfunctions.mutableLazy

class ImageViewerActivity : AppCompatActivity() {

    val binding: ActivityImageViewerBinding by mutableLazy {
        ActivityImageViewerBinding.inflate(layoutInflater)
    }

    /**
     * Flipped only by photo taps; false means the system bars and close button are shown.
     */
    var fullscreen = false
    /**
     * Both bar types are hidden and shown together, so fullscreen also covers the display cutout
     * area.
     */
    val systemBarsType = WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout()

    /**
     * Each photo tap flips fullscreen; with BEHAVIOR_SHOW_BARS_BY_TOUCH a touch can bring the bars
     * back, but the flag changes only on the next photo tap.
     */
    val viewPagerAdapter = ImageViewerAdapter {
        fullscreen = fullscreen.not()
        if (fullscreen) {
            WindowInsetsControllerCompat(window, binding.root)
                .apply {
                    hide(systemBarsType)
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
                }
            binding.closeButton.isGone = true
        } else {
            WindowInsetsControllerCompat(window, binding.root)
                .show(systemBarsType)
            binding.closeButton.isVisible = true
        }
    }

    override fun onBackPressed() {
        // Precondition: photos holds at least one URL, since currentItem indexes straight into it.
        val currentDisplayedPhotoUrl = viewPagerAdapter.photos[binding.imagePager.currentItem]

        val intent = Intent().apply {
            putExtra(EXTRAS_LAST_VIEWED_PHOTO_URL, currentDisplayedPhotoUrl)
        }
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive the URL.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Only the close button is padded by the top system bar inset; the insets are returned
        // unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.closeButton.updatePadding(top = systemBarInsets.top)
            insets
        }

        // Both extras are required and a missing one throws IllegalArgumentException; createIntent
        // always sets both.
        val selectedPhotoUrl = intent.getStringExtra(
            EXTRAS_SELECTED_PHOTO_URL
        ) ?: throw IllegalArgumentException("$EXTRAS_SELECTED_PHOTO_URL is missing")

        val photoUrlList = intent.getStringArrayListExtra(EXTRAS_PHOTO_LIST)
            ?: throw IllegalArgumentException("$EXTRAS_PHOTO_LIST is missing")

        // The list is replaced whole, so notifyDataSetChanged is needed for the pager to rebind
        // its pages.
        viewPagerAdapter.photos = photoUrlList
        viewPagerAdapter.notifyDataSetChanged()

        binding.imagePager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps one page on each side of the current one laid out.
            offscreenPageLimit = 1

            adapter = viewPagerAdapter
            // indexOf gives the first match, so a URL listed twice opens at its first position;
            // false skips the scroll animation.
            setCurrentItem(photoUrlList.indexOf(selectedPhotoUrl), false)
        }

        // The close button takes the same path as back, so it also returns the current URL.
        binding.closeButton.setOnClickListener { onBackPressed() }
    }

    companion object {

        /**
         * Used only inside this class; the other two keys are internal, visible to code in the
         * same module.
         */
        private val EXTRAS_SELECTED_PHOTO_URL = "extras_selected_photo_url"
        internal val EXTRAS_PHOTO_LIST = "extras_photo_list"
        internal val EXTRAS_LAST_VIEWED_PHOTO_URL = "extras_last_viewed_photo_url"

        fun launch(
            context: Context,
            activityLauncher: ActivityResultLauncher<Intent>?,
            selectedPhotoUrl: String,
            photosUrl: List<String>
        ) {
            // launch returns Unit, never null, so startActivity runs only when no launcher is
            // given, and then no result reaches the caller.
            activityLauncher
                ?.launch(createIntent(context, selectedPhotoUrl, photosUrl))
            ?: context.startActivity(createIntent(context, selectedPhotoUrl, photosUrl))
        }

        fun createIntent(
            context: Context,
            selectedPhotoUrl: String,
            photosUrl: List<String>
        ): Intent {
            // The list is copied into an ArrayList because putStringArrayListExtra only accepts
            // that type.
            return Intent(context, ImageViewerActivity::class.java)
                .putExtra(EXTRAS_SELECTED_PHOTO_URL, selectedPhotoUrl)
                .putStringArrayListExtra(EXTRAS_PHOTO_LIST, ArrayList(photosUrl))
        }
    }
}
