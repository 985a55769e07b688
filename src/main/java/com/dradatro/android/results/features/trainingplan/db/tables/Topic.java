/*
 * Describes the Topic table: a Row holds one topic's id and name, and Table gives the column
 * names, their order and the SQL that creates the table, with no extra indexes.
 */
package com.dradatro.android.results.features.trainingplan.db.tables;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class Topic {

    public static class Row {
        public String topicId;
        public String topicName;
    }

    public static class Table {

        public static final String TABLE_NAME = "Topic";

        public static final String ID = "id";

        public static final String NAME = "name";

        /**
         * Empty and fixed-size, since Arrays.asList() gets no arguments, so adding to the result
         * throws.
         */
        public static List<String> getIndexes() {
            return Arrays.asList();
        }

        public static final String[] columns = {
                ID,
                NAME,
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                    .addColumn(ID, "TEXT", true, false, null)
                    .addColumn(NAME, "TEXT", false, false, null);
            // close the column list
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }
}
