/*
 * Turns each SqlBrite query emission into a Cursor emission by running the query inside flatMap.
 */
package com.dradatro.android.results.contentProvider

import android.database.Cursor

import com.squareup.sqlbrite2.SqlBrite

import io.reactivex.Observable

fun Observable<SqlBrite.Query>.toCursorObservable(): Observable<Cursor> = flatMap {
    val cursor = it.run()
    Observable.just(cursor)
}
