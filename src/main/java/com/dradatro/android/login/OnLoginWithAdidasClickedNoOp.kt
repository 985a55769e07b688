/*
 * Empty no-argument lambda for a click handler that does nothing.
 */
package com.dradatro.android.login

internal object OnLoginWithAdidasClickedNoOp {
    val instance = {}
}
