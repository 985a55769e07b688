/*
 * Holds one mutable token string shared across the whole process.
 */
package com.dradatro.android.login.util

object AdjustUtil {
    @JvmField
    var adjustToken: String = ""
}
