/*
 * Builds two display lookups once, at construction, from string-array resources. Each category key
 * is paired with the string getStringResourceByName returns for it. The level keys are resolved
 * the same way, but only the resolved strings are kept, so levels are read back by position.
 */
package com.dradatro.android.results.features.exercises;

import android.content.Context;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExerciseInfoHelper {

    // Category keys mapped to their localized names
    public final LinkedHashMap<String, String> categoryNames;
    public final List<String> levelNames;

    public ExerciseInfoHelper(Context context) {
        String[] categoryKeys = context.getResources().getStringArray(R.array.category_strings);
        // LinkedHashMap keeps the resource order for iteration; a repeated key keeps its first
        // position but takes the later value.
        this.categoryNames = new LinkedHashMap<>(categoryKeys.length);
        for (String categoryKey : categoryKeys) {
            this.categoryNames.put(categoryKey, SevenDayTrialRuleset.INSTANCE.getStringResourceByName(context, categoryKey));
        }
        String[] levelKeys = context.getResources().getStringArray(R.array.level_strings);
        this.levelNames = new ArrayList<>(levelKeys.length);
        for (String levelKey : levelKeys) {
            this.levelNames.add(SevenDayTrialRuleset.INSTANCE.getStringResourceByName(context, levelKey));
        }
    }
}
