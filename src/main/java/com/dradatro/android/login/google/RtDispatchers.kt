/*
 * Exposes the three standard coroutine dispatchers as properties of one shared object.
 */
package com.dradatro.android.login.google

import kotlinx.coroutines.Dispatchers

object RtDispatchers {
    val default = Dispatchers.Default
    val main = Dispatchers.Main
    val io = Dispatchers.IO
}
