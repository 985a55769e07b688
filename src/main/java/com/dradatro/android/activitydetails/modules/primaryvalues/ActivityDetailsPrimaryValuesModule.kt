/*
 * Builds the primary-values section of the activity details screen. createView turns the activity
 * data into values data and keeps the primary values split off at PRIMARY_VALUES_COUNT. It formats
 * those values, wraps each as a grid item with its text, label and icon, then inflates the layout
 * and fills its grid.
 */
package com.dradatro.android.activitydetails.modules.primaryvalues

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
import com.dradatro.android.activityvalues.createActivityValues
import com.dradatro.android.activityvalues.formatActivityValues
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.values.RtValueGrid
import com.dradatro.android.ui.components.values.RtValueGridItem
import com.dradatro.android.ui.components.values.RtValueView

/**
 * Only the module key is passed to the superclass, so the starting state is whatever
 * ActivityDetailsModule uses by default.
 */
class ActivityDetailsPrimaryValuesModule(
    val activityData: ActivityDetailsData
) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.PRIMARY_VALUES) {

    override fun createView(context: Context, parent: ViewGroup): View {
        // Inside let, it is the values data: it is used both to pick the values and as the second
        // argument when formatting them, and map keeps their order.
        val components = activityData.toActivityValuesData().let { createActivityValues(it, PRIMARY_VALUES_COUNT).primaryValues.formatActivityValues(context, it) }.map {
            RtValueGridItem.create(
                it.formattedValue,
                context.getString(it.resources.labelResId),
                ContextCompat.getDrawable(context, it.resources.iconResId)
            )
        }

        val root = inflateView(context, parent, R.layout.view_uad_module_primary_values) as LinearLayout
        // If the layout lacks R.id.grid, this throws with the resource name, so a broken layout
        // fails when the view is created.
        with(
            ViewBindings.findChildViewById<RtValueGrid>(root, R.id.grid)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.grid)))
        ) {
            setSize(RtValueView.Size.MEDIUM)
            setColumnCount(2)
            setItems(components)
        }
        return root
    }
}

/** Primary values shown: every value of the sport type's primary group (four at most); both modules split by it. */
internal const val PRIMARY_VALUES_COUNT = 4
