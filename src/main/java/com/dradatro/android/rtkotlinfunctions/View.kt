/*
 * View extensions that set visibility. setVisible(false) maps to GONE, so the hidden view takes no
 * layout space.
 */
package com.dradatro.android.rtkotlinfunctions

import android.view.View

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.setVisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}
