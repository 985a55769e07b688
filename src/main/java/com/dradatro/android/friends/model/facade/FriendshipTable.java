/*
 * Defines the friendships table's column names and builds its CREATE TABLE statement through
 * TableCreateBuilder; FriendsFacadeHelper uses the same constants to map friendships to and from
 * rows.
 */
package com.dradatro.android.friends.model.facade;

import com.dradatro.android.common.util.TableCreateBuilder;

public class FriendshipTable extends BaseTable {
    //columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_FRIEND_ID = "friendId";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_INITIATOR = "initiator";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";
    //table name
    public static final String TABLE_NAME = "friendships";

    /**
     * Builds the SQL statement, which leads to the friendships table being created.
     *
     * @return Create SQL statement for the friendships table.
     */
    public static String buildCreateTableSql() {
        // Columns are added in call order, and only id is text. For the last addColumn argument,
        // status passes "2", the two timestamps pass "0", and every other column passes null.
        TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                .addColumn(COLUMN_ID, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_STATUS, SQL_TYPE_NUMERIC, false, false, "2")
                .addColumn(COLUMN_USER_ID, SQL_TYPE_NUMERIC, false, false, null)
                .addColumn(COLUMN_FRIEND_ID, SQL_TYPE_NUMERIC, false, false, null)
                .addColumn(COLUMN_INITIATOR, SQL_TYPE_NUMERIC, false, false, null)
                .addColumn(COLUMN_UPDATED_AT, SQL_TYPE_NUMERIC, false, false, "0")
                .addColumn(COLUMN_CREATED_AT, SQL_TYPE_NUMERIC, false, false, "0");
        // Closes the column list by writing straight into the builder's buffer, so every column
        // must be chained on above this line.
        builder.sql.append(")");
        return builder.sql.toString();
    }
}
