/*
 * Sealed root type; UserProgressUi and ParticipantsUiModel extend it directly.
 */
package com.dradatro.android.challenges.detail.viewmodel

sealed class UiModel
