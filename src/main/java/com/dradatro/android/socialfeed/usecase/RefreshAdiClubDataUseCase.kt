/*
 * Only stores the given feed configuration in an internal property.
 */
package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.socialfeed.config.SocialFeedConfig

class RefreshAdiClubDataUseCase(internal val config: SocialFeedConfig) {
}
