/*
 * Declares the package-level section value that both the time-limit item and its view model read.
 */
package com.dradatro.android.results.features.main.workoutstab.timelimit

import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection

val section: PersonalizedWorkoutSection = PersonalizedWorkoutSection.TimeLimitWorkouts
