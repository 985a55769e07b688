package com.lorvidex.latte.util.compose

import androidx.compose.runtime.State

/**
 * Creates a [State] object that never changes.
 */
fun <T> constantState(value: T): State<T> = ImmutableState(value)
