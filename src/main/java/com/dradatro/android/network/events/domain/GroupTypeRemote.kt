package com.dradatro.android.network.events.domain

/**
 * The type of the participants group of an event, from the group resource's type.
 */
enum class GroupTypeRemote {
    ADIDAS_RUNNERS_GROUP,
    ADIDAS_TRAINING_GROUP,
    EVENT_GROUP,
    GROUP
}
