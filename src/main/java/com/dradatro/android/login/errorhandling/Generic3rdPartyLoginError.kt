/*
 * Generic third-party server error whose message and title are formatted with the provider name.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class Generic3rdPartyLoginError(providerName: String) : LoginError(
    messageRes = R.string.login_error_third_party_server_generic_message,
    titleRes = R.string.login_error_third_party_server_generic_title,
    args = listOf(providerName))
