/*
 * Defines the VoiceFeedback database table: its column names, a create statement built with
 * TableCreateBuilder, and an index list that is always empty.
 */
package com.dradatro.android.results.contentProvider.voicefeedback.tables;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class VoiceFeedback {
	
	public static class Table {
		
		/**
		 * Lists the same six columns, in the same order, as getCreateStatement; change both
		 * together when adding a column.
		 */
		public static final String[] columnNames = {
			"_id", "languageId", "languageSystemId", "isBuiltIn", "isAvailable", "version"
		};
		
		public static String getCreateStatement() {
			 return new TableCreateBuilder("VoiceFeedback").addColumn("_id", "INTEGER", true, true, null)
					 .addColumn("languageId", "TEXT")
					 .addColumn("languageSystemId", "TEXT")
					 .addColumn("isBuiltIn", "INTEGER")
					 .addColumn("isAvailable", "INTEGER")
					 .addColumn("version", "TEXT").build();
		}
		
		public static List<String> getIndexes() {
			return Arrays.asList();
		}
	}
}
