package com.dradatro.android.results.features.nutritionguide.data;

import java.util.List;

/**
 * The nutrition guide JSON asset as Gson reads it: the list of categories, each with its guides.
 */
public class NutritionGuideBean {
    private List<NutritionGuideCategoryBean> categories = null;
    /**
     * The asset's version; NutritionContentProviderManager stores it once the guides are imported.
     */
    private int version;

    public List<NutritionGuideCategoryBean> getCategories() {
        return this.categories;
    }

    public void setCategories(List<NutritionGuideCategoryBean> categories) {
        this.categories = categories;
    }

    public int getVersion() {
        return this.version;
    }
}
