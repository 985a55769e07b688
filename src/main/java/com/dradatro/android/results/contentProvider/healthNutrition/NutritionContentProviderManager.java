/*
 * Reads and imports nutrition guide data through a content resolver. A single process-wide
 * instance, created lazily by getInstance, queries two provider URIs from NutritionGuideFacade:
 * one for categories, and one for guides keyed by category name and week number.
 * initNutritionGuideFromJSON fills both tables from a bundled JSON asset when that asset's version
 * is newer than the stored one, wrapping each batch in begin and commit calls that are sent as
 * queries to the transaction URI. Guide body text is not kept in the database; it is parsed from
 * markdown assets chosen by category, week and language.
 */
package com.dradatro.android.results.contentProvider.healthNutrition;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.healthNutrition.facades.NutritionGuideFacade;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.data.NutritionGuideBean;
import com.dradatro.android.results.markdownparser.MarkdownParser;
import com.dradatro.android.results.markdownparser.content.ContentItem;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NutritionContentProviderManager {

    private static final String TAG = "NutritionContentProviderManager";

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile NutritionContentProviderManager instance;

    private final Context context;
    private ContentResolver contentResolver;

    private NutritionContentProviderManager(Context context) {
        // Keeps the application context, so holding it in the static singleton does not pin an
        // activity.
        this.context = context.getApplicationContext();
        contentResolver = context.getContentResolver();
    }

    /**
     * Transaction control is sent as a query on the transaction URI, with the command name as the
     * only selection argument; begin, commit and rollback differ only in that name.
     */
    private void begin() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    private void commit() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    /**
     * The first caller's context builds the instance and later calls ignore their argument; the
     * second null check inside the lock stops two racing threads from each constructing one.
     */
    public static NutritionContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NutritionContentProviderManager.class) {
                if (instance == null) {
                    instance = new NutritionContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    private void rollback() {
        context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }


    /**
     * Returns every category ordered by _id, or an empty list when the provider returns no cursor
     * or the query throws; failures are logged, not rethrown.
     */
    public List<NutritionCategories.Row> getCategories() {
        List<NutritionCategories.Row> rows = new ArrayList<NutritionCategories.Row>();
        try {
            Cursor cursor = context.getContentResolver().query(
                    NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES,
                    NutritionCategories.Table.columns, null, null,
                    "_id");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    rows.add(NutritionCategories.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to retrieve health and nutrition categories", e);
        }
        return rows;
    }

    /**
     * The week is matched against the number column, so week 3 with category "x" selects rows
     * where number=3 and category=x; only the first match is returned, and null means no match or
     * a logged failure.
     */
    public NutritionGuide.Row getNutritionGuideByWeekAndCategory(int week, String category) {

        NutritionGuide.Row nutritionGuide = null;

        try {
            Cursor cursor = context
                    .getContentResolver()
                    .query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE,
                            NutritionGuide.Table.columns, "number=? AND category=?",
                            new String[]{week + "", category}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    nutritionGuide = NutritionGuide.Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to retrieve nutrition guide", e);
        }

        return nutritionGuide;
    }

    /**
     * @param category  The category {@link NutritionCategories.Row}
     * @param week      The week
     * @param isoLang   ONLY chinese language codes should be different to the usual
     *                  "2 letter" ISO codes (zh-hans, zh-hant)
     */
    public List<ContentItem> getNutritionGuideContent(final String category, final int week, final String isoLang) throws IOException {

        // AssetManager.open throws an IOException when no asset exists at the built path; the
        // language fallback below relies on a FileNotFoundException to detect missing content.
        final String path = AssetUtil.buildAssetPath(category, week, isoLang);
        final InputStream inputStream = context.getAssets().open(path);
        final MarkdownParser parser = new MarkdownParser(context, inputStream);
        return parser.parse();
    }

    /**
     * Uses the current system language (chinese is mapped to zh-hans or zh-hant
     * depending on the country) and falls back to english content if none exists
     * for that language.
     */
    public List<ContentItem> getNutritionGuideContentForBestAvailableLanguage(final int week, final String category) {

        // Example: a zh_CN locale yields "zh-hans", zh_TW yields "zh-hant", and fr_FR yields plain
        // "fr".
        String isoLang = Locale.getDefault().getLanguage();
        if (isoLang.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                isoLang += "-hans";
            } else {
                isoLang += "-hant";
            }
        }

        try {
            return getNutritionGuideContent(category, week, isoLang);
        } catch (IOException e) {
            // Only a missing file in a non-English language triggers the English retry; any other
            // IOException, or a missing English asset, ends in the null below.
            if (e instanceof FileNotFoundException && !isoLang.equals("en")) {
                // if content was not found, try to return the english content as a fallback
                try {
                    return getNutritionGuideContent(category, week, "en");
                } catch (IOException e1) {
                    Logger.w(TAG, "getNutritionGuideContentForBestAvailableLanguage", e);
                }
            }
        }

        // Null, not an empty list, signals that no content could be loaded, so callers must check
        // for it.
        return null;
    }

    /**
     * Lists every guide of one category in provider order; the list is empty when there is no
     * cursor or the query fails, in which case the failure is logged.
     */
    public List<NutritionGuide.Row> getNutritionGuidesByCategory(String category) {

        List<NutritionGuide.Row> nutritionGuides = new ArrayList<NutritionGuide.Row>();

        try {
            Cursor cursor = context
                    .getContentResolver()
                    .query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE,
                            NutritionGuide.Table.columns, "category=?", new String[]{category}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    nutritionGuides.add(NutritionGuide.Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Failed to retrieve nutrition guides from category '" + category + "'", e);
        }


        return nutritionGuides;
    }

    /**
     * Insert json objects into db
     */
    public void initNutritionGuideFromJSON() {
        // The import runs only when the bundled asset's version exceeds the stored one: asset
        // version 3 against a stored 2 imports, while against a stored 3 it does nothing.
        int version = AssetUtil.getAssetVersion(context, "nutrition_guide");
        if (version > ResultsSettings.getInstance().nutritionGuideVersion.get()) {
            String json = AssetUtil.readAssetAsString(context, "nutrition_guide");

            // Gson maps the JSON onto NutritionGuideBean, where each category entry holds one
            // category row and its list of guides.
            NutritionGuideBean nutritionGuide = new Gson().fromJson(json, NutritionGuideBean.class);
            try {
                ArrayList<ContentProviderOperation> guideOperations = new ArrayList<ContentProviderOperation>();
                ArrayList<ContentProviderOperation> categoryOperations = new ArrayList<ContentProviderOperation>();

                for (int i = 0; i < nutritionGuide.getCategories().size(); i++) {
                    NutritionCategories.Row category = nutritionGuide.getCategories().get(i).getCategory();

                    // Add the operation which creates the category
                    categoryOperations.add(ContentProviderOperation.newInsert(NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES)
                            .withValues(category.toContentValues())
                            .build());

                    for (int j = 0; j < nutritionGuide.getCategories().get(i).getGuides().size(); j++) {
                        NutritionGuide.Row nutritionGuideToInsert = nutritionGuide.getCategories().get(i).getGuides().get(j);
                        // Each guide is stamped with its parent category's name, because that text
                        // column is the only link that the category=? lookups above use.
                        nutritionGuideToInsert.category = category.category;

                        // Add the operation which creates the nutrition guide element as an item of the corresponding category
                        guideOperations.add(ContentProviderOperation.newInsert(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE)
                                .withValues(nutritionGuideToInsert.toContentValues())
                                .build());
                    }
                }

                // Guides are applied before categories, and the stored version is raised as soon
                // as the guide batch completes, before the category batch runs; when the JSON
                // holds no guides the version is not stored, so the import runs again on the next
                // call.
                if (guideOperations.size() > 0) {
                    begin();
                    contentResolver.applyBatch(NutritionGuideFacade.AUTHORITY, guideOperations);
                    commit();

                    ResultsSettings.getInstance().nutritionGuideVersion.set(nutritionGuide.getVersion());
                }

                if (categoryOperations.size() > 0) {
                    begin();
                    contentResolver.applyBatch(NutritionGuideFacade.AUTHORITY, categoryOperations);
                    commit();
                }

            } catch (Exception e) {
                rollback();
                Logger.w(TAG, "initNutritionGuideFromJSON", e);
            }
        }
    }
}
