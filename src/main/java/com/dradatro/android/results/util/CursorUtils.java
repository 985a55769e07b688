/*
 * Finds the first cursor row whose column at the given index equals a string and returns its
 * position, or -1.
 */
package com.dradatro.android.results.util;

import android.database.Cursor;

public class CursorUtils {

	public static int findRowPosition(Cursor cursor, int index, String value) {
		if (cursor != null && index >= 0) {
			// The scan starts after the cursor's current position and leaves the cursor on the
			// match or past the last row. A read that throws, such as a null value, is logged and
			// that row is skipped.
			while (cursor.moveToNext()) {
				try {
					if (cursor.getString(index).equals(value)) {
						return cursor.getPosition();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}
}
