/*
 * Group kinds, each tied to a string. toString returns that string, so interpolation gives, for
 * example, event_group.
 */
package com.dradatro.android.network.groups.domain

enum class GroupType constructor(val value: String) {
    ADIDAS_RUNNERS_GROUP("adidas_runners_group"),
    ADIDAS_TRAINING_GROUP("adidas_training_group"),
    EVENT_GROUP("event_group"),
    GROUP("group");

    override fun toString(): String {
        return value
    }
}
