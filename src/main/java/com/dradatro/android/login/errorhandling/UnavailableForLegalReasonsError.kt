/*
 * Error with a message only, shown when the service is unavailable in the user's country.
 */
package com.dradatro.android.login.errorhandling

import com.dradatro.android.results.lite.R

class UnavailableForLegalReasonsError : LoginError(R.string.login_error_country_no_longer_available)
