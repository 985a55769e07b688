package com.dradatro.android.appstart

/**
 * Ends an app start flow: the screen that was to give a result was finished without one.
 */
class ActivityFinishedException : Exception()
