/*
 * Shows one Section as a list row, with a plain-text title and a description set through
 * setHtmlText. initializeViewBinding checks the two guidelines, then the description, then the
 * title, and builds the binding only when all four are found. bind then copies the section's
 * fields onto the two text views.
 */
package com.dradatro.android.events.features.about.view.items

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.dradatro.android.events.databinding.ItemAboutSectionBinding
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Because this is a data class, two items compare equal whenever their sections are equal.
 */
internal data class AboutSectionItem(
    val section: Section
) : BindableItem<ItemAboutSectionBinding>() {

    override fun getLayout(): Int = R.layout.item_about_section

    override fun bind(viewBinding: ItemAboutSectionBinding, position: Int) {
        with(viewBinding) {
            sectionTitle.text = section.title
            // The description goes through the setHtmlText extension, while the title is assigned
            // directly as plain text.
            sectionDescription.setHtmlText(section.description)
        }
    }

    override fun initializeViewBinding(view: View): ItemAboutSectionBinding {
        // Looks up the required views and reports the first one that is missing
        var missingId = R.id.guidelineLeft
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineLeft) != null) {
            missingId = R.id.guidelineRight
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineRight) != null) {
                // The description is looked up before the title, so if both are absent the error
                // names sectionDescription.
                missingId = R.id.sectionDescription
                val sectionDescription = ViewBindings.findChildViewById<TextView>(view, R.id.sectionDescription)
                if (sectionDescription != null) {
                    missingId = R.id.sectionTitle
                    val sectionTitle = ViewBindings.findChildViewById<TextView>(view, R.id.sectionTitle)
                    if (sectionTitle != null) {
                        // The binding keeps the root and the two text views. The guidelines only
                        // have to exist and are not stored.
                        return ItemAboutSectionBinding(view as ConstraintLayout, sectionDescription, sectionTitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
