/*
 * Callback whose two shared instances throw IllegalStateException when invoked, so an open or
 * close search handler that was never set fails on first use. Any other instance would throw
 * NullPointerException, but the private constructor leaves only these two.
 */
package com.dradatro.android.leaderboard.view.filters

class SearchViewFilterAction private constructor() : () -> Unit {

    companion object {
        val unboundOpenAction = SearchViewFilterAction()
        val unboundCloseAction = SearchViewFilterAction()
    }

    override fun invoke() {
        val message =
            "please make use of addSearchActionListener and setup your search action listeners "
        when (this) {
            unboundOpenAction -> {
                throw IllegalStateException(message)
            }
            unboundCloseAction -> {
                throw IllegalStateException(message)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
