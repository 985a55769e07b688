/*
 * Holds what one sport row shows: a selection flag, sport and metric drawables, the sport name,
 * spannable total, total title and activity count, and a plural-formatted activities label.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel

import android.text.SpannableString
import androidx.annotation.DrawableRes

data class SportItemViewState (val selected: Boolean,
                          @DrawableRes val sportIcon: Int,
                          @DrawableRes val metricIcon: Int,
                          val sportName: String,
                          val totalValueText: SpannableString,
                          val totalValueTitle: SpannableString,
                          val activitiesCount: SpannableString,
                          val activitiesTitle: String)
