/*
 * Describes the Topic table, two text columns keyed by id, plus a plain Row holder with matching
 * fields and no cursor conversion.
 */
package com.dradatro.android.results.contentProvider.trainingPlan.tables;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class Topic {
    @SuppressWarnings("deprecation")
    public static class Table {
        public static final String NAME = "Topic";

        /**
         * Listed in the same order as the create statement, so it can serve as a query projection.
         */
        public static final String[] ALL_COLUMNS = new String[]{"id", "name"};

        public static List<String> indexStatements() {
            return Arrays.asList(new String[0]);
        }

        /**
         * The closing parenthesis of the column list is appended here before the SQL text is
         * returned.
         */
        public static String createTableStatement() {
            TableCreateBuilder builder = new TableCreateBuilder(NAME).addColumn("id", "TEXT", true, false, null)
                    .addColumn("name", "TEXT", false, false, null);
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }

    public static class Row {
        public String id;
        public String name;
    }
}
