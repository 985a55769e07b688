/*
 * Wraps the rendered training plan share image in a view binding created at construction.
 * bindViews requires logo, subtitle and title in that order, tracking the ID under test so the
 * thrown error names the first one missing. The binding keeps only subtitle, title and the root.
 */
package com.dradatro.android.sharing.training

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutTrainingPlanImageBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider

class TrainingPlanImageLayoutProvider(
    containerView: View
) : ImageLayoutProvider<TrainingPlanSharingParams>(containerView) {

    val binding: LayoutTrainingPlanImageBinding = bindViews(containerView)

    // Binds the layout by hand and fails with the resource name of the first missing view.
    private fun bindViews(containerView: View): LayoutTrainingPlanImageBinding {
        var id = R.id.logo
        // logo is only checked for presence and is not stored in the binding.
        if ((ViewBindings.findChildViewById(containerView, R.id.logo) as ImageView?) != null) {
            id = R.id.subtitle
            val subtitle = ViewBindings.findChildViewById(containerView, R.id.subtitle) as TextView?
            if (subtitle != null) {
                id = com.bumptech.glide.R.id.title
                val title = ViewBindings.findChildViewById(containerView, com.bumptech.glide.R.id.title) as TextView?
                if (title != null) {
                    // The root is cast to ConstraintLayout, so a different root type fails with a
                    // ClassCastException.
                    return LayoutTrainingPlanImageBinding(subtitle, title, containerView as ConstraintLayout)
                }
            }
        }
        val resourceName = containerView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
