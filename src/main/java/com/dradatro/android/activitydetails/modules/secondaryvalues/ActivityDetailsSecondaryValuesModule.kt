/*
 * Builds the secondary-values section of the activity details screen in the same way as the
 * primary one, but from the secondaryValues of the split at PRIMARY_VALUES_COUNT and without
 * setting a grid size. The module starts in Loading and leaves that state only when createView
 * runs, ending Ready or Hidden depending on whether any items were built.
 */
package com.dradatro.android.activitydetails.modules.secondaryvalues

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.core.toActivityValuesData
import com.dradatro.android.activitydetails.modules.primaryvalues.PRIMARY_VALUES_COUNT
import com.dradatro.android.activityvalues.createActivityValues
import com.dradatro.android.activityvalues.formatActivityValues
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.values.RtValueGrid
import com.dradatro.android.ui.components.values.RtValueGridItem

class ActivityDetailsSecondaryValuesModule(
    val activityData: ActivityDetailsData
) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.SECONDARY_VALUES, ActivityDetailsModule.State.Loading) {
    /**
     * Until this runs, state stays Loading; each call rebuilds the items and sets state again from
     * the new list.
     */
    override fun createView(context: Context, parent: ViewGroup): View {
        val components = activityData.toActivityValuesData().let { createActivityValues(it, PRIMARY_VALUES_COUNT).secondaryValues.formatActivityValues(context, it) }.map {
            RtValueGridItem.create(
                it.formattedValue,
                context.getString(it.resources.labelResId),
                ContextCompat.getDrawable(context, it.resources.iconResId)
            )
        }

        val root = inflateView(context, parent, R.layout.view_uad_module_secondary_values) as LinearLayout

        with(
            ViewBindings.findChildViewById<RtValueGrid>(root, R.id.grid)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.grid)))
        ) {
            setColumnCount(2)
            setItems(components)
        }

        // Hide the module when there are no secondary values to show
        state.value = if (components.isEmpty()) State.Hidden else State.Ready
        // State is set before the view is returned, so the caller sees Hidden or Ready once it has
        // the view; an empty grid is still inflated and returned.
        return root
    }
}
