package com.dradatro.android.common.contentProvider.statements;

import android.content.ContentValues;

/**
 * The parts of an SQLiteDatabase.update call.
 */
public class Update {
    private String tableName;
    private ContentValues values;
    private String whereClause;
    private String[] whereArgs;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }
}
