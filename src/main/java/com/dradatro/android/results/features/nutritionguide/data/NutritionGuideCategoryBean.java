/*
 * Holds one nutrition guide category together with its guide rows, and converts it into a row of
 * the categories table.
 */
package com.dradatro.android.results.features.nutritionguide.data;

import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;

import java.util.List;

public class NutritionGuideCategoryBean {
    private String category = null;
    private List<NutritionGuide.Row> guides = null;
    private String imageName = null;
    private String teaser = null;

    public String getCategory() {
        return this.category;
    }

    public List<NutritionGuide.Row> getGuides() {
        return this.guides;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getTeaser() {
        return this.teaser;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGuides(List<NutritionGuide.Row> guides) {
        this.guides = guides;
    }

    /**
     * Copies category, teaser and imageName only, because guides are stored in their own table.
     * teaser and imageName have no setters here, so they stay null unless something fills them
     * reflectively, as Gson parsing does.
     */
    public NutritionCategories.Row toCategory() {
        NutritionCategories.Row row = new NutritionCategories.Row();
        row.category = this.category;
        row.teaser = this.teaser;
        row.imageName = this.imageName;
        return row;
    }
}
