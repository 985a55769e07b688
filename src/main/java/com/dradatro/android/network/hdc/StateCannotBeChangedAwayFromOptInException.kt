package com.dradatro.android.network.hdc

/**
 * HDC exception for 409 response code.
 */
class StateCannotBeChangedAwayFromOptInException : Exception()
