/*
 * One-off screen events; the only one reports a failed next-page load.
 */
package com.dradatro.android.races.features.pastraces.viewmodel

sealed class ActionEvent {
    object NextPageLoadingError : ActionEvent()
}
