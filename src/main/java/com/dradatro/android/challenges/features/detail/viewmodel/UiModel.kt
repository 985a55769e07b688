/*
 * Declares an empty sealed root, so subclasses must sit in this package and module.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

sealed class UiModel
