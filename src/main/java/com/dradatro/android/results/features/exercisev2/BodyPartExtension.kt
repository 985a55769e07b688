/*
 * Maps each BodyPart to its lowercase API name; the exhaustive when makes every new constant need
 * one.
 */
package com.dradatro.android.results.features.exercisev2

fun BodyPart.toApiName() =
    when (this) {
        BodyPart.ABS_CORE -> "abs_core"
        BodyPart.ARMS -> "arms"
        BodyPart.BUTT -> "butt"
        BodyPart.LEGS -> "legs"
        BodyPart.UPPER_BODY -> "upper_body"
    }
