/*
 * Holds an id and name pair with value equality: equals compares both fields, hashCode mixes them,
 * and toString prints a bracketed block with one field per line.
 */
package com.dradatro.android.results.features.exercise

class SelectExerciseNamesByIds (
    val id: kotlin.String, 
    val name: kotlin.String
) {

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is SelectExerciseNamesByIds) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false

        return true
    }

    override fun hashCode() : Int {
        var result = id.hashCode()
        // Multiplying by 31 before adding makes field order count, so swapping id and name usually
        // changes the hash.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString() : String =
        """
          |SelectExerciseNamesByIds [
          |  id: $id
          |  name: $name
          |]
        """.trimMargin()

}
