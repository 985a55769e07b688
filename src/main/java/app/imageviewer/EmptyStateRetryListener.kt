/*
 * Retries an image load when the empty-state view's call-to-action button is clicked, rendering
 * the same image request into the view holder's photo view.
 */
package app.imageviewer

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageviewer.view.ImageViewerAdapter
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

class EmptyStateRetryListener(val imageBuilder: ImageBuilder,
 val viewHolder: ImageViewerAdapter.ViewHolder
) : RtEmptyStateView.OnCtaButtonClickListener {
	override fun onCtaButtonClicked() {
		RtImageLoader.loadImage(imageBuilder).into(viewHolder.binding.photo)
	}
}
