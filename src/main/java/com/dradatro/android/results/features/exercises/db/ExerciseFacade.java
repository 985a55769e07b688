/*
 * Sets up the SQLite-backed content provider for exercises. The constructor builds the raw-SQL and
 * exercise content URIs from an authority derived from the package name, and registers their paths
 * with integer codes. getTable and getType then map those codes back to a table name or a type
 * string. The schema is a single Exercise table at version 1, with no indexes, no seed rows and no
 * upgrade steps.
 */
package com.dradatro.android.results.features.exercises.db;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ExerciseFacade extends ContentProviderFacade {

	public static final int CODE_RAW_SQL = 1;
	public static final int CODE_EXERCISE = 2;

	public static final String PATH_RAW_SQL = "rawSql";
	public static final String PATH_EXERCISE = "exercise";
	/**
	 * Static, so the authority and the two URIs built by the most recently constructed instance
	 * are shared by every caller that reads them.
	 */
	public static String AUTHORITY;
	public static Uri CONTENT_URI_RAW_SQL;
	public static Uri CONTENT_URI_EXERCISE;

	/**
	 * Per-instance flag, so each new instance recomputes the static AUTHORITY once, on its first
	 * getAuthority call.
	 */
	public boolean authorityLoaded = false;
	public final Context context;


	public ExerciseFacade(Context context) {
		super(context);
		this.context = context;
		CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(context) + "/" + PATH_RAW_SQL);
		CONTENT_URI_EXERCISE = Uri.parse("content://" + getAuthority(context) + "/" + PATH_EXERCISE);
		// getType and getTable switch on the codes registered here, and getType throws for any
		// match result other than these two codes.
		addUri(PATH_RAW_SQL, CODE_RAW_SQL);
		addUri(PATH_EXERCISE, CODE_EXERCISE);
	}

	@Override
	public List<String> onUpgrade(int oldVersion, int newVersion) {
		// Returns no upgrade statements, in line with getCurrentVersion staying at 1.
		List<String> sql = new LinkedList<String>();
		return sql;
	}

	@Override
	public String getName() {
		return "ExerciseFacade";
	}

	@Override
	public int getCurrentVersion() {
		return 1;
	}

	@Override
	public String getTable(int code) {
		switch (code) {
			case CODE_RAW_SQL:
				return "";
			// Must equal the name passed to TableCreateBuilder in getCreateTableStatements, or
			// lookups would target a table that was never created.
			case CODE_EXERCISE:
				return "Exercise";
			default:
				return null;
		}
	}

	@Override
	public String getAuthority(Context context) {
		if (!authorityLoaded) {
			AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
			authorityLoaded = true;
		}
		return AUTHORITY;
	}

	@Override
	public String getType(Uri uri) {
		switch (matchesUri(uri)) {
			case CODE_RAW_SQL:
				return PATH_RAW_SQL;
			case CODE_EXERCISE:
				return PATH_EXERCISE;
			default:
				throw new IllegalArgumentException("uri does not match");
		}
	}

	@Override
	public List<String> getCreateTableStatements() {
		List<String> sql = new LinkedList<String>();

		// Builds one CREATE statement. The id column uses the longer addColumn form, while every
		// other column gives only a name and an SQLite type.
		TableCreateBuilder createTableTrackingData = new TableCreateBuilder("Exercise");
		createTableTrackingData.addColumn("id", "TEXT", true, false, null);
		createTableTrackingData.addColumn("numericId", "INTEGER");
		createTableTrackingData.addColumn("topicId", "TEXT");
		createTableTrackingData.addColumn("name", "TEXT");
		createTableTrackingData.addColumn("type", "INTEGER");
		createTableTrackingData.addColumn("difficulty", "INTEGER");
		createTableTrackingData.addColumn("category", "TEXT");
		createTableTrackingData.addColumn("regressionId", "TEXT");
		createTableTrackingData.addColumn("points", "INTEGER");
		createTableTrackingData.addColumn("imageUrl", "TEXT");
		createTableTrackingData.addColumn("imagePath", "TEXT");
		createTableTrackingData.addColumn("premiumOnly", "INTEGER");
		createTableTrackingData.addColumn("appropriateAtHome", "INTEGER");
		createTableTrackingData.addColumn("abs_core", "INTEGER");
		createTableTrackingData.addColumn("legs", "INTEGER");
		createTableTrackingData.addColumn("upper_body", "INTEGER");
		createTableTrackingData.addColumn("arms", "INTEGER");
		createTableTrackingData.addColumn("butt", "INTEGER");

		sql.add(createTableTrackingData.build());

		return sql;
	}

	@Override
	public List<String> getCreateIndexStatements() {
		List<String> sql = new LinkedList<String>();
		// Appending an empty array leaves the list empty, so no index is created.
		sql.addAll(Arrays.asList(new String[0]));
		return sql;
	}

	@Override
	public List<String> getCreateInitialDataStatements() {
		return new LinkedList<String>();
	}
}
