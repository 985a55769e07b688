package com.dradatro.android.content.util

/**
 * Marker that a LazyWithArg holds until its value is first computed.
 */
object UNINITIALIZED_VALUE
