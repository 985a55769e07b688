/*
 * Internal Throwable carrying a caller-given message and its underlying cause.
 */
package com.dradatro.android.creatorsclub.sync

internal class SyncException(message: String, cause: Throwable) : Throwable(message, cause)
