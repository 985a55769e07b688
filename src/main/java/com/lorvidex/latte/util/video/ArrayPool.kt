/*
 * Pools reusable objects in two lists: acquire reuses the oldest idle object, or builds one from
 * the factory, and marks it in use; release moves it back to idle.
 */
package com.lorvidex.latte.util.video

import androidx.core.util.Pools

internal class ArrayPool<T : Any>(private val factory: () -> T) : Pools.Pool<T> {

    val available: MutableList<T> = mutableListOf()

    val inUse: MutableList<T> = mutableListOf()

    override fun acquire(): T {
        return if (available.isNotEmpty()) {
            available.removeAt(0).also(inUse::add)
        } else {
            factory.invoke().also(inUse::add)
        }
    }

    override fun release(instance: T): Boolean {
        available.add(instance)
        inUse.remove(instance)
        return true
    }

    override fun toString(): String {
        return "ArrayPool available size: ${available.size}, in use size:${inUse.size}"
    }

    fun consumeAvailable(action: (T) -> Unit) {
        available.forEach(action)
        available.clear()
    }

    /**
     * Empties both lists, passing idle objects to the action before the in-use ones.
     */
    fun consumeAll(action: (T) -> Unit) {
        consumeAvailable(action)
        inUse.forEach(action)
        inUse.clear()
    }
}
