/*
 * Empty no-argument lambda for resume paths that need no action.
 */
package com.dradatro.android.login

internal object OnResumeNoOp {
    val instance = {}
}
