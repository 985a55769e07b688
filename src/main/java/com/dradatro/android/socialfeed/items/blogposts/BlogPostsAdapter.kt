/*
 * Binds blog post cards for a sliding cards view. Each card shows the post image, title, category
 * and an optional reading time. Binding a card reports it through onViewed, and a tap reports it
 * through onClicked. The diffing overrides cast both items to ContentPost.BlogPost, so only blog
 * posts may be given to this adapter. Identity is the id, and content equality compares every
 * field the card shows.
 */
package com.dradatro.android.socialfeed.items.blogposts

import android.view.View
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.RoundedCorners
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedBlogPostBinding
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter

class BlogPostsAdapter(
    val onViewed: (ContentPost.BlogPost) -> Unit,
    val onClicked: (ContentPost.BlogPost) -> Unit
) : SlidingCardsEmptyAdapter() {

    private lateinit var binding: ListItemSocialFeedBlogPostBinding

    override val layoutResID = R.layout.list_item_social_feed_blog_post

    override fun areItemsTheSame(
        oldSlidingCard: Any,
        newSlidingCard: Any
    ): Boolean = (oldSlidingCard as ContentPost.BlogPost).id == (newSlidingCard as ContentPost.BlogPost).id

    override fun areContentsTheSame(
        oldSlidingCard: Any,
        newSlidingCard: Any
    ): Boolean = with(oldSlidingCard as ContentPost.BlogPost) {
        val newPost = newSlidingCard as ContentPost.BlogPost
        // Fields that are not displayed, such as the url, are left out, so a change to them alone
        // does not rebind the card.
        id == newPost.id && title == newPost.title && imageUrl == newPost.imageUrl &&
            category == newPost.category && readingTime == newPost.readingTime
    }

    override fun bindView(slidingCard: Any, viewHolder: SlidingCardsEmptyAdapter.CardViewHolder) {
        val blogPost = slidingCard as ContentPost.BlogPost
        // The binding is rebuilt from the holder's itemView on every bind, so the field refers to
        // the card bound last.
        binding = ListItemSocialFeedBlogPostBinding.bind(viewHolder.itemView)
        // This fires on every bind, including a rebind of the same post after scrolling back.
        onViewed.invoke(blogPost)

        with(binding) {
            root.setOnClickListener { onClicked.invoke(blogPost) }

            // The image is as tall as the screen is wide, minus spacing_l; with a 1080 px screen
            // and a 48 px spacing this gives 1032 px. The gradient and selection overlays get the
            // same height so they cover the image exactly.
            val actualPostImageHeight = root.resources.displayMetrics.widthPixels - root.resources.getDimension(R.dimen.spacing_l).toInt()
            imageView.layoutParams = imageView.layoutParams.apply { height = actualPostImageHeight }
            imageViewGradient.layoutParams = imageViewGradient.layoutParams.apply { height = actualPostImageHeight }
            imageViewSelectable.layoutParams = imageViewSelectable.layoutParams.apply { height = actualPostImageHeight }

            val imageCornerRadius = root.context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
            imageView.loadImage(
                ImageBuilder(root.context).apply {
                    url = blogPost.imageUrl
                    cacheStrategies.add(DiskCacheStrategyAutomatic())
                    transformations.add(CenterCrop())
                    transformations.add(RoundedCorners(imageCornerRadius))
                }
            )

            title.text = blogPost.title
            type.text = blogPost.category
            estimatedReadingTime.text = blogPost.readingTime.orEmpty()
            // A null reading time hides the label instead of showing empty text.
            estimatedReadingTime.visibility = if (blogPost.readingTime != null) View.VISIBLE else View.GONE
        }
    }
}
