/*
 * Shows the nutrition categories as a two-column staggered grid and opens category or article
 * screens in NutritionGuideActivity. onViewCreated reads the current training week and the
 * category rows, copies each row into a NutritionGuide.Row, and hands the copies to the inner
 * adapter. That adapter reuses the guide adapter's binding but makes the first item span both
 * columns with its teaser shown. The inner spacing decoration pads each item by its adapter
 * position. A click goes through showNutritionCategory, which uses the category title both as a
 * string resource name and as the category extra.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NutritionCategoriesFragment extends ResultsFragment
{
    /**
     * Current training week of the current user; it is set in onViewCreated and passed to the
     * adapter.
     */
    private int currentWeek;

    @BindView(2131427909)
    RecyclerView recyclerView;

    /**
     * Stays 0 below API 21; on newer versions it holds the toolbar elevation dimension in pixels.
     */
    float toolbarElevation = 0.0f;

    /**
     * Opens an article only when both values are non-null and the number parses to something other
     * than -1, and a parse failure becomes -1, so it is dropped as well. The name gets "_title"
     * appended unless it ends in "-title" or is "nutrition_guide_week_title", and then hyphens
     * become underscores. So "healthy-snacks" with "3" opens "healthy_snacks_title" at article 3,
     * and "healthy-snacks-title" also becomes "healthy_snacks_title".
     */
    private void showArticleDetail(String str, String str2)
    {
        if (str2 != null && str != null)
        {
            int i;
            try
            {
                i = Integer.parseInt(str2);
            }
            catch (NumberFormatException e)
            {
                i = -1;
            }
            if (i != -1)
            {
                if (!(str.endsWith("-title") || "nutrition_guide_week_title".equals(str)))
                {
                    str = str + "_title";
                }
                showNutritionArticle(str.replace('-', '_'), i);
            }
        }
    }

    /**
     * The toolbar title is looked up by treating the category name as a string resource name.
     */
    private void showNutritionArticle(String str, int i)
    {
        Intent intent = new Intent(getActivity(), NutritionGuideActivity.class);
        intent.putExtra("extra_toolbar_title", ResultsUtils.getStringByIdentifier(getContext(), str));
        intent.putExtra("health_and_nutrtition_category_name", str);
        intent.putExtra("health_and_nutrtition_category_article_number", i);
        getActivity().startActivity(intent);
    }

    /**
     * Stores the week under the same key that NutritionDetailActivity uses for its week extra.
     */
    public static NutritionCategoriesFragment newInstance(int i)
    {
        NutritionCategoriesFragment nutritionCategoriesFragment = new NutritionCategoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NutritionDetailActivity.EXTRA_WEEK, i);
        nutritionCategoriesFragment.setArguments(bundle);
        return nutritionCategoriesFragment;
    }

    /**
     * Same extras as an article launch, but with no article number.
     */
    public static void showNutritionCategory(Context context, String str)
    {
        Intent intent = new Intent(context, NutritionGuideActivity.class);
        intent.putExtra("extra_toolbar_title", ResultsUtils.getStringByIdentifier(context, str));
        intent.putExtra("health_and_nutrtition_category_name", str);
        context.startActivity(intent);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reports the overview screen every time the fragment starts.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "nutrition_category_overview");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        if (Build.VERSION.SDK_INT >= 21)
        {
            this.toolbarElevation = getResources().getDimensionPixelSize(R.dimen.elevation_toolbar);
        }
        this.currentWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentWeek(ResultsUtils.getCurrentUserId());
        // Item spacing in pixels, handed to the spacing decoration.
        int dimension = getResources().getDimensionPixelSize(2131165351);
        List<NutritionCategories.Row> categories = NutritionContentProviderManager.getInstance(getActivity()).getCategories();
        List arrayList = new ArrayList(categories.size());
        // categories are shown as guide items so the guide adapter can bind them
        for (NutritionCategories.Row row : categories)
        {
            // Only the title, image, teaser and id are carried over; premiumOnly and number get
            // fixed values for every row.
            NutritionGuide.Row row2 = new NutritionGuide.Row();
            row2.title = row.category;
            row2.imageName = row.imageName;
            row2.teaser = row.teaser;
            row2._id = row._id;
            row2.premiumOnly = Boolean.valueOf(false);
            row2.number = 0;
            arrayList.add(row2);
        }
        // Two spans in vertical orientation; which items span the full width is decided per holder
        // in the adapter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.recyclerView.setAdapter(new NutritionCategoriesAdapter(getActivity(), arrayList, this.currentWeek));
        this.recyclerView.addItemDecoration(new NutritionCategoriesSpacingItemDecoration(dimension));
    }

    /**
     * Keeps its own reference to the list so that its item count and its click handling read the
     * same rows the parent adapter was given.
     */
    class NutritionCategoriesAdapter extends NutritionGuideItemAdapter
    {
        private Activity activity;
        private List<NutritionGuide.Row> categories;

        public NutritionCategoriesAdapter(Activity activity, List<NutritionGuide.Row> list, int i)
        {
            super(activity, list, i);
            this.categories = list;
            this.activity = activity;
        }

        /**
         * Reports 0 items when it was constructed with a null list.
         */
        @Override
        public int getItemCount()
        {
            if (this.categories != null)
            {
                return this.categories.size();
            }
            return 0;
        }

        /**
         * The cast holds because both create methods here build a NutritionGuideViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            bindGuideViewHolder((NutritionGuideViewHolder) viewHolder, i);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            return new NutritionGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131624252, viewGroup, false));
        }

        /**
         * Calls the parent binding first so that the span and visibility settings below replace
         * whatever it set. The premium and week views are hidden for every item. The layout params
         * cast requires the StaggeredGridLayoutManager installed in onViewCreated.
         */
        @Override
        public final void bindGuideViewHolder(NutritionGuideViewHolder nutritionGuideViewHolder, int i)
        {
            super.bindGuideViewHolder(nutritionGuideViewHolder, i);
            // the first item spans the full width and shows its teaser
            boolean z = i == 0;
            NutritionGuide.Row row = this.categories.get(i);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) nutritionGuideViewHolder.itemView.getLayoutParams();
            layoutParams.setFullSpan(z);
            nutritionGuideViewHolder.itemView.setLayoutParams(layoutParams);
            nutritionGuideViewHolder.teaser.setVisibility(z ? View.VISIBLE : View.GONE);
            nutritionGuideViewHolder.premiumImage.setVisibility(View.GONE);
            nutritionGuideViewHolder.week.setVisibility(View.GONE);
            ImageBuilder builder = ImageBuilder.from(nutritionGuideViewHolder.image.getContext());
            // The image is looked up by resource name; a name that has no matching drawable yields
            // id 0.
            builder.drawableResId = this.activity.getResources().getIdentifier(row.imageName, "drawable", this.activity.getPackageName());
            RtImageLoader.load(builder).into(nutritionGuideViewHolder.image);
            // The click passes the row title, which was copied from the category column, as the
            // category name.
            nutritionGuideViewHolder.itemView.setOnClickListener(view -> NutritionCategoriesFragment.showNutritionCategory(NutritionCategoriesFragment.this.getContext(), row.title));
        }
        
        @Override
        @NonNull
        public final NutritionGuideViewHolder createGuideViewHolder(@NonNull ViewGroup viewGroup)
        {
            return new NutritionGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131624252, viewGroup, false));
        }
    }

    class NutritionCategoriesSpacingItemDecoration extends RecyclerView.ItemDecoration
    {
        private int spacing;

        NutritionCategoriesSpacingItemDecoration(int i)
        {
            this.spacing = i;
        }

        /**
         * Every item gets spacing below it, and the side padding depends on adapter position. With
         * spacing 16, position 0 gets 4 on each side, even positions get left 8 and right 4, and
         * odd positions get left 4 and right 8. A position of -1 falls into the odd branch,
         * because -1 % 2 is -1 in Java.
         */
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state)
        {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            rect.bottom = this.spacing;
            if (childAdapterPosition == 0)
            {
                rect.left = this.spacing / 4;
                rect.right = this.spacing / 4;
            }
            else if (childAdapterPosition % 2 == 0)
            {
                rect.right = this.spacing / 4;
                rect.left = this.spacing / 2;
            }
            else
            {
                rect.right = this.spacing / 2;
                rect.left = this.spacing / 4;
            }
        }
    }
}
