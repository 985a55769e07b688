/*
 * Holds the dependencies and state that the loyalty-membership view reads and writes, with no
 * logic of its own apart from error handling. The view launches its work with this
 * exceptionHandler on this dispatcher and publishes results into membershipState.
 */
package com.dradatro.android.challenges.features.loyaltymembership

import androidx.lifecycle.ViewModel
import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.features.mapper.ChallengeUiMapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChallengeLoyaltyMembershipViewModel(
    val configuration: ChallengesConfig,
    val uiMapper: ChallengeUiMapper
) : ViewModel() {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Null means no state has been computed yet, and the view ignores it.
     */
    val membershipState = MutableStateFlow<MembershipViewState?>(null)

    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // Any uncaught failure in a coroutine using this handler hides the card instead of
            // crashing.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                membershipState.value = MembershipViewState.MembershipSuccessDisable
            }
        }
}
