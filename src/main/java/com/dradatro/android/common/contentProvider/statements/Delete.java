package com.dradatro.android.common.contentProvider.statements;

/**
 * The parts of an SQLiteDatabase.delete call.
 */
public class Delete {
    private String tableName;
    private String whereClause;
    private String[] whereArgs;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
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
