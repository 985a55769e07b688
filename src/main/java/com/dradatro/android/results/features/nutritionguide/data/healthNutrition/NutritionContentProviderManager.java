/*
 * Reads and writes the nutrition guide and category tables through the app's content provider, and
 * loads guide text from bundled markdown assets. getInstance creates one process-wide instance
 * that keeps the application context. initNutritionGuideFromJSON replaces both tables from a
 * bundled JSON asset when that asset's version is newer than the stored one, wrapping each replace
 * in begin and commit requests. The query methods swallow every exception and return null or an
 * empty list. The content methods parse a markdown file chosen by category, week and language.
 */
package com.dradatro.android.results.features.nutritionguide.data.healthNutrition;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.helpers.Helpers;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.features.nutritionguide.data.NutritionGuideBean;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.facades.NutritionGuideFacade;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.nutritionguide.markdownparser.MarkdownParser;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ContentItem;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Instrumented
public class NutritionContentProviderManager {
    private static final String TAG = "NutritionContentProviderManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NutritionContentProviderManager instance;
    private final Context context;
    private ContentResolver contentResolver;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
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

    private NutritionContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
        // This resolver is used only by the import and the transaction helpers; the query methods
        // take one from the application context each time.
        this.contentResolver = context.getContentResolver();
    }

    public NutritionGuide.Row getNutritionGuideByWeekAndCategory(int week, String category) {
        NutritionGuide.Row guide = null;
        try {
            // Only the first match is returned; with no match, a null cursor or any exception the
            // result is null.
            Cursor query = this.context.getContentResolver().query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, NutritionGuide.Table.COLUMNS, "number=? AND category=?", new String[]{String.valueOf(week), category}, null);
            if (query != null) {
                if (query.moveToNext()) {
                    guide = NutritionGuide.Row.fromCursor(query);
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
        }
        return guide;
    }

    public List<NutritionGuide.Row> getNutritionGuidesByCategory(String category) {
        List<NutritionGuide.Row> guides = new ArrayList<>();
        try {
            Cursor query = this.context.getContentResolver().query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, NutritionGuide.Table.COLUMNS, "category=?", new String[]{category}, null);
            if (query != null) {
                while (query.moveToNext()) {
                    guides.add(NutritionGuide.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
        }
        return guides;
    }

    public List<NutritionCategories.Row> getCategories() {
        List<NutritionCategories.Row> categories = new ArrayList<>();
        try {
            // Sorted by _id, which fixes the order in which the categories screen shows them.
            Cursor query = this.context.getContentResolver().query(NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES, NutritionCategories.Table.COLUMNS, null, null, "_id");
            if (query != null) {
                while (query.moveToNext()) {
                    categories.add(NutritionCategories.Row.fromCursor(query));
                }
                CursorHelper.closeCursor(query);
            }
        } catch (Exception e) {
        }
        return categories;
    }

    public synchronized void initNutritionGuideFromJSON() {
        // Runs only when the asset's version is greater than the stored one, so calls after a
        // successful import of the same asset do nothing.
        if (AssetUtil.readJsonVersion(this.context, "nutrition_guide") > ResultsSettings.getAppSettings().nutritionGuideCurrentVersion.get().intValue()) {
            String data = AssetUtil.readJsonAsset(this.context, "nutrition_guide");
            NutritionGuideBean nutritionGuideBean = GsonInstrumentation.fromJson(new Gson(), data, NutritionGuideBean.class);
            try {
                ArrayList<ContentProviderOperation> operationsGuide = new ArrayList<>();
                ArrayList<ContentProviderOperation> operationsCategories = new ArrayList<>();
                int j = 0;
                while (j < nutritionGuideBean.getCategories().size()) {
                    NutritionCategories.Row category = nutritionGuideBean.getCategories().get(j).toCategory();
                    operationsCategories.add(ContentProviderOperation.newInsert(NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES).withValues(category.toContentValues()).build());
                    for (int i = 0; i < nutritionGuideBean.getCategories().get(j).getGuides().size(); i++) {
                        NutritionGuide.Row guide = nutritionGuideBean.getCategories().get(j).getGuides().get(i);
                        // Each guide is stamped with its parent category's name, which is the
                        // column the guide queries filter on.
                        guide.category = category.category;
                        operationsGuide.add(ContentProviderOperation.newInsert(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE).withValues(guide.toContentValues()).build());
                    }
                    j++;
                }
                // Each table is cleared and refilled only when there is something to insert; with
                // no guides, the old guide rows stay. Guides and categories use separate
                // transactions, so the guide replace can already be committed when the category
                // replace fails.
                if (operationsGuide.size() > 0) {
                    begin();
                    this.contentResolver.delete(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, null, null);
                    this.contentResolver.applyBatch(NutritionGuideFacade.AUTHORITY, operationsGuide);
                    commit();
                }
                if (operationsCategories.size() > 0) {
                    begin();
                    this.contentResolver.delete(NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES, null, null);
                    this.contentResolver.applyBatch(NutritionGuideFacade.AUTHORITY, operationsCategories);
                    commit();
                }
                // The version is stored only after both replaces succeed, so a failed import runs
                // again on the next call.
                ResultsSettings.getAppSettings().nutritionGuideCurrentVersion.set(Integer.valueOf(nutritionGuideBean.getVersion()));
            } catch (Exception e) {
                Log.e(TAG, "Nutrition guide import failed", e);
                // Sends the rollback command to the provider and leaves the stored version
                // unchanged.
                rollback();
            }
        }
    }

    private void begin() {
        // Transaction control is sent as a query whose selection argument names the command; the
        // returned cursor is closed at once.
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"beginTransaction"}, null));
    }

    private void rollback() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"rollbackTransaction"}, null));
    }

    private void commit() {
        CursorHelper.closeCursor(this.context.getContentResolver().query(ResultsContentProvider.transactionUri, null, null, new String[]{"commitTransaction"}, null));
    }

    public List<ContentItem> getNutritionGuideContent(String category, int week, String languageCode) throws IOException {
        // Example: category "breakfast_title", week 3 and language "en" give
        // nutrition_guide/en/breakfast3_en.md; a category without the _title suffix is used as it
        // is.
        String fileName = Helpers.newStringBuilder(77, "nutrition_guide/", languageCode, "/", category.endsWith("_title") ? category.replace("_title", "") : category).append(week).append("_").append(languageCode).append(".md").toString();
        // Try-with-resources closes the asset stream after parsing; a missing asset or a read
        // error reaches the caller as an IOException.
        try (InputStream inputStream = this.context.getAssets().open(fileName)) {
            return new MarkdownParser(this.context, inputStream).parse();
        }
    }

    public List<ContentItem> getNutritionGuideContentForBestAvailableLanguage(int week, String category) {
        // Only Chinese gets a script suffix: zh with country CN becomes zh-hans, and zh with any
        // other country, such as TW or HK, becomes zh-hant.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                language = language.concat("-hans");
            } else {
                language = language.concat("-hant");
            }
        }
        try {
            return getNutritionGuideContent(category, week, language);
        } catch (IOException e) {
            // Only a missing file triggers the English fallback, and only when English was not the
            // first try; other read errors and a failed fallback return null.
            if ((e instanceof FileNotFoundException) && !language.equals("en")) {
                try {
                    return getNutritionGuideContent(category, week, "en");
                } catch (IOException e2) {
                    return null;
                }
            }
            return null;
        }
    }
}
