/*
 * Holds the SQL column type names that the table schema subclasses share.
 */
package com.dradatro.android.friends.model.facade;

public class BaseTable {
    protected static final String SQL_TYPE_NUMERIC = "numeric";
    protected static final String SQL_TYPE_TEXT = "text";
}
