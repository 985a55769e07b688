/*
 * Forwards each SoldaVikQueries call unchanged to the query object taken from the Locator's
 * storage database, so callers get exactly the Query objects and transaction behaviour of that
 * object.
 */
package com.dradatro.android.results.features.workoutv2.db;

import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.workout.DbSoldaVik;
import com.dradatro.android.results.features.workout.SoldaVikQueries;
import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.Transacter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function20;

/**
 * Delegates all calls to the SoldaVikQueries provided by the Locator.
 */
public final class SoldaVikStore implements SoldaVikQueries {

    /**
     * Resolved when the instance is created, so the Locator's storage must already be set up by
     * then, and later changes to the Locator do not reach this instance.
     */
    public final SoldaVikQueries soldaVikQueries = Locator.instance.storage().database.getSoldaVikQueries();

    @Override
    public void transaction(boolean z, Function1<? super Transacter.Transaction, Unit> function1) {
        soldaVikQueries.transaction(z, function1);
    }

    @Override
    public void insertWorkout(DbSoldaVik dbSoldaVik) {
        soldaVikQueries.insertWorkout(dbSoldaVik);
    }

    @Override
    public Query<DbSoldaVik> selectAllWorkouts() {
        return soldaVikQueries.selectAllWorkouts();
    }

    /**
     * The mapper receives the twenty column values of one workout row, in column order, and builds
     * the caller's own type instead of DbSoldaVik.
     */
    @Override
    public <T> Query<T> selectAllWorkouts(Function20<? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super Boolean, ? super String, ? super Boolean, ? super String, ? super String, ? super Boolean, ? super String, ? super String, ? super Long, ? super String, ? super Long, ? super Long, ? super List<String>, ? super List<String>, ? extends T> function20) {
        return soldaVikQueries.selectAllWorkouts(function20);
    }

    @Override
    public Query<DbSoldaVik> selectWorkoutById(String str) {
        return soldaVikQueries.selectWorkoutById(str);
    }

    /**
     * Same mapper contract as selectAllWorkouts, limited to the row whose id matches str.
     */
    @Override
    public <T> Query<T> selectWorkoutById(String str, Function20<? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super Boolean, ? super String, ? super Boolean, ? super String, ? super String, ? super Boolean, ? super String, ? super String, ? super Long, ? super String, ? super Long, ? super Long, ? super List<String>, ? super List<String>, ? extends T> function20) {
        return soldaVikQueries.selectWorkoutById(str, function20);
    }

    @Override
    public Query<Long> selectWorkoutCount() {
        // The returned Query holds a single count value, not rows.
        return soldaVikQueries.selectWorkoutCount();
    }
}
