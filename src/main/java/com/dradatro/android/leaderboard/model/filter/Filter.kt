/*
 * Base for leaderboard filters: it keeps a selected index that only the class itself can set,
 * leaves query parameters to subclasses, and by default offers no UI options and an availability
 * pair of true and false.
 */
package com.dradatro.android.leaderboard.model.filter

import android.content.Context
import android.os.Parcelable
import com.dradatro.android.leaderboard.feature.filter.FilterOptions
import kotlinx.coroutines.CoroutineScope

abstract class Filter : Parcelable {
    var selectedIndex = 0
        private set

    /**
     * Returns whether the index changed; subclasses map the index to their own value before
     * calling this.
     */
    open fun setSelectedIndex(selectedIndex: Int): Boolean {
        val hasChanged = this.selectedIndex != selectedIndex
        this.selectedIndex = selectedIndex
        return hasChanged
    }

    abstract fun getQueryParams(): Map<String, String>

    open fun getFilterOptions(context: Context): FilterOptions {
        return FilterOptions.NoFilterOptions
    }

    open suspend fun getAvailability(scope: CoroutineScope): Pair<Boolean, Boolean> =
        true to false
}
