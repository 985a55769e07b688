/*
 * A millisecond timestamp is expired once it plus maxAge is strictly before now.
 */
package com.dradatro.android.creatorsclub.sync

fun Long.isExpired(maxAge: Long) = this + maxAge < System.currentTimeMillis()
