package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.db

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.customworkout.CustomworkoutQueries

/**
 * Forwards every query to the custom workout queries of the app's database.
 */
class CustomWorkoutStore : CustomworkoutQueries by Locator.instance.trainingDatabase.customWorkoutQueries
