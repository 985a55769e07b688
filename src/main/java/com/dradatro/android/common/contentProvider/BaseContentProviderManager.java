package com.dradatro.android.common.contentProvider;

import android.database.Cursor;

/**
 * Base of the managers that read and write the app's local database through the content
 * resolver. Each read or write is an operation that the manager executes and whose result the
 * caller then takes.
 */
public abstract class BaseContentProviderManager {

    /**
     * One database operation of a manager; execute sets the result.
     */
    public abstract class ContentProviderManagerOperation<T> {
        private T result;

        public abstract void execute();

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }

    protected void execute(ContentProviderManagerOperation<?> operation) {
        operation.execute();
    }

    protected static void closeCursor(Cursor cursor) {
        CursorHelper.closeCursor(cursor);
    }
}
