/*
 * Handles a tap on a nutrition guide row. The adapter supplies the activity, the row supplies its
 * number and category, and the view holder supplies the image and the item view. Whether the row
 * is unlocked is fixed when the listener is created, so the listener must be rebuilt for a click
 * to reflect a changed lock state.
 */
package app.results.listeners;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.results.features.nutritionguide.NutritionGuideBaseAdapter;
import com.dradatro.android.results.features.nutritionguide.NutritionGuideViewHolder;
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionDetailActivity;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.lite.R;

public final class NutritionGuideRowClickListener implements View.OnClickListener {
    public final NutritionGuideBaseAdapter adapter;
    public final NutritionGuide.Row row;
    public final NutritionGuideViewHolder holder;
    /**
     * Captured once at construction, and the click does not check it again.
     */
    public final boolean unlocked;

    public NutritionGuideRowClickListener(NutritionGuideBaseAdapter nutritionGuideBaseAdapter, boolean unlocked, NutritionGuide.Row row, NutritionGuideViewHolder nutritionGuideViewHolder) {
        this.adapter = nutritionGuideBaseAdapter;
        this.unlocked = unlocked;
        this.row = row;
        this.holder = nutritionGuideViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NutritionGuideBaseAdapter nutritionGuideBaseAdapter = this.adapter;
        Activity activity = nutritionGuideBaseAdapter.activity;
        boolean isUnlocked = this.unlocked;
        NutritionGuide.Row row = this.row;
        NutritionGuideViewHolder holder = this.holder;
        if (isUnlocked) {
            // Opens the detail screen for this row's number and category, handing over the
            // holder's image view as well.
            NutritionDetailActivity.launch(activity, row.number, row.category, holder.image);
        } else {
            // Locked rows only show a snackbar with the row number formatted into the message.
            Snackbar.make(holder.itemView, activity.getString(R.string.nutrition_content_not_unlocked_week, Integer.valueOf(row.number)), Snackbar.LENGTH_LONG).show();
        }
    }
}
