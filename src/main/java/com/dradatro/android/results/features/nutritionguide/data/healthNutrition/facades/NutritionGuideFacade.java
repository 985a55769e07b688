/*
 * Registers the nutrition database with the shared content-provider base class. It builds content
 * URIs for a raw-SQL path and for the guide and category tables, supplies the tables' create
 * statements, and maps URI match codes back to table names and type strings. The constructor is
 * the only place that assigns the static URIs, so it must run before they are read. The authority
 * comes from the app's package name.
 */
package com.dradatro.android.results.features.nutritionguide.data.healthNutrition.facades;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;

import java.util.LinkedList;
import java.util.List;

public class NutritionGuideFacade extends ContentProviderFacade
{
	public static final int CODE_RAW_SQL = 1;
	public static final int CODE_NUTRITION_GUIDE = 2;
	public static final int CODE_NUTRITION_CATEGORIES = 3;

	public static final String PATH_RAW_SQL = "rawSql";
	public static final String PATH_NUTRITION_GUIDE = "nutritionGuide";
	public static final String PATH_NUTRITION_CATEGORIES = "nutritionCategories";

	/**
	 * These static URIs stay null until a facade is constructed, and each new instance reassigns
	 * them.
	 */
	public static Uri CONTENT_URI_RAW_SQL;
	public static Uri CONTENT_URI_NUTRITION_GUIDE;
	public static Uri CONTENT_URI_NUTRITION_CATEGORIES;

	private final Context context;
	private boolean authorityCreated = false;
	public static String AUTHORITY;

	public NutritionGuideFacade(Context context)
	{
		super(context);
		this.context = context;
		// The authority is built once per instance on the first getAuthority call and reused for
		// the other two URIs.
		CONTENT_URI_RAW_SQL = Uri.parse("content://" + getAuthority(this.context) + "/" + PATH_RAW_SQL);
		CONTENT_URI_NUTRITION_GUIDE = Uri.parse("content://" + getAuthority(this.context) + "/" + PATH_NUTRITION_GUIDE);
		CONTENT_URI_NUTRITION_CATEGORIES = Uri.parse("content://" + getAuthority(this.context) + "/" + PATH_NUTRITION_CATEGORIES);

		// Each path is paired with its code here; getTable and getType switch on these same codes.
		addUri(PATH_RAW_SQL, CODE_RAW_SQL);
		addUri(PATH_NUTRITION_GUIDE, CODE_NUTRITION_GUIDE);
		addUri(PATH_NUTRITION_CATEGORIES, CODE_NUTRITION_CATEGORIES);
	}

	@Override
	public String getAuthority(Context context)
	{
		// The flag is per instance but AUTHORITY is static, so every new facade recomputes it; for
		// package name p the result is "p.contentProvider.SQLite".
		if(!authorityCreated)
		{
			AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
			authorityCreated = true;
		}
		return AUTHORITY;
	}

	@Override
	public List<String> getCreateIndexStatements()
	{
		List<String> statements = new LinkedList<String>();
		statements.addAll(NutritionGuide.Table.getCreateIndexStatement());
		// Both tables return empty lists, so the result is currently empty.
		statements.addAll(NutritionCategories.Table.getCreateIndexStatement());
		return statements;
	}

	@Override
	public List<String> getCreateInitialDataStatements()
	{
		return new LinkedList<String>();
	}

	@Override
	public List<String> getCreateTableStatements()
	{
		List<String> statements = new LinkedList<String>();
		statements.add(NutritionGuide.Table.getCreateStatement());
		statements.add(NutritionCategories.Table.getCreateStatement());
		return statements;
	}

	@Override
	public int getCurrentVersion()
	{
		// Kept at 1 together with onUpgrade returning no statements; raising it without adding
		// upgrade statements would run no migration.
		return 1;
	}

	@Override
	public String getName()
	{
		return "NutritionGuideFacade";
	}

	@Override
	public String getTable(int match)
	{
		switch (match)
		{
		// The raw-SQL code maps to an empty name rather than null, so only codes outside the three
		// known ones return null.
		case CODE_RAW_SQL:
			return "";
		case CODE_NUTRITION_GUIDE:
			return NutritionGuide.Table.TABLE_NAME;
		case CODE_NUTRITION_CATEGORIES:
			return NutritionCategories.Table.TABLE_NAME;
		}

		return null;
	}

	@Override
	public String getType(Uri uri)
	{
		// Returns the path string itself rather than a MIME type, and throws for any URI that
		// matches none of the three paths.
		switch (matchesUri(uri))
		{
		case CODE_RAW_SQL:
			return PATH_RAW_SQL;
		case CODE_NUTRITION_GUIDE:
			return PATH_NUTRITION_GUIDE;
		case CODE_NUTRITION_CATEGORIES:
			return PATH_NUTRITION_CATEGORIES;
		default:
			throw new IllegalArgumentException("uri does not match");
		}
	}

	@Override
	public List<String> onUpgrade(int versionFrom, int versionTo)
	{
		return new LinkedList<String>();
	}
}
