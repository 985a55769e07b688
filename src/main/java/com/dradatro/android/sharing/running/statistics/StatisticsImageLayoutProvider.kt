/*
 * Builds the view binding for the statistics share image by looking up each required child of the
 * container view. The lookups are nested, so the first missing view ends the search. The variable
 * id always holds the view currently being checked, which lets the error message name it. The
 * binding is created once, when the provider is constructed, so construction fails if any view is
 * absent.
 */
package com.dradatro.android.sharing.running.statistics

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageStatsBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider

class StatisticsImageLayoutProvider(containerView: View) :
    ImageLayoutProvider<StatisticsSharingParams>(containerView) {

    // Every required view must be present, otherwise the id of the first missing one is reported
    val binding: LayoutImageStatsBinding = run {
        // id is set before each lookup rather than after it, so when the throw is reached it names
        // the view whose lookup returned null.
        var id = R.id.activityCount
        val activityCount = ViewBindings.findChildViewById<ImageView>(containerView, R.id.activityCount)
        if (activityCount != null) {
            id = R.id.gradientBottom
            // gradientBottom, both guidelines and logo are only checked for presence; the binding
            // constructor does not take them.
            if (ViewBindings.findChildViewById<ImageView>(containerView, R.id.gradientBottom) != null) {
                id = R.id.guideLine
                if (ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLine) != null) {
                    id = R.id.guideLineHorizontal
                    if (ViewBindings.findChildViewById<Guideline>(containerView, R.id.guideLineHorizontal) != null) {
                        id = R.id.logo
                        if (ViewBindings.findChildViewById<ImageView>(containerView, R.id.logo) != null) {
                            id = R.id.stat1
                            val stat1 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.stat1)
                            if (stat1 != null) {
                                id = R.id.stat2
                                val stat2 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.stat2)
                                if (stat2 != null) {
                                    id = R.id.stat3
                                    val stat3 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.stat3)
                                    if (stat3 != null) {
                                        id = R.id.stat4
                                        val stat4 = ViewBindings.findChildViewById<ImageView>(containerView, R.id.stat4)
                                        if (stat4 != null) {
                                            id = R.id.timePeriod
                                            val timePeriod = ViewBindings.findChildViewById<ImageView>(containerView, R.id.timePeriod)
                                            if (timePeriod != null) {
                                                // The cast assumes the container itself is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here, not the missing-view
                                                // error.
                                                return@run LayoutImageStatsBinding(
                                                    containerView as ConstraintLayout,
                                                    activityCount,
                                                    stat1,
                                                    stat2,
                                                    stat3,
                                                    stat4,
                                                    timePeriod
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/entry name for the message.
        val resourceName = containerView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
