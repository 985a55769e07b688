package com.dradatro.android.rtkotlinfunctions

/**
 * Returns `true` if this nullable string is neither `null` nor empty.
 */
fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
