/*
 * Holds a single process-wide mutable flag for Facebook SDK initialization.
 */
package com.dradatro.android.content.react.managers

object FacebookSdkManager {
    var initialized: Boolean = false
}
