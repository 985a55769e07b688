/*
 * Sealed root for the detail-screen states declared in this package.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

sealed class ChallengesUiModel: UiModel()
