package com.dradatro.android.common.contentProvider.statements;

import android.content.ContentValues;

/**
 * The parts of an SQLiteDatabase.insert call.
 */
public class Insert {
    private String tableName;
    private String nullColumnHack;
    private ContentValues values;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getNullColumnHack() {
        return nullColumnHack;
    }

    public void setNullColumnHack(String nullColumnHack) {
        this.nullColumnHack = nullColumnHack;
    }

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }
}
