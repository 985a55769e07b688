/*
 * Action that carries the list of allowed sport-type ids.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class GetStartedUiModel (val allowedSportTypes: List<Int>) : Actions()
