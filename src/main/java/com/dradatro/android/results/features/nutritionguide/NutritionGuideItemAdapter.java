/*
 * Week-based nutrition guide adapter: after the base bind it shows a week label on week-title rows
 * and decides each item's availability from the user's unlimited ability and the current training
 * plan week.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;

public class NutritionGuideItemAdapter extends NutritionGuideBaseAdapter
{
    public final int currentWeek;

    public NutritionGuideItemAdapter(@NonNull FragmentActivity activity, ArrayList<NutritionGuide.Row> items, int currentWeek)
    {
        super(activity, items);
        this.currentWeek = currentWeek;
    }

    @Override
    public void onBindViewHolder(NutritionGuideViewHolder holder, int position)
    {
        // super must run first because it sets currentRow, which is read next.
        super.onBindViewHolder(holder, position);
        NutritionGuide.Row row = this.currentRow;
        String category = row.category;

        final boolean hasWeekTitle = "nutrition_guide_week_title".equals(category);

        if (!hasWeekTitle)
        {
            holder.week.setVisibility(View.GONE);
        }
        else
        {
            int week = row.number;
            // Number 0 shows the basics label; any other number fills the week title with that
            // number, e.g. week 3.
            holder.week.setText(week == 0 ? activity.getString(R.string.nutrition_basics) : activity.getString(R.string.week_title, week));
            holder.week.setVisibility(View.VISIBLE);
        }

        // Without the unlimited ability only premiumOnly rows are locked; with it, rows open up to
        // the current week, e.g. currentWeek 3 opens number 3 but greys out number 4.
        if (!hasUnlimitedNutritionGuide()) {
            if (this.currentRow.premiumOnly)
                bindPremiumItem(holder);
            else
                bindItemState(holder, this.currentRow, true);
        } else {
            boolean isAccessible = row.number <= currentWeek;
            bindItemState(holder, row, isAccessible);
        }
    }
}
