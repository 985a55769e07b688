package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.socialfeed.config.SocialFeedConfig

class RefreshAdiClubDataUseCase(private val config: SocialFeedConfig) {
}
