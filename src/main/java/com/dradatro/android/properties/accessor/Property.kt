/*
 * Reads a value once through invoke, or as a Flow of updates.
 */
package com.dradatro.android.properties.accessor

import kotlinx.coroutines.flow.Flow

interface Property<T : Any> {
    fun flow(): Flow<T>
    operator fun invoke(): T
}
