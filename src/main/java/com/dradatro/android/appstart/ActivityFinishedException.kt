package com.dradatro.android.appstart

import com.dradatro.android.login.errorhandling.CancelledException

/**
 * Ends an app start flow: the screen that was to give a result was finished without one.
 */
class ActivityFinishedException : CancelledException()
