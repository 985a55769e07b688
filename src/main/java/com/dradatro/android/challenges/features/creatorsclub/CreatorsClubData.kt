/*
 * Holds a creators club's title and the points awarded for joining and completing.
 */
package com.dradatro.android.challenges.features.creatorsclub

internal data class CreatorsClubData(val title: String,
                                     val pointForJoining: Float,
                                     val pointForCompleting: Float)
