/*
 * Exposes the held Optional value, which is null when empty.
 */
@file:JvmName("OptionalKt")

package com.dradatro.android.util

fun <T> Optional<T>.unwrap(): T? = value
