/*
 * Shows one header string as a list row: Groupie inflates the header layout, calls
 * initializeViewBinding to build the binding from the inflated view, and then calls bind to put
 * the header text on it.
 */
package com.dradatro.android.events.features.about.view.items

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.dradatro.android.events.databinding.ItemAboutHeaderBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

/**
 * One item per header string; the binding holds only the header text, but the guidelines are still
 * checked below.
 */
internal data class AboutHeaderItem(
    val header: String
) : BindableItem<ItemAboutHeaderBinding>() {

    override fun getLayout(): Int = R.layout.item_about_header

    override fun bind(itemView: ItemAboutHeaderBinding, position: Int) {
        with(itemView) {
            titleView.text = header
        }
    }

    override fun initializeViewBinding(view: View): ItemAboutHeaderBinding {
        // Looks up the required views and reports the first one that is missing
        var missingId = R.id.guidelineLeft
        // The checks are nested, so missingId names the first view that could not be found, in the
        // order left guideline, right guideline, header text. Once an earlier view is absent, the
        // later ones are never looked up.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineLeft) != null) {
            missingId = R.id.guidelineRight
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineRight) != null) {
                missingId = R.id.headerText
                val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.headerText)
                if (headerText != null) {
                    // The root is cast to ConstraintLayout. The two guidelines must be present,
                    // but they are not passed to the binding.
                    return ItemAboutHeaderBinding(headerText, view as ConstraintLayout)
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        // Throwing here means no partial binding is ever returned.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
