/*
 * Defines the common shape of the usage events that LoginTracker forwards to CommonTracker: a
 * name, an optional category and optional string parameters. The equals and hashCode here compare
 * these three fields by content, and toString prints them as "category: name parameters".
 */
package com.dradatro.android.login.tracking

sealed class InteractionData {
    abstract val name: String
    abstract val category: String?
    abstract val parameters: Map<String, String>?

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other !is InteractionData -> {
                false
            }
            name != other.name -> {
                false
            }
            category != other.category -> {
                false
            }
            // A null map has a null size, so null against an empty map counts as unequal here,
            // while null against null passes on to the next check.
            parameters?.size != other.parameters?.size -> {
                false
            }
            // The sizes already match at this point, so if this side is null or empty, the other
            // side is too, and the two are equal.
            parameters.isNullOrEmpty() -> {
                true
            }
            else -> parameters?.all { (key, value) -> value == other.parameters?.get(key) } == true
        }
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        // Map hashCode is based on content, so events that are equal under the equals above also
        // hash the same.
        result = 31 * result + (parameters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null category prints as the text "null".
        return "$category: $name $parameters"
    }
}
