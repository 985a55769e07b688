/*
 * Lists each warning kind with a numeric code and the channel types it concerns. Codes do not
 * follow declaration order, so code and ordinal differ. Marketing consent and NO_WARNING cover
 * both email and push.
 */
package com.dradatro.android.notificationsettings.warnings.entities

import com.dradatro.android.network.notificationsettings.domain.ChannelType

enum class Warning(val code: Int, val channelTypes: List<ChannelType>) {

    EMAIL_MISSING(code = 3, listOf(ChannelType.EMAIL)),

    EMAIL_NOT_VALID(code = 4, listOf(ChannelType.EMAIL)),

    EMAIL_NOT_CONFIRMED(code = 5, listOf(ChannelType.EMAIL)),

    PUSH_NOTIFICATIONS_DISABLED(code = 1, listOf(ChannelType.PUSH)),

    PUSH_NOTIFICATIONS_CHANNEL_DISABLED(code = 2, listOf(ChannelType.PUSH)),

    MARKETING_CONSENT_NOT_GIVEN(code = 6, listOf(ChannelType.EMAIL, ChannelType.PUSH)),

    NO_WARNING(code = 7, listOf(ChannelType.EMAIL, ChannelType.PUSH))

}
