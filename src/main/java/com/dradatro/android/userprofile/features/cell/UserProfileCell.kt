/*
 * Clickable row view that inflates its layout into itself and then checks that the layout holds
 * the five child views it needs. It throws if any of them is missing. After the check it uses the
 * theme's selectableItemBackground as its background, so the row shows touch feedback.
 */
package com.dradatro.android.userprofile.features.cell

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView

class UserProfileCell(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_user_profile_cell, this)

        // The inflated layout must contain all of these child views
        val missingId = when {
            // Checks run top to bottom and the first missing ID is the result, so only one missing
            // view is reported even if several are absent.
            ViewBindings.findChildViewById<RtImageView>(this, R.id.arrow) == null -> R.id.arrow
            ViewBindings.findChildViewById<RtImageView>(this, com.bumptech.glide.R.id.icon) == null -> com.bumptech.glide.R.id.icon
            ViewBindings.findChildViewById<RtImageView>(this, R.id.premiumBadge) == null -> R.id.premiumBadge
            ViewBindings.findChildViewById<TextView>(this, com.bumptech.glide.R.id.text) == null -> com.bumptech.glide.R.id.text
            ViewBindings.findChildViewById<TextView>(this, com.bumptech.glide.R.id.title) == null -> com.bumptech.glide.R.id.title
            else -> null
        }
        if (missingId != null) {
            // getResourceName returns the full package:type/entry name, so the message identifies
            // the exact missing ID.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val outValue = TypedValue()
        // With resolveRefs true, outValue.resourceId holds the drawable the attribute finally
        // points to, which then becomes the background.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        this.setBackgroundResource(outValue.resourceId)
    }
}
