/*
 * Shows the nutrition categories as a vertical staggered grid and opens a category's guide screen
 * when a card is tapped. onViewCreated reads the categories from NutritionContentProviderManager
 * and wraps each one in a NutritionGuide.Row so the shared guide adapter and view holder can
 * display it. It then attaches NutritionCategoriesAdapter together with
 * NutritionCategoriesSpacingItemDecoration. Both treat position 0 as a full-width header card with
 * a teaser, and every later position as a regular grid card.
 */
package com.dradatro.android.results.features.nutritionguide.categories;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.text.StringHelper;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.features.nutritionguide.NutritionGuideItemAdapter;
import com.dradatro.android.results.features.nutritionguide.NutritionGuideViewHolder;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class NutritionCategoriesFragment extends Fragment implements TraceFieldInterface {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Gives every card a bottom gap equal to spacing. Horizontal gaps are split into quarter and
     * half steps, so the header card gets equal sides and the other cards alternate by adapter
     * position parity.
     */
    public class NutritionCategoriesSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public NutritionCategoriesSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = spacing;
            if (position != 0) {
                // Even and odd columns get mirrored inner and outer spacing.
                if (position % 2 == 0) {
                    // With spacing 16, position 2 gets left 8 and right 4, position 3 gets left 4
                    // and right 8, position 0 gets 4 on both sides, and all of them get bottom 16.
                    // Integer division truncates, so spacing 6 gives 1 and 3.
                    outRect.right = spacing / 4;
                    outRect.left = spacing / 2;
                } else {
                    outRect.right = spacing / 2;
                    outRect.left = spacing / 4;
                }
                return;
            }
            outRect.left = spacing / 4;
            outRect.right = spacing / 4;
        }
    }

    /**
     * Reuses the guide adapter's view holder and layout but binds rows as categories: no premium
     * badge, no week label, and a click that opens the category.
     */
    public class NutritionCategoriesAdapter extends NutritionGuideItemAdapter {
        /**
         * The same list is passed to the super constructor, and positions index into it.
         */
        public final List<NutritionGuide.Row> currentRows;
        // Enclosing fragment, used by the click listener to start the guide screen.
        final NutritionCategoriesFragment fragment = NutritionCategoriesFragment.this;

        public NutritionCategoriesAdapter(FragmentActivity activity, ArrayList rows, int currentWeek) {
            super(activity, rows, currentWeek);
            this.currentRows = rows;
        }

        @Override
        public final void onBindViewHolder(NutritionGuideViewHolder viewHolder, int position) {
            // The base bind runs first, so the visibility settings below override whatever it set
            // on the shared holder.
            super.onBindViewHolder(viewHolder, position);
            NutritionGuide.Row currentRow = this.currentRows.get(position);
            boolean isFirstItem = position == 0;
            // Holders are recycled, so the full-span flag is set for position 0 and cleared
            // everywhere else; otherwise a reused header view would stretch across all columns at
            // another position. The params are written back only when the flag changes.
            if (isFirstItem) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                viewHolder.itemView.setLayoutParams(layoutParams);
            } else {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                if (layoutParams.isFullSpan()) {
                    layoutParams.setFullSpan(false);
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }
                viewHolder.title.setTextAppearance(R.style.Adidas_Text_Label_Bold);
            }
            // 0 is View.VISIBLE and 8 is View.GONE: only the header shows its teaser, and the
            // premium and week views are hidden for every category.
            viewHolder.teaser.setVisibility(isFirstItem ? 0 : 8);
            viewHolder.premiumIcon.setVisibility(8);
            viewHolder.week.setVisibility(8);
            ImageView view = viewHolder.image;
            ImageBuilder imageBuilder = ImageBuilder.Companion.create(view.getContext());
            // The drawable is looked up by the row's imageName at run time; getIdentifier returns
            // 0 when the app package has no drawable of that name.
            imageBuilder.setResourceId(this.activity.getResources().getIdentifier(currentRow.imageName, "drawable", this.activity.getPackageName()));
            RtImageLoader.loadImageChecked(imageBuilder).into(view);
            // A new listener on each bind ties the click to the row currently shown in this
            // holder.
            viewHolder.itemView.setOnClickListener(new NutritionCategoryClickListener(this, currentRow));
        }

        @Override
        public final NutritionGuideViewHolder createItemViewHolder(ViewGroup parentView) {
            return new NutritionGuideViewHolder(StringHelper.inflateLayout(parentView, R.layout.list_item_nutrition_overview, parentView, false));
        }

        @Override
        public final int getItemCount() {
            // A null list counts as empty.
            return this.currentRows != null ? this.currentRows.size() : 0;
        }

        @Override
        public final NutritionGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent);
        }
    }

    /**
     * Read in onViewCreated to look up the user's current training-plan week.
     */
    public final UserRepo userRepo = UserServiceLocator.getUserRepo3();

    @Override
    public void _nr_setTrace(Trace trace) {
        // onCreateView enters its trace without a parent trace.
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Trace entry is attempted once; a NoSuchFieldError skips it. Inflation happens
        // only after entry, and exitMethod must run before returning so the pair stays balanced.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "NutritionCategoriesFragment#onCreateView", null);
            } catch (NoSuchFieldError e) {
            }
            View onCreateView = inflater.inflate(R.layout.fragment_nutrition_categories, container, false);
            TraceMachine.exitMethod();
            return onCreateView;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reported on every start, so returning to this screen counts as another view.
        ResultsTrackingHelper.getTracker().reportScreenView(getActivity(), "nutrition_category_overview");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // currentWeek goes only to the adapter's base class; the category rows themselves carry
        // week number 0.
        int currentWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentWeek(((Long) this.userRepo.userId.invoke()).longValue());
        int spacing = getResources().getDimensionPixelSize(R.dimen.card_spacing);
        // Categories come back ordered by _id, so the lowest _id becomes the full-width header; an
        // empty or failed query gives an empty grid.
        List<NutritionCategories.Row> categoryRows = NutritionContentProviderManager.getInstance(getActivity()).getCategories();
        ArrayList<NutritionGuide.Row> rows = new ArrayList<>(categoryRows.size());
        for (NutritionCategories.Row cat : categoryRows) {
            // Only title, imageName, teaser and _id carry category data; premiumOnly false and
            // number 0 fill guide fields that have no category counterpart.
            NutritionGuide.Row row = new NutritionGuide.Row();
            row.title = cat.category;
            row.imageName = cat.imageName;
            row.teaser = cat.teaser;
            row._id = cat._id;
            row.premiumOnly = Boolean.valueOf(false);
            row.number = 0;
            rows.add(row);
        }
        // The column count comes from a resource, so it can vary by configuration; the header card
        // spans all columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.nutrition_overview_column_count), StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) requireActivity().findViewById(R.id.fragment_health_and_nutrition_overview_recyclerview);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new NutritionCategoriesAdapter(getActivity(), rows, currentWeek));
        recyclerView.addItemDecoration(new NutritionCategoriesSpacingItemDecoration(spacing));
        AppNavigationProvider.getInstance().tryExecuteStep(getActivity());
    }
}
