/*
 * Binds the running share image's views from an inflated container and renders stat values into
 * them. The init block finds each child by ID, throws on the first missing one, and wraps the root
 * with seven found views in LayoutImageRunningBinding. setupValueView draws an ActivityValueView
 * into a bitmap for one ImageView and sizes it against its ConstraintLayout parent.
 */
package com.dradatro.android.sharing.running

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.dradatro.android.maps.providers.google.TraceBitmapFactory
import com.dradatro.android.maps.providers.google.TraceLatLng
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageRunningBinding
import com.dradatro.android.sharing.running.activity.ActivitySharingParams
import com.dradatro.android.sharing.ui.ActivityValueView
import com.dradatro.android.sharing.ui.ImageLayoutProvider

class RunningImageLayoutProvider(containerView: View): ImageLayoutProvider<ActivitySharingParams>(containerView) {

    val binding: LayoutImageRunningBinding

    init {
        // Looks up the layout's views in order and fails on the first required one that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = containerView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The gradient, the three watermark guidelines and the logo are only checked for presence;
        // their results are discarded.
        ViewBindings.findChildViewById<ImageView>(containerView, R.id.gradientBottom)
            ?: missingView(R.id.gradientBottom)
        val guideLine = ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLine)
            ?: missingView(R.id.guideLine)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLineWatermarkBottom)
            ?: missingView(R.id.guideLineWatermarkBottom)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLineWatermarkEnd)
            ?: missingView(R.id.guideLineWatermarkEnd)
        ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLineWatermarkStart)
            ?: missingView(R.id.guideLineWatermarkStart)
        ViewBindings.findChildViewById<ImageView>(containerView, R.id.logo)
            ?: missingView(R.id.logo)
        val mapTrace = ViewBindings.findChildViewById<ImageView>(containerView, R.id.mapTrace)
            ?: missingView(R.id.mapTrace)
        val mapboxWatermark = ViewBindings.findChildViewById<ImageView>(containerView, R.id.mapboxWatermark)
            ?: missingView(R.id.mapboxWatermark)
        val sportType = ViewBindings.findChildViewById<ImageView>(containerView, R.id.sportType)
            ?: missingView(R.id.sportType)
        val value1 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.value1)
            ?: missingView(R.id.value1)
        val value2 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.value2)
            ?: missingView(R.id.value2)
        val value3 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.value3)
            ?: missingView(R.id.value3)

        // The cast throws ClassCastException when the root is not a ConstraintLayout; the binding
        // keeps the root plus seven captured views in this argument order.
        binding = LayoutImageRunningBinding(
            containerView as ConstraintLayout,
            guideLine,
            mapTrace,
            mapboxWatermark,
            sportType,
            value1,
            value2,
            value3
        )
    }

    /**
     * Declared after init, so it is created only once the binding lookups above have succeeded.
     */
    val traceBitmapFactory = TraceBitmapFactory(400, 400, 12f)
    /**
     * Starts as null; nothing in this class assigns or reads it.
     */
    var traceLatLngs: List<TraceLatLng>? = null

    /**
     * value, label, unit and suffix go to ActivityValueView as given, nulls included.
     */
    fun setupValueView(view: ImageView, value: Int?, label: String?, unit: String?, suffix: String?) {
        val bitmap = ActivityValueView(containerView.context, value, label, unit, suffix).toBitmap()
        view.setImageBitmap(bitmap)

        // Views without a label get the shorter height: for a 1000 px constraint area that is 66.5
        // px without a label and about 113 px with one. The fraction only applies when the view's
        // height is set to match constraints.
        val ratio = if (label.isNullOrEmpty()) 0.0665f else 0.11305f
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentHeight = ratio
            // Reassigning the params makes the view request a new layout, so the new fraction
            // takes effect.
            view.layoutParams = this
        }
    }

}
