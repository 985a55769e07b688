/*
 * Holds the views of one nutrition list item, looked up once when the item layout is inflated so
 * each bind only sets their content.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;

public class NutritionGuideViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView image;
    public final TextView title;
    public final TextView teaser;
    public final TextView week;
    /**
     * Shown by bindPremiumItem and hidden by bindItemState in NutritionGuideBaseAdapter.
     */
    public final ImageView premiumIcon;

    public NutritionGuideViewHolder(final View itemView)
    {
        super(itemView);
        this.image = itemView.findViewById(R.id.list_item_nutrition_overview_image);
        this.title = itemView.findViewById(R.id.list_item_nutrition_overview_title);
        this.teaser = itemView.findViewById(R.id.list_item_nutrition_overview_teaser);
        // Hidden by the base adapter's bind and shown again only for week rows by
        // NutritionGuideItemAdapter.
        this.week = itemView.findViewById(R.id.list_item_nutrition_overview_week);
        this.premiumIcon = itemView.findViewById(R.id.list_item_nutrition_premium_icon);
    }
}
