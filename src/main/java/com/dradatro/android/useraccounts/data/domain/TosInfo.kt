/*
 * Holds a single flag for whether the terms of service are accepted.
 */
package com.dradatro.android.useraccounts.data.domain

data class TosInfo(
    val tosAccepted: Boolean
)
