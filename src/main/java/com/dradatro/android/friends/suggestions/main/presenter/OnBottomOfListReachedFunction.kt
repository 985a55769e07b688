/*
 * Maps any trigger value, which it ignores, to a next-page request for the pageUrl fixed at
 * construction. A different URL therefore needs a new instance.
 */
package com.dradatro.android.friends.suggestions.main.presenter

import com.dradatro.android.network.social.data.domainobject.FriendSuggestions
import io.reactivex.Single

internal class OnBottomOfListReachedFunction(private val pageUrl: String,
                                             private val presenter: FriendSuggestionsPresenter) : io.reactivex.functions.Function<Any, Single<FriendSuggestions>> {
    override fun apply(t: Any): Single<FriendSuggestions> {
        // Passes null and an empty list as the first two arguments, whereas a full load passes a
        // token and contacts.
        return presenter.suggestionsRepo.loadSuggestionsNextPage(null, emptyList(), pageUrl)
    }

}
