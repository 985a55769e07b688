/*
 * Default controller clear callback; every call throws UnsupportedOperationException until a real
 * callback is supplied.
 */
package com.dradatro.android.latte.ui

internal object UnsetClearCallbackTwo : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        throw UnsupportedOperationException("to use clearTo action, you must set CallbackLatteMultiPageController.clearCallback")
    }
}
