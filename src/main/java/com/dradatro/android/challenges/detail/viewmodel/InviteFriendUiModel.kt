/*
 * Wraps the possibly null challenge that an invite-friend state carries.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.events.data.Challenge

data class InviteFriendUiModel(val challenge: Challenge?) : ChallengesUiModel()
