package com.dradatro.android.results.features.fitnesstest.questions.data

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * What a question page shows: its id (also the id of its answer group), the toolbar's navigation
 * icon, its place among the pages, and its title and subtitle.
 */
abstract class QuestionData(
    @IdRes val id: Int,
    @DrawableRes val navigationIcon: Int,
    val pageIndex: Pages,
    @StringRes val title: Int,
    @StringRes val subtitle: Int
)
