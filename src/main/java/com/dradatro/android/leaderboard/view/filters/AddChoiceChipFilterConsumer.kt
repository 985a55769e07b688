/*
 * Forwards each emitted value to the filter as the index to select, casting it to Int.
 */
package com.dradatro.android.leaderboard.view.filters

import com.dradatro.android.leaderboard.model.filter.Filter
import io.reactivex.functions.Consumer

class AddChoiceChipFilterConsumer<T>(val filter: Filter) : Consumer<T> {
    override fun accept(t: T) {
        filter.select(t as Int)
    }
}
