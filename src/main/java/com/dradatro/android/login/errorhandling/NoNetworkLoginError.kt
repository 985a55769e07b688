/*
 * Error shown when the network is unreachable, with its own title and message.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class NoNetworkLoginError : LoginError(
    messageRes = R.string.login_error_no_connection_message,
    titleRes = R.string.login_error_no_connection_title)
