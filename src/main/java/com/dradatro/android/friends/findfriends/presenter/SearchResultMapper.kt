package com.dradatro.android.friends.findfriends.presenter

import bolts.AppLinks

import com.dradatro.android.network.users.data.usersearch.domain.User

import io.reactivex.functions.Function

class SearchResultMapper(val presenter: FindFriendsPresenter) : Function<Any, Any> {
    /**
     * Input must be a List; anything else throws ClassCastException.
     */
    override fun apply(t: Any): Any = AppLinks.y2(t as List<User>, presenter.interactor.userId())
}
