/*
 * Pairs a quantity value with a nullable record; the detail rows show a null record as not done.
 */
package com.dradatro.android.results.features.exercisev2.detail

data class ExerciseVariation(val value: Int, val record: Int?)
