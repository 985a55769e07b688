/*
 * States of the overview screen; Loading, like Success, carries a list of rows.
 */
package com.dradatro.android.sport.activities.features.overview.model

sealed class ViewState {
    data class Success(val result: List<UiModel>) : ViewState()
    data class Error(val uiError: SportActivityUiError) : ViewState()
    /**
     * Error for a later page, kept apart from Error and its full SportActivityUiError.
     */
    data class NextPageLoadingError(val message: String, val actionText: String) : ViewState()
    data class Loading(val result: List<UiModel>) : ViewState()
}
