/*
 * Pairs an evaluatable state with a Flow of Booleans held as its matcher.
 */
package com.lorvidex.latte.models

import kotlinx.coroutines.flow.Flow

internal data class EvaluatingState<T : EvaluatableState>(val state: T, val matcher: Flow<Boolean>)
