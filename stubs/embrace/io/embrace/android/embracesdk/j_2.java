// Stand-in for the class j_2 of the Embrace SDK's package (io.embrace.android.embracesdk), written
// for this project from its callers: the small helpers they call (string building, cursor reads,
// a one-entry map), each doing what its callers show. An instance is the listener that
// AppStartHandler hands the Google advertising id to; like the rest of this stand-in it records nothing.
package io.embrace.android.embracesdk;

import android.database.Cursor;

import com.adjust.sdk.OnDeviceIdsRead;

import com.squareup.sqldelight.ColumnAdapter;
import com.squareup.sqldelight.db.SqlCursor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class j_2 implements OnDeviceIdsRead {

    public j_2() {
    }

    /** The advertising id read at start: this stand-in records nothing. */
    @Override
    public void onGoogleAdIdRead(String googleAdId) {
    }

    /** The value from start to end at fraction (0..1), divided by base: a scale relative to base. */
    public static float a(float fraction, float start, float end, float base) {
        return (start + (end - start) * fraction) / base;
    }

    /** The long in the cursor's column; the column must not be null. */
    public static Long e(SqlCursor cursor, int index) {
        Long value = cursor.getLong(index);
        if (value == null) {
            throw new NullPointerException("column " + index + " is null");
        }
        return value;
    }

    /** The int in the named column of the cursor. */
    public static Integer g(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /** The cursor's text column decoded by the column adapter; the column must not be null. */
    public static Object i(SqlCursor cursor, int index, ColumnAdapter adapter) {
        String value = cursor.getString(index);
        if (value == null) {
            throw new NullPointerException("column " + index + " is null");
        }
        return adapter.decode(value);
    }

    /** The element fromEnd places from the end of the list (1: the last one). */
    public static Object j(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** first followed by second. */
    public static String o(String first, String second) {
        return first + second;
    }

    /** What builder holds, then value, then suffix. */
    public static String s(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder that starts with start. */
    public static StringBuilder v(String start) {
        return new StringBuilder().append(start);
    }

    /** A map holding the one entry key: value. */
    public static Map<String, String> w(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
