// Replacement of the koptional library (com.gojuno.koptional), written for this project from its callers.
package com.gojuno.koptional

/** A value that is there (Some) or not (None), for streams that cannot carry null. */
sealed class Optional<out T : Any> {

    /** The value, or null for None. */
    abstract fun toNullable(): T?
}

data class Some<out T : Any>(val value: T) : Optional<T>() {

    override fun toNullable(): T = value

    override fun toString(): String = "Some($value)"
}

object None : Optional<Nothing>() {

    override fun toNullable(): Nothing? = null

    override fun toString(): String = "None"
}
