package com.dradatro.android.adidascommunity.detail.view

/**
 * Provides access to a single shared [MultipleSnackbarContainer] instance so that no more than
 * one Snackbar is visible at a time.
 */
interface MultipleSnackbarContainerI {
    /**
     * The one-at-a-time limit holds per instance, so callers must share the same container.
     */
    fun getSnackbarContainer(): MultipleSnackbarContainer
}
