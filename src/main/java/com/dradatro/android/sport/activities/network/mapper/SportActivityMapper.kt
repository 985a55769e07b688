/*
 * Extension mappers that turn a network response structure into domain objects: a single activity,
 * a page of activities with its next URL and overall count, or a millisecond Long into a Duration.
 */
package com.dradatro.android.sport.activities.network.mapper

import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.network.data.SportActivityStructure
import java.time.Duration

/**
 * Returns the first non-null mapped resource; if data is empty or every mapping yields null,
 * firstNotNullOf throws NoSuchElementException.
 */
internal fun SportActivityStructure.toSportActivity(): SportActivity =
    data.firstNotNullOf { ResourceToDomainMapper.toSportActivity(it) }

internal fun SportActivityStructure.toSportActivitiesPage(): SportActivitiesPage =
    SportActivitiesPage(data.map { ResourceToDomainMapper.toSportActivity(it) }, nextUrl(), this.meta.overallCount ?: 0)

internal fun Long.toDuration(): Duration =
    Duration.ofMillis(this)
