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
) : ActivityDetailsModule(
    key = ActivityDetailsModuleKey.NOTES,
    initialState = State.Loading
) {
    /**
     * Notes are read once, when the view is inflated. Null and empty notes both hide the module
     * rather than show an empty text block.
     */
    override fun getView(context: Context, parent: ViewGroup): View {
        return inflate(context, parent, R.layout.view_uad_notes).also {
            // The layout root must be an ExpandableTextView, or this cast throws.
            val expandableTextView = it as ExpandableTextView
            if (activityData.notes.isNullOrEmpty()) {
                stateFlow.value = State.Hidden
            } else {
                expandableTextView.text = activityData.notes
                stateFlow.value = State.Ready
            }
        }
    }
}
