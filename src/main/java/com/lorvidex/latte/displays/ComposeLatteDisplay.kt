package com.lorvidex.latte.displays

import android.content.Context
import androidx.compose.runtime.Immutable
import androidx.lifecycle.Lifecycle

/**
 * LatteDisplay compatible if the Latte component is displayed
 * inside a Composable screen.
 */
@Immutable
public class ComposeLatteDisplay(
    androidContext: Context,
    displayLifecycle: Lifecycle,
) : LatteDisplay {
    /**
     * Both values are fixed at construction and never change.
     */
    override val lifecycle: Lifecycle = displayLifecycle
    override val context: Context = androidContext
}
