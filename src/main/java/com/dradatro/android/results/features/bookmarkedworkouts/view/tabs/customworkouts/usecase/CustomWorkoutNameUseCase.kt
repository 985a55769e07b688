/*
 * Holds what is needed to name custom workouts: an app context and a supplier of today's local
 * date as a string, both replaceable through the constructor.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase

import android.content.Context
import com.dradatro.android.results.di.DateTimeLocator
import com.dradatro.android.results.di.Locator

class CustomWorkoutNameUseCase(
    internal val context: Context = Locator.instance.appContext,
    internal val currentDate: () -> String = { DateTimeLocator().currentLocalDate.invoke().toString() }
)
