/*
 * An Actions variant that carries one Challenge as its only data.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

data class AboutUiModel(val challenge: Challenge) : Actions()
