/*
 * Supplies blog post cards to a sliding cards list. Items arrive typed as Any and are cast to
 * ContentPost.BlogPost, so a list holding any other type fails with ClassCastException. The diff
 * callbacks use id for identity and the displayed fields for content. bindContent looks up each
 * card's views by hand, sets the image height from the screen width, loads the background image,
 * and forwards bind and click events to the two callbacks the holder passes in.
 */
package com.dradatro.android.socialfeed.feeditems.blogposts

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedBlogPostBinding
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter
import com.dradatro.android.ui.loadingimageview.LoadingImageView

class BlogPostsAdapter(
    val onItemBound: (ContentPost.BlogPost) -> Unit,
    val onItemClick: (ContentPost.BlogPost) -> Unit
) : SlidingCardsEmptyAdapter<Any>() {

    override val layoutResId: Int get() = R.layout.list_item_social_feed_blog_post

    /**
     * Reassigned on every bindContent call, so it always points at the most recently bound card,
     * not at any particular one.
     */
    lateinit var binding: ListItemSocialFeedBlogPostBinding

    /**
     * Cards are matched by postId for identity, and by the fields they show for content.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as ContentPost.BlogPost).id == (newItem as ContentPost.BlogPost).id

    /**
     * Compares the fields bindContent puts on screen. Other fields, such as destinationUrl, are
     * not compared.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldPost = oldItem as ContentPost.BlogPost
        val newPost = newItem as ContentPost.BlogPost
        return oldPost.id == newPost.id &&
            oldPost.title == newPost.title &&
            oldPost.backgroundImageUrl == newPost.backgroundImageUrl &&
            oldPost.category == newPost.category &&
            oldPost.estimatedReadingTime == newPost.estimatedReadingTime
    }

    override fun bindContent(item: Any, holder: CardViewHolder<Any>) {
        val blogPost = item as ContentPost.BlogPost

        // Looks up every card view, failing with the id of the first one that is missing
        binding = run {
            val view = holder.contentView
            val root = view as ConstraintLayout
            // missingId is moved forward just before each lookup, so when a lookup returns null it
            // already holds that view's id for the exception below.
            var missingId = R.id.estimatedReadingTime
            val estimatedReadingTime: TextView? = ViewBindings.findChildViewById(view, R.id.estimatedReadingTime)
            if (estimatedReadingTime != null) {
                missingId = R.id.imageView
                val imageView: LoadingImageView? = ViewBindings.findChildViewById(view, R.id.imageView)
                if (imageView != null) {
                    missingId = R.id.imageViewGradient
                    val imageViewGradient: View? = ViewBindings.findChildViewById(view, R.id.imageViewGradient)
                    if (imageViewGradient != null) {
                        missingId = R.id.imageViewSelectable
                        val imageViewSelectable: View? = ViewBindings.findChildViewById(view, R.id.imageViewSelectable)
                        if (imageViewSelectable != null) {
                            // The title view is looked up with the image library's R.id.title, so
                            // the layout's title view must use that same id.
                            missingId = com.bumptech.glide.R.id.title
                            val title: TextView? = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.title)
                            if (title != null) {
                                missingId = R.id.type
                                val type: TextView? = ViewBindings.findChildViewById(view, R.id.type)
                                if (type != null) {
                                    return@run ListItemSocialFeedBlogPostBinding(
                                        root,
                                        root,
                                        estimatedReadingTime,
                                        imageView,
                                        imageViewGradient,
                                        imageViewSelectable,
                                        title,
                                        type
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns the id into its full
            // resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Called on every bind, before any view is filled, so the holder's viewed tracking runs
        // each time a card is bound or rebound, not once per post.
        onItemBound(blogPost)

        // getDimension returns pixels already scaled for density, and toInt drops the fraction.
        // For example, a 1080 px wide screen with spacing_l of 48 px gives an image height of 1032
        // px.
        val space = holder.contentView.resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_l).toInt()
        val constraint = holder.contentView.resources.displayMetrics.widthPixels - space

        // The image, gradient and selectable layers all get the same height, so the overlays stay
        // the size of the picture.
        binding.imageView.layoutParams = binding.imageView.layoutParams.apply { height = constraint }
        binding.imageViewGradient.layoutParams = binding.imageViewGradient.layoutParams.apply { height = constraint }
        binding.imageViewSelectable.layoutParams = binding.imageViewSelectable.layoutParams.apply { height = constraint }

        // The listener is set again on each bind, so a recycled card reports the post it now
        // shows.
        binding.card.setOnClickListener {
            onItemClick(blogPost)
        }

        // The image is disk-cached with the automatic strategy and center-cropped into the fixed
        // height set above.
        binding.imageView.loadImage(
            ImageBuilder.create(holder.contentView.context).apply {
                url = blogPost.backgroundImageUrl
                cacheStrategies.add(DiskCacheStrategyAutomatic())
                transformations.add(CenterCrop())
            }
        )
        binding.title.text = blogPost.title
        binding.type.text = blogPost.category
        // A null reading time clears the text and hides the label, so a recycled card does not
        // keep the previous post's value.
        blogPost.estimatedReadingTime.run {
            binding.estimatedReadingTime.text = this ?: ""
            binding.estimatedReadingTime.isVisible = this != null
        }
    }
}
