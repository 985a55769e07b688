package com.dradatro.android.followers.search.viewmodel

import com.dradatro.android.results.lite.R

/**
 * Enum class defines an error with associated Error UI information.
 *
 * @param[content] Composes an error with all necessary information
 * for a corresponding error state UI.
 *
 * @property [NO_NETWORK] Application cannot be connected to the
 * internet. Default error - no connection.
 *
 * @property [SERVER] The request cannot be fulfilled because of
 * server-related errors.
 */
enum class ErrorType(val content: ErrorStateContent) {
    /**
     * Default error state - no connection.
     */
    NO_NETWORK(ErrorStateContent(
        iconResourceId = R.drawable.ic_no_wifi,
        messageResourceId = R.string.followers_default_error_no_connection
    )),

    /**
     * Generic server-related error.
     */
    SERVER(ErrorStateContent(
        iconResourceId = R.drawable.ic_ghost_neutral,
        messageResourceId = R.string.followers_default_error_other
    ))
}
