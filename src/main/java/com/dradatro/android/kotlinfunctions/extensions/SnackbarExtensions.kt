package com.dradatro.android.kotlinfunctions.extensions

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Sets a click listener for the snackbar action with the given [text]. */
fun Snackbar.setSnackbarAction(@StringRes text: Int, onClick: (View) -> Unit) {
    setAction(text, View.OnClickListener { onClick(it) })
}
