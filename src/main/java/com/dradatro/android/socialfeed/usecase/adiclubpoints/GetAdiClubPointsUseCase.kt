/*
 * Returns a sub-state that always succeeds immediately with one default AdiClubPoints item,
 * without loading anything or switching dispatcher.
 */
package com.dradatro.android.socialfeed.usecase.adiclubpoints

import com.dradatro.android.socialfeed.model.socialfeed.AdiClubPoints
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader
import com.dradatro.android.socialfeed.usecase.GetSubStateUseCase

class GetAdiClubPointsUseCase : GetSubStateUseCase {

    override suspend fun getSubState(): SocialFeedDataLoader.SubState =
        SocialFeedDataLoader.SubState.Success(null, listOf(AdiClubPoints()), true)
}
