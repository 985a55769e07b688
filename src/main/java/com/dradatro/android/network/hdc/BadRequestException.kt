package com.dradatro.android.network.hdc

/**
 * HDC exception for 400 response code.
 */
class BadRequestException : Exception()
