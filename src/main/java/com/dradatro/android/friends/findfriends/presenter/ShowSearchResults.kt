/*
 * Shows the presenter's item list, not the emitted value, together with the query.
 */
package com.dradatro.android.friends.findfriends.presenter

import io.reactivex.functions.Consumer

class ShowSearchResults(
        val presenter: FindFriendsPresenter,
        val mode: Int,
        val query: String
) : Consumer<Any> {
    override fun accept(t: Any) {
        with(presenter) {
            val results = items

            when {
                // An empty list in mode 1, which is the first page the presenter uses, shows the
                // empty state instead.
                results.isEmpty() and (mode == 1) -> {
                    view.showNoSearchResults()
                }
                else -> {
                    view.showSearchResults(results, query)
                }
            }
        }
    }
}
