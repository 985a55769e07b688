package com.dradatro.android.friends.suggestions.main.presenter

internal class OnBottomOfListReachedFunction(private val pageUrl: String,
                                             private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Function<Any, Any> {
    /**
     * Ignores the emitted value and fetches the page at pageUrl, with no token and no contacts.
     */
    override fun apply(t: Any): Any {
        return presenter.suggestionsRepo.loadSuggestionsNextPage(null, emptyList(), pageUrl)
    }

}
