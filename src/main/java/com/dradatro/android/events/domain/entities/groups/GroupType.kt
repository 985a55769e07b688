/*
 * Lists group kinds, each carrying a lowercase slug that toString returns instead of the constant
 * name.
 */
package com.dradatro.android.events.domain.entities.groups

enum class GroupType(val slug: String) {
    ADIDAS_RUNNERS_GROUP("adidas_runners_group"),
    ADIDAS_TRAINING_GROUP("adidas_training_group"),
    EVENT_GROUP("event_group"),
    GROUP("group");

    override fun toString(): String {
        return slug
    }
}
