package com.dradatro.android.friends.model.facade;

import com.dradatro.android.common.util.TableCreateBuilder;

/**
 * Schema of the users table. userToValues writes every column except the two timestamps, and
 * readUser reads them all back.
 */
public class UserTable extends BaseTable {
    //columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMN_AVATAR_URL = "avatarUrl";
    public static final String COLUMN_CREATED_AT = "createdAt";
    public static final String COLUMN_UPDATED_AT = "updatedAt";
    public static final String COLUMN_CITY_NAME = "cityName";
    public static final String COLUMN_COUNTRY_CODE = "countryCode";
    public static final String COLUMN_PROFILE_URL = "profileUrl";
    //table name
    public static final String TABLE_NAME = "users";

    /**
     * Builds the SQL statement, which leads to the users table being created.
     *
     * @return Create SQL statement for the users table.
     */
    public static String buildCreateTableSql() {
        // Every column here is nullable. COLUMN_ID uses the "_id" name Android cursor adapters
        // expect, and the timestamps default to 0.
        TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                .addColumn(COLUMN_ID, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_FIRST_NAME, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_LAST_NAME, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_AVATAR_URL, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_COUNTRY_CODE, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_CITY_NAME, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_PROFILE_URL, SQL_TYPE_TEXT, false, false, null)
                .addColumn(COLUMN_UPDATED_AT, SQL_TYPE_NUMERIC, false, false, "0")
                .addColumn(COLUMN_CREATED_AT, SQL_TYPE_NUMERIC, false, false, "0");
        // The builder leaves the column list open, so it is closed here before the statement is
        // returned.
        builder.sql.append(")");
        return builder.sql.toString();
    }
}
