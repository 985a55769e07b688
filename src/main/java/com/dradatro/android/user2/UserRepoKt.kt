/*
 * Offers two call forms that store a value through a DefaultUserPropertyAccessor, and both just
 * call its set.
 */
@file:JvmName("UserRepoKt")

package com.dradatro.android.user2

import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor

/**
 * Both functions erase to setUserProperty(Object, accessor) on the JVM, so this renamed form
 * avoids a signature clash.
 */
@JvmName("setUserPropertyOf")
fun <T : Any> T.setUserProperty(accessor: DefaultUserPropertyAccessor<T>) {
    accessor.set(this)
}

/**
 * Value-first form of accessor.set, as setUserProperty(value, accessor).
 */
fun <T : Any> setUserProperty(value: T, accessor: DefaultUserPropertyAccessor<T>) {
    accessor.set(value)
}
