/*
 * Reads and seeds nutrition guide data. Weekly rows live in the provider's NutritionGuide table,
 * reached through the URI the facade builds, and each week's body text is a Markdown asset parsed
 * into content items. Seeding reads a versioned JSON asset and inserts every guide row as one
 * batch inside a provider transaction. It then records the asset version, so the import runs again
 * only for a newer asset. One shared instance serves the whole process.
 */
package com.dradatro.android.results.contentProvider.nutritionGuide;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide.Row;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide.Table;
import com.dradatro.android.results.data.NutritionGuideListBean;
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

public class NutritionGuideContentProviderManager {
    private static final String TAG = "NutritionGuideContentProviderManager";
    /**
     * Volatile, so the double-checked lazy init in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile NutritionGuideContentProviderManager instance;
    private final Context context;
    private ContentResolver contentResolver;

    private NutritionGuideContentProviderManager(Context context) {
        // Only the first caller's context is used; later getInstance calls get the same instance
        // whatever context they pass.
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    // Transactions are controlled by the provider through the query's selection arguments
    private void begin() {
        // The returned cursor is discarded; begin, commit and rollback differ only in the token
        // they send.
        this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    private void commit() {
        this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    public static NutritionGuideContentProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NutritionGuideContentProviderManager.class) {
                if (instance == null) {
                    instance = new NutritionGuideContentProviderManager(context);
                }
            }
        }
        return instance;
    }

    private String getPathForNutritionGuideContentAsset(int nutritionGuideWeek, String language) {
        StringBuilder stringBuilder = new StringBuilder(77);
        // Week 3 in "de" gives nutrition_guide_body_transformation/de/nutrition_guide_week3_de.md;
        // the language appears both as the folder and as the file suffix.
        stringBuilder.append("nutrition_guide_body_transformation/").append(language).append("/").append("nutrition_guide_week").append(nutritionGuideWeek).append("_").append(language).append(".md");
        return stringBuilder.toString();
    }

    private void rollback() {
        this.context.getContentResolver().query(ResultsContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }

    public Row getNutritionGuideByWeek(int week) {
        Cursor cursor = null;
        Row nutritionGuide = null;
        try {
            // Selects by week with a bound argument, and only the first matching row becomes a
            // Row.
            cursor = this.context.getContentResolver().query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, Table.columns, "week=?", new String[]{String.valueOf(week)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    nutritionGuide = Row.fromCursor(cursor);
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to retrieve nutrition guide", e);
        }
        // Null when no row matches, when the provider returns no cursor, or when the query throws;
        // failures are only logged.
        return nutritionGuide;
    }

    public List<ContentItem> getNutritionGuideContent(int nutritionGuideWeek, String language) throws IOException {
        // Throws FileNotFoundException when no asset exists for that week and language, which the
        // best-language method relies on to fall back.
        InputStream stream = this.context.getAssets().open(getPathForNutritionGuideContentAsset(nutritionGuideWeek, language));
        return new MarkdownParser(this.context, stream).parse();
    }

    public List<ContentItem> getNutritionGuideContentForBestAvailableLanguage(int nutritionGuideWeek) {
        String language = Locale.getDefault().getLanguage();
        // Chinese needs a script suffix to match the asset folders: zh_CN gives zh-hans, and any
        // other Chinese country, e.g. zh_TW or zh_HK, gives zh-hant.
        if (language.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                language = language + "-hans";
            } else {
                language = language + "-hant";
            }
        }
        try {
            return getNutritionGuideContent(nutritionGuideWeek, language);
        } catch (IOException e) {
            // Only a missing file in a non-English language retries with English; other IO errors,
            // or a missing English file, end in null.
            if ((e instanceof FileNotFoundException) && !language.equals("en")) {
                try {
                    return getNutritionGuideContent(nutritionGuideWeek, "en");
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }
    }

    public List<Row> getNutritionGuides() {
        Cursor cursor = null;
        List<Row> nutritionGuides = new ArrayList<>(12);
        try {
            // Sorted by the week column, so rows come back in week order.
            cursor = this.context.getContentResolver().query(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, Table.columns, null, null, "week");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    nutritionGuides.add(Row.fromCursor(cursor));
                }
                CursorHelper.closeCursor(cursor);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to retrieve nutrition guide", e);
        }
        // Never null: a missing cursor or a failed query yields the rows read so far, usually
        // none.
        return nutritionGuides;
    }

    public void initNutritionGuideFromJSON() {
        // Imports only when the bundled asset version is newer than the stored one: asset 2 over
        // stored 1 imports, and equal versions skip everything.
        if (AssetUtil.getAssetVersion(this.context, "nutrition_guide") > ResultsSettings.getInstance().nutritionGuideVersion.get().intValue()) {
            String jsonString = AssetUtil.getAssetContent(this.context, "nutrition_guide");
            NutritionGuideListBean dataBean = new Gson().fromJson(jsonString, NutritionGuideListBean.class);
            try {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (int i = 0; i < dataBean.getGuides().size(); i++) {
                    Row nutritionGuideRow = (Row) dataBean.getGuides().get(i);
                    operations.add(ContentProviderOperation.newInsert(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE).withValues(nutritionGuideRow.toContentValues()).build());
                }
                // With no guides nothing runs and the version is not stored, so a later call tries
                // the import again.
                if (operations.size() > 0) {
                    begin();
                    this.contentResolver.applyBatch(NutritionGuideFacade.AUTHORITY, operations);
                    commit();
                    // Stored only after the commit. If the batch throws, control jumps to the
                    // catch before this line, so the version stays old and the import is retried
                    // next time.
                    ResultsSettings.getInstance().nutritionGuideVersion.set(Integer.valueOf(dataBean.getVersion()));
                }
            } catch (Exception e) {
                rollback();
                e.printStackTrace();
            }
        }
    }
}
