/*
 * A TextResource keyed by an integer id: instances with the same id are equal, and the id is the
 * hash code.
 */
package com.dradatro.android.creatorsclub.data

internal class IdTextResource(val id: Int) : TextResource() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdTextResource) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "IdTextResource(id=$id)"
    }
}
