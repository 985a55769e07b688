/*
 * Shows an activity's notes in an expandable text view and moves the module from Loading to Hidden
 * or Ready when the view is created.
 */
package com.dradatro.android.activitydetails.modules.notes

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.expandabletextview.ExpandableTextView

class ActivityDetailsNotesModule(
    private val activityData: ActivityDetailsData,
) : ActivityDetailsModule<View>(
    key = ActivityDetailsModuleKey.NOTES,
    initialState = State.Loading
) {
    override fun createView(context: Context, parent: ViewGroup): View {
        return inflateView(context, parent, R.layout.view_uad_notes).also {
            // The returned view must itself be an ExpandableTextView, or this cast throws.
            val expandableTextView = it as ExpandableTextView
            // Null and empty notes both lead to Hidden with no text set; Ready is set only after
            // the text is in place.
            if (activityData.notes.isNullOrEmpty()) {
                state.value = State.Hidden
            } else {
                expandableTextView.text = activityData.notes
                state.value = State.Ready
            }
        }
    }
}
