/*
 * Binds workout cards in a horizontal sliding-cards list, where each item is a SlidingCardItem
 * cast from Any. Items are matched by their value and compared in full for content. Binding finds
 * the image, title and description views, fills the image, and shows or hides the two texts. When
 * one text is empty, the other moves down by the spacing dimension that bindContent reads before
 * applyMargins uses it.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import com.dradatro.android.zendesk.R

class BaseWorkoutAdapter : SlidingCardsEmptyAdapter<Any>() {
    private var spacing: Int = 0

    /**
     * Identity rests on the card's value alone, while areContentsTheSame below compares the whole
     * items with equals.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as SlidingCardItem<*>
        val new = newItem as SlidingCardItem<*>

        return old.value == new.value
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as SlidingCardItem<*>
        val new = newItem as SlidingCardItem<*>
        return old == new
    }

    override fun bindContent(data: Any, holder: SlidingCardsEmptyAdapter.CardViewHolder<Any>) {
        val basicWorkoutCardItem = data as SlidingCardItem<*>

        val context = holder.itemView.context
        // Read on every bind because applyMargins has no context of its own and needs the spacing
        // in pixels.
        spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_s)
        with(holder.contentView) {
            val imageView = ViewBindings.findChildViewById<LoadingImageView>(this, com.bumptech.glide.R.id.image)
            val textDescription = ViewBindings.findChildViewById<TextView>(
                this,
                com.dradatro.android.results.lite.R.id.textDescription
            )
            val textTitle = ViewBindings.findChildViewById<TextView>(
                this,
                com.dradatro.android.results.lite.R.id.textTitle
            )
            // If any of the three views is absent, binding stops with an exception that names the
            // missing resource instead of failing later on a null view.
            if (imageView == null || textDescription == null || textTitle == null) {
                // Report the first view in lookup order that could not be found
                val missingId = when {
                    imageView == null -> com.bumptech.glide.R.id.image
                    textDescription == null -> com.dradatro.android.results.lite.R.id.textDescription
                    else -> com.dradatro.android.results.lite.R.id.textTitle
                }
                val missingViewId = resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingViewId")
            }
            // The content view must be a LinearLayout, because applyMargins works on its padding
            // and LinearLayout layout params.
            val parent = this as LinearLayout

            // An icon resource wins; the image builder is used only when iconRes is null, with the
            // rectangle placeholder for both loading and error, and if both are null the image
            // view is left untouched.
            basicWorkoutCardItem.iconRes?.let {
                imageView.imageView.setImageResource(it)
            } ?: run {
                basicWorkoutCardItem.imageBuilder?.let { imageBuilder ->
                    imageBuilder.errorResId = com.dradatro.android.results.lite.R.drawable.rectangle_img_placeholder
                    imageBuilder.placeholderResId = com.dradatro.android.results.lite.R.drawable.rectangle_img_placeholder
                    imageView.loadImage(imageBuilder)
                }
            }

            val title = basicWorkoutCardItem.title
            // With no title, the description takes its place with three lines, spacing_s as its
            // top margin and spacing_s as the card's bottom padding.
            if (TextUtils.isEmpty(title)) {
                textTitle.visibility = View.GONE
                textDescription.setLines(3)
                applyMargins(parent, textDescription)
            } else {
                textTitle.visibility = View.VISIBLE
                textTitle.text = title
            }

            val description = basicWorkoutCardItem.subtitle
            // With no description, the title gets the top margin and the card gets the bottom
            // padding; if both texts are empty, both views end up hidden.
            if (TextUtils.isEmpty(description)) {
                textDescription.visibility = View.GONE
                applyMargins(parent, textTitle)
            } else {
                textDescription.visibility = View.VISIBLE
                // The item's style is used directly as the description's line count.
                textDescription.setLines(basicWorkoutCardItem.style)
                textDescription.text = description
            }
        }
    }

    override val layoutResId: Int get() {
        return com.dradatro.android.results.lite.R.layout.list_item_base_workout
    }

    /**
     * Changes only the bottom padding of the layout and the top margin of the target, keeping the
     * other padding sides; assigning layoutParams back makes the view apply the new margin.
     */
    private fun applyMargins(linearLayout: LinearLayout, targetView: TextView) {
        linearLayout.setPadding(linearLayout.paddingLeft,
            linearLayout.paddingTop,
            linearLayout.paddingRight,
            spacing)
        val params: LinearLayout.LayoutParams = targetView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = spacing
        targetView.layoutParams = params
    }
}
