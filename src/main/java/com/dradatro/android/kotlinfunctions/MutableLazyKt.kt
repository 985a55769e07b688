@file:JvmName("MutableLazyKt")

package com.dradatro.android.kotlinfunctions

import kotlin.LazyThreadSafetyMode

/**
 * Creates a new instance of the [MutableLazy] that uses the specified initialization function [initializer]
 * and the default thread-safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 *
 * [initializer] will be called if no value was set before.
 */
fun <T> synchronizedLazy(initializer: () -> T): MutableLazy<T> = SynchronizedMutableLazy(initializer)


/**
 * Creates a new instance of the [MutableLazy] that uses the specified initialization function [initializer]
 * and is not thread-safe.
 *
 * [initializer] will be called if no value was set before.
 */
fun <T> unsafeLazy(initializer: () -> T): MutableLazy<T> = UnsafeMutableLazy(initializer)

/**
 * Creates a new instance of the [MutableLazy] that uses the specified initialization function [initializer]
 * and thread-safety [mode], as [lazy] does.
 *
 * [initializer] will be called if no value was set before.
 */
fun <T> mutableLazy(
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    initializer: () -> T
): MutableLazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedMutableLazy(initializer)
    LazyThreadSafetyMode.PUBLICATION -> SafePublicationMutableLazy(initializer)
    LazyThreadSafetyMode.NONE -> UnsafeMutableLazy(initializer)
}
