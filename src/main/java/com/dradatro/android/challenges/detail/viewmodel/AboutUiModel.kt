/*
 * Wraps one Challenge as a ChallengesUiModel item, with data class equality.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.network.events.domain.Challenge

data class AboutUiModel(val challenge: Challenge) : ChallengesUiModel()
