/*
 * Shows a secondary button that records the tap and then opens the full activity details for this
 * activity. The view is a ComposeView whose content is set when the view is created. The config is
 * fetched through ActivityDetailsConfigProvider at click time, not when the view is built.
 */
package com.dradatro.android.activitydetails.modules.fullactivitysummary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.dradatro.android.activitydetails.config.ActivityDetailsConfigProvider
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary

class ActivityDetailsSeeFullActivityModule(val activityData: ActivityDetailsData) : ActivityDetailsModule<ComposeView>(key = ActivityDetailsModuleKey.SEE_FULL_ACTIVITY) {

    override fun createView(context: Context, parent: ViewGroup): ComposeView {
        return ComposeView(context).apply {
            setContent {
                // Tracking runs before navigation, so the tap is recorded even if opening the
                // details throws. The padding uses horizontal spacing on both sides and vertical
                // spacing at top and bottom.
                RtButtonSecondary(
                    onClick = {
                        tracker.trackExtendClick()
                        ActivityDetailsConfigProvider.obtainConfig(context).openActivityDetails(context, activityData.activityId)
                    }, modifier = Modifier.padding(
                        start = AdiSpacing.horizontalSpacing,
                        top = AdiSpacing.verticalSpacing,
                        end = AdiSpacing.horizontalSpacing,
                        bottom = AdiSpacing.verticalSpacing
                    ), text = stringResource(id = R.string.activity_details_see_full_activity_summary)
                )
            }
        }
    }
}
