/*
 * Binds the image, text and title views of a nutrition teaser view as required views, and clears
 * them again in unbind. The class is not final and unbind carries @CallSuper, so a subclass
 * binding may extend it but must call this unbind to release these three fields.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class NutritionGuideTeaserView_ViewBinding implements Unbinder {
    public NutritionGuideTeaserView target;

    @UiThread
    public NutritionGuideTeaserView_ViewBinding(NutritionGuideTeaserView nutritionGuideTeaserView, View view) {
        this.target = nutritionGuideTeaserView;
        int i = R.id.nutritionTeaserImage;
        // A missing id or a view that is not an ImageView fails here during construction, not
        // later at first use.
        nutritionGuideTeaserView.image = Utils.findRequiredViewAsType(view, i, "field 'image'", ImageView.class);
        int i2 = R.id.nutritionTeaserText;
        nutritionGuideTeaserView.text = Utils.findRequiredViewAsType(view, i2, "field 'text'", TextView.class);
        int i3 = R.id.nutritionTeaserTitle;
        nutritionGuideTeaserView.title = Utils.findRequiredViewAsType(view, i3, "field 'title'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NutritionGuideTeaserView nutritionGuideTeaserView = this.target;
        // The target is set only by the constructor, so the view can be unbound once per binding,
        // and a second call throws.
        if (nutritionGuideTeaserView != null) {
            this.target = null;
            nutritionGuideTeaserView.image = null;
            nutritionGuideTeaserView.text = null;
            nutritionGuideTeaserView.title = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
