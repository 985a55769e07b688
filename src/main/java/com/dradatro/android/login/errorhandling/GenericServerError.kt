/*
 * Generic server error with a message only, so its dialog has no title.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class GenericServerError : LoginError(R.string.login_error_dradatro_server_generic_message)
