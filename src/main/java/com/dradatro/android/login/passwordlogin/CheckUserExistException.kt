/*
 * An exception that records which of four failure kinds a user-existence check hit.
 */
package com.dradatro.android.login.passwordlogin

class CheckUserExistException(val error: Error): Exception() {

    enum class Error {
        SERVER_ISSUE, NO_INTERNET, GENERIC_ISSUE, USER_NOT_EXISTING
    }
}
