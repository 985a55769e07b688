/*
 * Moves the feed photo pager one page from a position fixed at construction, with smooth
 * scrolling: code 0 goes back, any other code goes forward.
 */
package socialfeed

import android.view.View
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedFeedItemPhotosBinding

class FeedPhotosPagerClickListener(private val binding: ViewSocialFeedFeedItemPhotosBinding, private val position: Int, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // position is captured when the listener is built, so the target does not track later
            // page changes.
            0 -> binding.imagePager.setCurrentItem(position - 1, true)
            else -> binding.imagePager.setCurrentItem(position + 1, true)
        }
    }
}
