/*
 * Fills a card layout with an image, a title and a description from a SlidingCardItem, hiding
 * whichever text is empty and changing line counts and spacing to suit. The base class passes each
 * bind to bindContent, which looks up the three child views on every call. Two items count as the
 * same entry when their value fields are equal, and as unchanged only when they are equal as a
 * whole. bindContent sets spacing before any applySpacing call, which reads it.
 */
package com.dradatro.android.ui.components.slidingcards

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.zendesk.R

/**
 * A default adapter for [SlidingCardItem].
 */
class SlidingCardsDefaultAdapter : SlidingCardsEmptyAdapter<SlidingCardItem<*>>() {

    override val layoutResId: Int
        get() = com.dradatro.android.results.lite.R.layout.list_item_sliding_card_default

    override fun areItemsTheSame(oldItem: SlidingCardItem<*>, newItem: SlidingCardItem<*>): Boolean =
        oldItem.value == newItem.value

    override fun areContentsTheSame(oldItem: SlidingCardItem<*>, newItem: SlidingCardItem<*>): Boolean =
        oldItem == newItem

    /**
     * Pixel size of spacing_s, refreshed at the start of every bind; it is 0 until the first bind,
     * so an applySpacing call before then sets zero padding and margin.
     */
    var spacing: Int = 0

    override fun bindContent(item: SlidingCardItem<*>, holder: SlidingCardsEmptyAdapter.CardViewHolder<SlidingCardItem<*>>) {
        spacing = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.spacing_s)
        // If the content layout lacks one of these children, the lookup throws
        // NullPointerException naming the missing ID's resource.
        val ButterKnife_View_imageView:RtImageView = ViewBindings.findChildViewById(holder.contentView, com.bumptech.glide.R.id.image)?:throw NullPointerException("Missing required view with ID: " + holder.contentView.resources.getResourceName(com.bumptech.glide.R.id.image))
        val ButterKnife_View_textViewDescription:TextView= ViewBindings.findChildViewById(holder.contentView, com.dradatro.android.results.lite.R.id.textDescription)?:throw NullPointerException("Missing required view with ID: " + holder.contentView.resources.getResourceName(com.dradatro.android.results.lite.R.id.textDescription))
        val ButterKnife_View_textViewTitle:TextView= ViewBindings.findChildViewById(holder.contentView, com.dradatro.android.results.lite.R.id.textTitle)?:throw NullPointerException("Missing required view with ID: " + holder.contentView.resources.getResourceName(com.dradatro.android.results.lite.R.id.textTitle))
       // The content view must be a LinearLayout, or this cast throws; applySpacing edits its
       // padding.
       val root = holder.contentView as LinearLayout

        // iconRes takes priority over imageBuilder; with both null the image view is not touched,
        // so it keeps whatever it showed before.
        if (item.iconRes != null) {
            ButterKnife_View_imageView.setImageResource(item.iconRes)
        } else if (item.imageBuilder != null){
            RtImageLoader.loadImageChecked(item.imageBuilder).into(ButterKnife_View_imageView)
        }

        item.title.apply {
            // TextUtils.isEmpty is true for null as well as for an empty string.
            if (TextUtils.isEmpty(this)) {
                ButterKnife_View_textViewTitle.visibility = View.GONE
                ButterKnife_View_textViewDescription.setLines(3)
                applySpacing(root, ButterKnife_View_textViewDescription)
            } else {
                ButterKnife_View_textViewTitle.visibility = View.VISIBLE
                ButterKnife_View_textViewTitle.text = this
            }
        }


        item.subtitle.apply {
            if (TextUtils.isEmpty(this)) {
                ButterKnife_View_textViewDescription.visibility = View.GONE
                // With both texts empty, both views end up gone and applySpacing runs twice, the
                // second time on the hidden title.
                applySpacing(root, ButterKnife_View_textViewTitle)
            } else {
                // item.style is used as the line count of the description, or three lines when
                // there is no title.
                ButterKnife_View_textViewDescription.visibility = View.VISIBLE
                ButterKnife_View_textViewDescription.setLines(if (TextUtils.isEmpty(item.title)) 3 else item.style)
                ButterKnife_View_textViewDescription.text = this
            }
        }
    }

    /**
     * Sets the root's bottom padding and the given view's top margin to spacing, keeping the other
     * padding sides; the view's params must be LinearLayout.LayoutParams.
     */
    fun applySpacing(root: LinearLayout, spacingOwner: TextView) {
        root.setPadding(
            root.paddingLeft,
            root.paddingTop,
            root.paddingRight,
            spacing
        )
        val currentParams = spacingOwner.layoutParams as LinearLayout.LayoutParams
        currentParams.topMargin = spacing
        spacingOwner.layoutParams = currentParams
    }
}
