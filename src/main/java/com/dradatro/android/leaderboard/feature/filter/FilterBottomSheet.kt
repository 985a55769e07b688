/*
 * Wraps a FilterMenuCreator built from the given configuration and passes show, with its apply
 * callback, straight to it.
 */
package com.dradatro.android.leaderboard.feature.filter

import android.content.Context
import com.dradatro.android.leaderboard.model.FilterConfiguration

internal class FilterBottomSheet(
    private val context: Context,
    configuration: FilterConfiguration
) {
    internal val menuCreator = FilterMenuCreator(context, configuration)

    fun show(doOnApply: () -> Unit) {
        menuCreator.show(doOnApply)
    }
}
