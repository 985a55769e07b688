/*
 * Fills sliding cards with content posts. Cards are matched by post id and redrawn when the posts
 * differ. Each card gets an image whose height follows the screen width, plus a rounded,
 * center-cropped image and an optional title. Blog posts also get a type and a teaser. Bind and
 * click events go back through the two lambdas passed in, which the owning feed item supplies.
 */
package com.dradatro.android.socialfeed.items.contentposts

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.RoundedCorners
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter
import com.dradatro.android.util.DeviceUtil
import kotlinx.android.synthetic.main.list_item_social_feed_content_post.view.*

internal class ContentPostsAdapter(
    private val onPostBound: (ContentPost) -> Unit,
    private val onPostClicked: (ContentPost) -> Unit
) : SlidingCardsEmptyAdapter() {

    override val layoutId: Int
        get() = R.layout.list_item_social_feed_content_post

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ContentPost).id == (newItem as ContentPost).id
    }

    // Full equality, so any changed field counts as changed content.
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ContentPost) == (newItem as ContentPost)
    }

    override fun bindGenericContentView(contentCard: Any, holder: CardViewHolder) {
        // Smart cast: anything that is not a ContentPost throws ClassCastException here.
        contentCard as ContentPost
        with(holder.itemView) {
            val margin = DeviceUtil.dpToPx(context, 32f)
            // Height is screen width minus the 32dp margin. For example, a 1080px-wide screen with
            // a 96px margin gives 984px. The same height goes to all three image layers so they
            // stay aligned.
            val dynamicHeight = resources.displayMetrics.widthPixels - margin
            imageView.updateLayoutParams<ViewGroup.LayoutParams> { height = dynamicHeight }
            imageViewGradient.updateLayoutParams { height = dynamicHeight }
            imageViewSelectable.updateLayoutParams { height = dynamicHeight }
            contentPostContainer.setOnClickListener { onPostClicked(contentCard) }
            val cornerRadius =
                context.resources.getDimensionPixelSize(R.dimen.spacing_xs)

            imageView.load(
                ImageBuilder(context).apply {
                    url = contentCard.imageUrl
                    cacheStrategies.add(DiskCacheStrategyAutomatic())
                    transformations.add(CenterCrop())
                    transformations.add(RoundedCorners(cornerRadius))
                }
            )
            (contentCard.title ?: "").let {
                title.text = it
                title.isVisible = it.isNotEmpty()
            }

            when (contentCard) {
                is ContentPost.BlogContentPost -> {
                    // Only blog posts report being bound, so view tracking fires for no other
                    // kind.
                    onPostBound(contentCard)
                    type.text = contentCard.type
                    // A null or empty type hides the label; the teaser below follows the same
                    // rule.
                    type.isVisible = contentCard.type?.isNotEmpty() == true
                    teaser.text = contentCard.teaser
                    teaser.isVisible = contentCard.teaser?.isNotEmpty() == true
                }
            }
        }
    }
}
