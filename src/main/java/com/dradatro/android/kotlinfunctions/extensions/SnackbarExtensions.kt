package com.dradatro.android.kotlinfunctions.extensions

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Sets a click listener for the snackbar action with the given [text]. */
fun Snackbar.setAction(@StringRes text: Int, onClick: (View) -> Unit) {
    // The explicit OnClickListener selects Snackbar's own setAction overload, not this extension.
    setAction(text, View.OnClickListener { onClick(it) })
}
