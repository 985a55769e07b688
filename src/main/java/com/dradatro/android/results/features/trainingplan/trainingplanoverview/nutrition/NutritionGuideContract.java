/*
 * Presenter and view pair for a nutrition guide teaser: the presenter is told when its view
 * attaches and when it is destroyed, and the view shows one guide row together with an int
 * resource id.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;

public interface NutritionGuideContract {

    public interface Presenter {
        void onViewAttached(View view);

        void onViewDestroyed();
    }

    public interface View {
        void showTeaser(NutritionGuide.Row content, int resourceId);
    }
}
