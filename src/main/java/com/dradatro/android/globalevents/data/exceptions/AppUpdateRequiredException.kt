/*
 * Exception carrying a message that signals the app must be updated.
 */
package com.dradatro.android.globalevents.data.exceptions

class AppUpdateRequiredException(msg: String) : Exception(msg)
