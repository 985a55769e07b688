/*
 * Maps the icon names of premium benefits to local drawable resource ids, so a name string can be
 * turned into an image.
 */
package com.dradatro.android.gold.util;

import com.dradatro.android.results.lite.R;

import java.util.HashMap;

public class GoldResourceMapper {
    public static GoldResourceMapper instance;
    /**
     * The instance initializer below fills this map before the constructor body runs; two keys can
     * share one drawable, as the two training-plan keys do.
     */
    public final HashMap<String, Integer> iconResources = new HashMap<>();

    {
        iconResources.put("ic_premium_dradatro_freetrainingplans", R.drawable.ic_training_plan);
        iconResources.put("ic_premium_dradatro_freestoryruns", R.drawable.ic_story_running);
        iconResources.put("ic_premium_dradatro_freerunnersworldsubscription", R.drawable.ic_runnersworld);
        iconResources.put("ic_premium_dradatro_noads", R.drawable.ic_no_ad);
        iconResources.put("ic_premium_dradatro_routesintervalsgoals", R.drawable.ic_workout_interval_training);
        iconResources.put("ic_premium_dradatro_additionalbenefits", R.drawable.ic_graph);
        iconResources.put("ic_premium_me_goalsgoalsgoals", R.drawable.ic_workout_goal);
        iconResources.put("ic_premium_web_freetrainingplans", R.drawable.ic_training_plan);
        iconResources.put("ic_premium_web_weeklyfitnessreport", R.drawable.ic_weekly_report);
        iconResources.put("ic_premium_web_advancedstatsandanalysis", R.drawable.ic_statistics);
        iconResources.put("ic_premium_web_recordsandpersonalbests", R.drawable.ic_cup);
        iconResources.put("ic_premium_web_personalcheers", R.drawable.ic_cheers);
        iconResources.put("ic_premium_web_noadsandpremiumsupport", R.drawable.ic_support);
        iconResources.put("ic_premium_web_muchmore", R.drawable.ic_more);
        iconResources.put("ic_premium_results_trainingplan", R.drawable.ic_training_plan_12);
        iconResources.put("ic_premium_results_nutritionguide", R.drawable.ic_nutrition);
        iconResources.put("ic_premium_results_allexercises", R.drawable.ic_body);
        iconResources.put("ic_premium_results_standaloneworkouts", R.drawable.ic_workout_board);
    }

    public GoldResourceMapper() {
    }

    /**
     * Returns the mapped id, or 0 when the name is not a key, null included, because HashMap.get
     * then gives null; Android treats 0 as no resource, so callers check for it before loading.
     */
    public final int getIconResId(String name) {
        if (iconResources != null) {
            Integer id = iconResources.get(name);
            if (id != null) {
                return id;
            }
        }
        return 0;
    }
}
