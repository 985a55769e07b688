/*
 * Routes a click in a feed item's photos row to its view holder: code 0 goes to the map handler,
 * any other code to the workout-photo handler.
 */
package socialfeed

import android.view.View
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosAdapter

class FeedPhotosClickListener(private val viewHolder: FeedItemPhotosAdapter.ViewHolder, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> viewHolder.onMapClicked()
            else -> viewHolder.onWorkoutPhotoClicked()
        }
    }
}
