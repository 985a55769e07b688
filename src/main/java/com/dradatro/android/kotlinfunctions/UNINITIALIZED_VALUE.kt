/*
 * Identity sentinel for an empty slot, so a stored null still counts as set.
 */
package com.dradatro.android.kotlinfunctions

internal object UNINITIALIZED_VALUE
