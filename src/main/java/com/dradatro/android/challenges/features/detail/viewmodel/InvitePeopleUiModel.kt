/*
 * Action that carries the Challenge whose invitation flow is shown.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

data class InvitePeopleUiModel(val challenge: Challenge) : Actions()
