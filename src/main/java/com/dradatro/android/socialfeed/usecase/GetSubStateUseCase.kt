/*
 * Single suspending call that yields one sub-state for the data loader.
 */
package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader

interface GetSubStateUseCase {
    suspend fun getSubState(): SocialFeedDataLoader.SubState
}
