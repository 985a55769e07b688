/*
 * Exposes the user's premium status as a StateFlow of two view states for a featured workout card.
 * The first value is read synchronously, so collectors get a state at once. Later values from
 * userRepo.isPremium are pushed in for as long as viewModelScope is active.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.slidingcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeaturedWorkoutDataCardViewModel(
    userRepo: UserRepo = UserServiceLocator.userRepo()
) : ViewModel() {
    sealed class ViewState {
        object Premium : ViewState()
        object NonPremium : ViewState()
    }

    private val mutableState = MutableStateFlow(
        if (userRepo.isPremium()) ViewState.Premium else ViewState.NonPremium
    )

    val state: StateFlow<ViewState> = mutableState

    init {
        userRepo.isPremium.asFlow().onEach {
            mutableState.value = if (it) ViewState.Premium else ViewState.NonPremium
        }.launchIn(viewModelScope)
    }
}
