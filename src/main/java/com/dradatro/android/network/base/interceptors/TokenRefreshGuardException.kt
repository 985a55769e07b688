/*
 * Signals that a token refresh was refused because the last one was too recent.
 */
package com.dradatro.android.network.base.interceptors

class TokenRefreshGuardException(elapsedMillis: Long) : IllegalStateException("Last TokenRefresh was only ${elapsedMillis}ms ago")
