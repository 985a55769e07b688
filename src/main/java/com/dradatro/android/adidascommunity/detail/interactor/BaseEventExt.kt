/*
 * Maps an Event's concrete type to drawables, an icon and an event image, checking the same ten
 * event types in the same order.
 */
package com.dradatro.android.adidascommunity.detail.interactor

import androidx.annotation.DrawableRes
import com.dradatro.android.events.domain.entities.events.ARGearEvent
import com.dradatro.android.events.domain.entities.events.ARMindsetEvent
import com.dradatro.android.events.domain.entities.events.ARMobilityEvent
import com.dradatro.android.events.domain.entities.events.ARNutritionEvent
import com.dradatro.android.events.domain.entities.events.ARRaceEvent
import com.dradatro.android.events.domain.entities.events.ARRecoveryEvent
import com.dradatro.android.events.domain.entities.events.ARSocialEvent
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RunningEvent
import com.dradatro.android.events.domain.entities.events.WorkoutEvent
import com.dradatro.android.events.domain.entities.events.YogaEvent
import com.dradatro.android.results.lite.R

/**
 * Types are checked top to bottom and the first match wins, so every Event yields a drawable: a
 * YogaEvent gives yoga_32, and any unlisted type falls through to other_32.
 */
@DrawableRes
fun Event.getEventIconRes(): Int {
    return when (this) {
        is RunningEvent -> R.drawable.running_32
        is YogaEvent -> R.drawable.yoga_32
        is WorkoutEvent -> R.drawable.dumbbell_32
        is ARSocialEvent -> R.drawable.feed_32
        is ARNutritionEvent -> R.drawable.supplements_32
        is ARMindsetEvent -> R.drawable.mind_32
        is ARMobilityEvent -> R.drawable.stretching_32
        is ARGearEvent -> R.drawable.shoe_32
        is ARRecoveryEvent -> R.drawable.heartrate_32
        is ARRaceEvent -> R.drawable.cup_32
        else -> R.drawable.other_32
    }
}

/**
 * Uses the same type checks as the icon mapping, but an unlisted type returns 0, which is not a
 * valid resource id. A caller therefore has to treat 0 as no image; an ARRaceEvent, for example,
 * gives img_ar_event_race.
 */
@DrawableRes
fun Event.getArEventImageRes(): Int {
    // @DrawableRes only marks the return value for lint checks; it does not stop the 0 fallback
    // from being returned.
    return when (this) {
        is RunningEvent -> R.drawable.img_ar_event_run
        is YogaEvent -> R.drawable.img_ar_event_yoga
        is WorkoutEvent -> R.drawable.img_ar_event_workout
        is ARSocialEvent -> R.drawable.img_ar_event_social
        is ARNutritionEvent -> R.drawable.img_ar_event_nutrition
        is ARMindsetEvent -> R.drawable.img_ar_event_mindset
        is ARMobilityEvent -> R.drawable.img_ar_event_mobility
        is ARGearEvent -> R.drawable.img_ar_event_gear
        is ARRecoveryEvent -> R.drawable.img_ar_event_recovery
        is ARRaceEvent -> R.drawable.img_ar_event_race
        else -> 0
    }
}
