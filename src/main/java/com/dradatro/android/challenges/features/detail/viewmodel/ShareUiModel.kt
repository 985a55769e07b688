/*
 * Wraps one Challenge in an Actions subtype so it travels as an action.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

data class ShareUiModel(val challenge: Challenge) : Actions()
