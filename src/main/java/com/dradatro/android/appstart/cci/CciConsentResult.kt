/*
 * The two results the consent screen can hand back.
 */
package com.dradatro.android.appstart.cci

enum class CciConsentResult {

    ACCEPTED,
    LOGOUT
}
