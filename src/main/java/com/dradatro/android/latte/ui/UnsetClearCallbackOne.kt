/*
 * Placeholder clear callback that throws UnsupportedOperationException on any invocation, ignoring
 * both arguments.
 */
package com.dradatro.android.latte.ui

private object UnsetClearCallbackOne : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        throw UnsupportedOperationException("to use clearTo action, you must set CallbackLatteMultiPageController.clearCallback")
    }
}
