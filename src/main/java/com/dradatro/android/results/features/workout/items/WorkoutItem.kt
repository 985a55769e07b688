/*
 * Common Parcelable supertype for every kind of workout list item.
 */
package com.dradatro.android.results.features.workout.items

import android.os.Parcelable

interface WorkoutItem : Parcelable
