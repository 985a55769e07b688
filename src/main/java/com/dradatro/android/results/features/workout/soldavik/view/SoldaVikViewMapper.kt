/*
 * Resolves the theme's inverse primary background color and the application context from an
 * activity once, so the detail view model can build its list rows.
 */
package com.dradatro.android.results.features.workout.soldavik.view

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil

class SoldaVikViewMapper(activity: FragmentActivity) {

    val backgroundColor = ThemeUtil.getColorFromAttribute(R.attr.backgroundPrimaryInverse, activity)
    val applicationContext: Context = activity.applicationContext
}
