/*
 * Sealed base for challenge UI models, itself a UiModel.
 */
package com.dradatro.android.challenges.detail.viewmodel

sealed class ChallengesUiModel : UiModel()
