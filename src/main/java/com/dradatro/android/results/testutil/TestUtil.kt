/*
 * Test-mode switch; the getter here always returns false.
 */
package com.dradatro.android.results.testutil

object TestUtil {
    val isEnabled : Boolean
        get() {
            return false
        }
}
