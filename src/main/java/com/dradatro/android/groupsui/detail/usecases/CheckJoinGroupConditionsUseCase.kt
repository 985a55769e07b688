package com.dradatro.android.groupsui.detail.usecases

import com.dradatro.android.user2.UserRepo

/**
 * What has to happen before the user can join a group. The view model runs the checks itself
 * with the user's age from [userRepo].
 */
internal class CheckJoinGroupConditionsUseCase(val userRepo: UserRepo) {

    sealed interface Result {
        object UserTooYoungToJoinAdidasRunners : Result
        object NeedsToAcceptTermsOfService : Result
        object ReadyToJoin : Result
        object ReadyToAcceptInvitation : Result
    }
}
