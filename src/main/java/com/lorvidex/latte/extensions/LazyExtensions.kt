/*
 * Reads a Lazy without forcing its initializer, and wraps a nullable display element in an
 * already-initialized Lazy.
 */
package com.lorvidex.latte.extensions

import com.lorvidex.latte.context.LatteDisplayContext

fun <T> Lazy<T>.valueIfInitialized(): T? = if (isInitialized()) value else null

fun LatteDisplayContext.Element?.toInitializedLazy(): Lazy<LatteDisplayContext.Element>? =
    this?.let(::lazyOf)
