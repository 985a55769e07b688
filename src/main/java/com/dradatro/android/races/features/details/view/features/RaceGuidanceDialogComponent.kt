/*
 * Declares a dialog bound to RaceDetailsActivity whose only override is the
 * view_race_guidance_popup layout; all other behaviour comes from RtDialogBaseComponent.
 */
package com.dradatro.android.races.features.details.view.features

import com.dradatro.android.races.features.details.view.RaceDetailsActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent

class RaceGuidanceDialogComponent(activity : RaceDetailsActivity) : RtDialogBaseComponent(activity) {
    override val layoutResId = R.layout.view_race_guidance_popup
}
