/*
 * Describes one shareable metric by title, value text, unit and optional icon, and compares by
 * content so lists of these values match element by element.
 */
package com.dradatro.android.activitydetails.sharing.data

class ActivityDetailsRtShareValue(
    val title: String?,
    val value: String,
    val unit: String,
    val icon: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityDetailsRtShareValue) return false

        if (title != other.title) return false
        if (value != other.value) return false
        if (unit != other.unit) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title or icon adds 0; multiplying by 31 keeps field order significant, and the
        // fields are the same four that equals compares.
        var result = title?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityDetailsRtShareValue(title=$title, value=$value, unit=$unit, icon=$icon)"
    }
}
