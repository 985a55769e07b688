/*
 * Builds a CREATE TABLE IF NOT EXISTS statement by appending column definitions to one
 * StringBuilder. Every addColumn form funnels into addColumnDefinition, and build closes the
 * column list. For example, table t with id INTEGER as an autoincrement primary key, then name
 * TEXT, gives "CREATE TABLE IF NOT EXISTS t (  id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)".
 */
package com.dradatro.android.common.util;

public class TableCreateBuilder {
    public int columnCount = 0;
    public final StringBuilder sql = new StringBuilder();

    public TableCreateBuilder(String table) {
        this.columnCount = 0;
        this.sql.append("CREATE TABLE IF NOT EXISTS ").append(table).append(" ( ");
    }

    public final String build() {
        // Each call appends another parenthesis, so call build only once, after the last column.
        this.sql.append(")");
        return this.sql.toString();
    }

    public final TableCreateBuilder addColumn(String column, String type) {
        return addColumnDefinition(column, type, null, false, false);
    }

    /**
     * The form most table definitions call (flags before the default).
     */
    public final TableCreateBuilder addColumn(String column, String type, boolean primaryKey, boolean autoincrement, String defaultValue) {
        // Reorders the arguments into addColumnDefinition's order, with the default before the
        // flags.
        return addColumnDefinition(column, type, defaultValue, primaryKey, autoincrement);
    }

    public final TableCreateBuilder addColumnWithDefault(String column, String type, String defaultValue) {
        return addColumnDefinition(column, type, defaultValue, false, false);
    }

    public final TableCreateBuilder addColumnDefinition(String column, String type, String defaultValue, boolean primaryKey, boolean autoincrement) {
        // Puts a comma before every column except the first.
        if (this.columnCount > 0) {
            this.sql.append(",");
        }
        this.columnCount++;
        this.sql.append(" ").append(column).append(" ").append(type);
        if (primaryKey) {
            this.sql.append(" PRIMARY KEY");
        }
        if (autoincrement) {
            this.sql.append(" AUTOINCREMENT");
        }
        if (defaultValue != null) {
            // The default is appended verbatim, so a text default must carry its own SQL quotes.
            this.sql.append(" DEFAULT ").append(defaultValue);
        }
        return this;
    }
}
