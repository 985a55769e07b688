/*
 * Fixed set of five body-part values for the network domain models.
 */
package com.dradatro.android.network.workouts.domain

enum class NetworkBodyPart {
    ABS_CORE,
    ARMS,
    BUTT,
    LEGS,
    UPPER_BODY
}
