/*
 * Exposes training plan data from the content provider as RxJava Observables built with Copper's
 * observeQuery, mapping each cursor row to the matching table Row type. The queries target URIs
 * held in TrainingPlanFacade's companion, which are lateinit and assigned only in the facade's
 * init block, so a facade must be constructed before any method here runs. Each query passes false
 * as its last observeQuery flag and builds selection arguments as strings in the same order as the
 * placeholders.
 */
package com.dradatro.android.results.features.trainingplan.db

import android.content.ContentResolver

import app.cash.copper.rx2.mapToList
import app.cash.copper.rx2.mapToOne
import app.cash.copper.rx2.observeQuery

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.Arrays

class RxTrainingPlanContentProviderManager(val contentResolver: ContentResolver) {

    /**
     * Falls back to the content resolver of Locator.appContext when no resolver is supplied.
     */
    constructor() : this(Locator.appContext.contentResolver)

    fun getAllTrainingPlans(gender: Gender): Observable<List<TrainingPlan.Row>> {
        // Only FEMALE maps to "f"; every other Gender value is queried as "m".
        val genderValue = when (gender) {
            Gender.FEMALE -> "f"
            else -> "m"
        }
        // The parentheses are needed because AND binds tighter than OR: without them a plan
        // matching the gender but with isAvailable 0 would still be returned. Plans with a null or
        // empty gender match either gender.
        val selection =
            "(gender =? OR gender IS NULL OR gender ='')AND isAvailable =1"
        val selectionArgs = arrayOf(genderValue)

        val sortOrder = null
        val catchCursorChanges = false
        // mapToList emits an empty list when no plan matches.
        return contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN, TrainingPlan.Table.columns, selection, selectionArgs, sortOrder, catchCursorChanges).mapToList { TrainingPlan.Row.fromCursor(it) }
    }

    fun getLatestTrainingPlanWeekForStatus(
        userId: String,
        trainingPlanStatusId: String?): Observable<Optional<TrainingWeek.Row>> {
        // Qualifying each column with TrainingWeek avoids ambiguity, since both joined tables have
        // columns such as _id, resource_id and startTimestamp. The alias keeps the plain column
        // name in the cursor.
        val weekColumns = TrainingWeek.Table.COLUMNS.map { "TrainingWeek.$it AS $it" }.toTypedArray()
        // copyOf adds one empty slot at the end, filled with trainingWeekOffset, which exists only
        // in TrainingPlanStatus.
        val columns: Array<String> = Arrays.copyOf(weekColumns, weekColumns.size + 1)
        columns[columns.size - 1] = "trainingWeekOffset"
        val selection = "TrainingPlanStatus.userId = ? AND trainingPlanStatusId = ?"
        val selectionArgs = arrayOf(userId, trainingPlanStatusId)

        // LIMIT 1 rides on the sort clause because the query call has no separate limit argument.
        // Rows are ordered by newest status first, then newest week within it, so only the latest
        // week of the latest status is kept.
        val sortOrder = "TrainingPlanStatus.startTimestamp DESC,TrainingWeek.startTimestamp DESC LIMIT 1"
        val catchCursorChanges = false
        // mapToOne emits None when the join yields no row, for example before any week exists for
        // the status.
        return contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS_AND_WEEK, columns, selection, selectionArgs as Array<String>, sortOrder, catchCursorChanges).mapToOne(None) { Some(TrainingWeek.Row.fromCursor(it)) }
    }

    fun getTrainingDaysForWeek(currentWeek: Int, currentStatusLevel: Int, minOrderOfRemoval: Int, trainingPlanId: String): Observable<List<TrainingPlanDay.Row>> {

        // Days with orderOfRemoval 0 are always kept. Other days are kept only when their order is
        // at least minOrderOfRemoval. For example, 3 keeps days ordered 0, 3 and 4 but drops 1 and
        // 2.
        val selection =
            "trainingPlanId=? AND level=? AND week=? AND (orderOfRemoval=0 OR orderOfRemoval >=?)"
        val selectionArgs = arrayOf(trainingPlanId, currentStatusLevel.toString(), currentWeek.toString(), minOrderOfRemoval.toString())

        val sortOrder = null
        val catchCursorChanges = false
        return contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, TrainingPlanDay.Table.columns, selection, selectionArgs, sortOrder, catchCursorChanges).mapToList { TrainingPlanDay.Row.fromCursor(it) }
    }

    /**
     * @return range from the number of mandatory training days (orderOfRemoval = 0) to the number of all training days of the week.
     */
    fun getMinAndMaxTrainingDaysForWeek(currentWeek: Int, currentStatusLevel: Int, trainingPlanId: String): Observable<IntRange> {

        val selection1 =
            "trainingPlanId=? AND level=? AND week=? AND orderOfRemoval=0"
        val selectionArgs1 = arrayOf(trainingPlanId, currentStatusLevel.toString(), currentWeek.toString())

        val sortOrder = null
        val catchCursorChanges = false
        // COUNT(*) always returns exactly one row, even for zero matches, so mapToOne always gets
        // a value to read from column 0.
        val minTrainingDaysQuery = contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, arrayOf("COUNT(*)"), selection1, selectionArgs1, sortOrder, catchCursorChanges).mapToOne { it.getInt(0) }

        val selection2 =
            "trainingPlanId=? AND level=? AND week=?"
        val selectionArgs2 = arrayOf(trainingPlanId, currentStatusLevel.toString(), currentWeek.toString())
        val catchCursorChanges1 = false
        val maxTrainingDaysQuery = contentResolver.observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, arrayOf("COUNT(*)"), selection2, selectionArgs2, sortOrder, catchCursorChanges1).mapToOne { it.getInt(0) }
        // combineLatest emits only after both counts have emitted, then again whenever either
        // changes. For example, 2 mandatory days out of 5 gives 2..5, and a week with no days
        // gives 0..0.
        return Observable.combineLatest<Int, Int, IntRange>(minTrainingDaysQuery,
                maxTrainingDaysQuery,
                BiFunction { minDays, maxDays -> minDays..maxDays })
    }
}
