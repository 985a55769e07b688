/*
 * Sealed UiModel branch whose subclasses must share this package and module.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

sealed class Actions : UiModel()
