/*
 * Reports, by suspending on the configuration, whether the user is in a membership lite country.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.userprofile.config.SocialProfileConfiguration

class IsMembershipLiteCountryUseCase(private val config: SocialProfileConfiguration) {

    suspend fun isMembershipLiteCountry(): Boolean = config.isUserInMembershipLiteCountry()
}
