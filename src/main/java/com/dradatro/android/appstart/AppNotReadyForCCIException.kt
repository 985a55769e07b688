package com.dradatro.android.appstart

/**
 * Ends an app start flow: the app cannot show the CCI consent yet.
 */
class AppNotReadyForCCIException : Exception()
