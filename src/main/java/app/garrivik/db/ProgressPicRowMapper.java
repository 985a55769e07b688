/*
 * Kotlin function that maps a database Cursor to a ProgressPic row through Row.fromCursor; passing
 * anything but a Cursor throws ClassCastException.
 */
package app.garrivik.db;

import android.database.Cursor;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import kotlin.jvm.functions.Function1;

public final class ProgressPicRowMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object cursor) {
        return ProgressPic.Row.fromCursor((Cursor) cursor);
    }
}
