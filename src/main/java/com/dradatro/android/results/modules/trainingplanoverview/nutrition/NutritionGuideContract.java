/*
 * Declares the view side of the nutrition guide teaser: one callback that receives a guide row and
 * an illustration drawable resource to display.
 */
package com.dradatro.android.results.modules.trainingplanoverview.nutrition;

import android.support.annotation.DrawableRes;

import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;

public interface NutritionGuideContract
{
    interface View
    {
        void showTeaser(NutritionGuide.Row guide, @DrawableRes int illustrationResource);
    }
}
