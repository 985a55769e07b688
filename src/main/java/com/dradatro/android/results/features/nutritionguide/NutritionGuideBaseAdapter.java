/*
 * Shared base for nutrition guide lists: it binds a row's title, teaser and image into a
 * NutritionGuideViewHolder and offers helpers that subclasses call after the base bind to style an
 * item as premium, available or greyed out. The bound row is left in currentRow so a subclass can
 * read it within the same onBindViewHolder call. Colors, the grayscale filter and the image size
 * are computed once in the constructor.
 */
package com.dradatro.android.results.features.nutritionguide;

import app.text.StringHelper;
import app.results.listeners.NutritionGuideRowClickListener;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import login.listeners.ItemClickListener;

import com.dradatro.android.constants.Ability;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.List;

public abstract class NutritionGuideBaseAdapter extends RecyclerView.Adapter<NutritionGuideViewHolder>
{
    public final int primaryColor;
    public final int secondaryColor;
    /**
     * Zero-saturation filter used to draw locked items in grayscale.
     */
    public final ColorMatrixColorFilter grayscaleFilter;
    public final Activity activity;
    /**
     * May be null until rows are delivered; getItemCount then reports zero.
     */
    public List<NutritionGuide.Row> items;
    public final int screenWidth;
    public final int halfScreenWidth;
    /**
     * Overwritten by every bind, so it only holds the row most recently bound.
     */
    public NutritionGuide.Row currentRow;

    public NutritionGuideBaseAdapter(@NonNull FragmentActivity activity, ArrayList<NutritionGuide.Row> items)
    {
        this.activity = activity;
        this.items = items;
        this.primaryColor = ContextCompat.getColor(activity, R.color.light_primary);
        this.secondaryColor = ContextCompat.getColor(activity, R.color.light_secondary);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        this.screenWidth = ResultsUtils.getScreenWidth(activity);
        // Images are sized at full screen width and half that height, e.g. a width of 1080 gives
        // 1080 by 540.
        this.halfScreenWidth = screenWidth / 2;
        this.grayscaleFilter = new ColorMatrixColorFilter(matrix);
    }

    public static boolean hasUnlimitedNutritionGuide()
    {
        // True only when the current user's ability list contains the unlimited nutrition guide
        // ability; the list is read again on every call.
        return ((List) UserServiceLocator.getUserRepo3().abilities.invoke())
                .contains(Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE);
    }

    public final void bindPremiumItem(NutritionGuideViewHolder holder)
    {
        holder.premiumIcon.setVisibility(View.VISIBLE);
        holder.title.setTextColor(secondaryColor);
        holder.image.setColorFilter(grayscaleFilter);
        holder.itemView.setOnClickListener(new ItemClickListener(this, 29));
    }

    @Override
    public void onBindViewHolder(NutritionGuideViewHolder viewHolder, int position)
    {
        this.currentRow = items.get(position);
        viewHolder.title.setText(ResultsUtils.getStringByName(this.activity, currentRow.title));
        String teaser = ResultsUtils.getStringByName(this.activity, currentRow.teaser);
        viewHolder.teaser.setText(teaser);
        // The week label is hidden by default here; NutritionGuideItemAdapter shows it again for
        // week rows.
        viewHolder.week.setVisibility(View.GONE);
        ImageView imageView = viewHolder.image;
        ImageBuilder builder = ImageBuilder.Companion.create(imageView.getContext());
        // The drawable is looked up by the row's imageName; getIdentifier returns 0 when no
        // drawable has that name.
        builder.setResourceId(activity.getResources().getIdentifier(currentRow.imageName, "drawable", activity.getPackageName()));
        builder.setWidth(this.screenWidth);
        builder.setHeight(this.halfScreenWidth);
        RtImageLoader.loadImageChecked(builder).into(imageView);
    }

    public NutritionGuideViewHolder createItemViewHolder(ViewGroup parent)
    {
        return new NutritionGuideViewHolder(StringHelper.inflateLayout(parent, R.layout.list_item_nutrition_overview, parent, false));
    }

    @Override
    public NutritionGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent);
    }

    @Override
    public int getItemCount()
    {
        List<NutritionGuide.Row> list = this.items;
        return list != null ? list.size() : 0;
    }

    public final void bindItemState(NutritionGuideViewHolder holder, NutritionGuide.Row row, boolean available)
    {
        // Holders are recycled, so the premium icon, title color and image filter are reset on
        // every bind to keep a holder once bound as premium or locked from keeping that look.
        holder.premiumIcon.setVisibility(View.GONE);
        int textColor = primaryColor;
        holder.title.setTextColor(textColor);
        ImageView img = holder.image;
        if (available)
        {
            img.clearColorFilter();
        }
        else
        {
            img.setColorFilter(grayscaleFilter);
            holder.title.setTextColor(secondaryColor);
        }
        // The listener receives the availability, row and holder, so a click can act differently
        // for available and locked items.
        holder.itemView.setOnClickListener(new NutritionGuideRowClickListener(this, available, row, holder));
    }
}
