/*
 * Holds a shared composable lambda that renders the opt-in confirmation screen.
 */
package com.dradatro.android.hdc.view

import androidx.compose.runtime.Composable
import com.dradatro.android.hdc.view.confirmation.OptInConfirmation

internal val `lambda-1`: @Composable () -> Unit = {
    OptInConfirmation()
}
