/*
 * Models the screens of the HDC view: an empty starting state, the filled initial content, success
 * after opting in or out, and two error screens.
 */
package com.dradatro.android.hdc.view

import com.dradatro.android.results.lite.R

sealed class HDCViewState {

    object InitViewState : HDCViewState()

    /**
     * Counts are kept as display-ready strings, not numbers.
     */
    data class Initial(
        val headline: String,
        val headerSummary: String,
        val paragraph1Header: String,
        val paragraph1Body: String,
        val paragraph2Header: String,
        val paragraph2Body: String,
        val legalNote: String,
        val lostContentBullets: List<String>,
        val activitiesCount: String,
        val friendsCount: String,
        val minutesCount: String,
        val additionalApprovalRequired: Boolean
    ) : HDCViewState()

     object OptInSuccessful : HDCViewState()

     class OptOutSuccessful(val message: String) : HDCViewState() {
        /**
         * Same help article address as HDCStateMapper.helpUrl, so change both together.
         */
        val helpUrl: String = "https://help.example/hc/articles/7407314072210"
    }

    /**
     * Being sealed, this has only the two subclasses below. Each fixes the error type, header and
     * icon, while both share the same connection-error body string.
     */
    sealed class HDCErrorViewState(
        val hdcRequest: HDCRequest,
        val hdcErrorType: HDCErrorType,
        val headerResId: Int,
        val iconResId: Int
    ) : HDCViewState() {
        val bodyResId: Int = R.string.hdc_connection_error_body
    }

    class NoInternetViewState(
        hdcRequest: HDCRequest
    ) : HDCErrorViewState(
        hdcRequest,
        HDCErrorType.INTERNET,
        R.string.hdc_connection_error_header,
        R.drawable.cloud_crossed_out_64
    )

    class GenericErrorViewState(
        hdcRequest: HDCRequest
    ) : HDCErrorViewState(
        hdcRequest,
        HDCErrorType.GENERAL,
        R.string.hdc_generic_error_header,
        R.drawable.face_sad_64
    )
}
