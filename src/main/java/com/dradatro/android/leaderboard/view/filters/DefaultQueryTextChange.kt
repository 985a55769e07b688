/*
 * Query-text callback that always throws IllegalStateException; SearchViewFilter uses its shared
 * instance as the default until a real handler is assigned.
 */
package com.dradatro.android.leaderboard.view.filters

class DefaultQueryTextChange : (String) -> Unit {

    companion object {
        val defaultQueryTextChange: DefaultQueryTextChange = DefaultQueryTextChange()
    }

    override fun invoke(text: String) {
        val message =
            "please make use of addSearchActionListener and setup your search action listeners "
        throw IllegalStateException(message)
    }
}
