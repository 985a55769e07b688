/*
 * Shows the articles of one nutrition guide category in a grid. onViewCreated takes the category
 * from the launching intent, defaulting to the week category, may open an article or the paywall
 * directly, builds the matching adapter and starts the cursor loader with id 999. onLoadFinished
 * reads the cursor into rows and hands them to the adapter, or closes the activity when the
 * category is empty. The premium banner belongs to the hosting activity; it is set up here and
 * hidden on resume for users with the unlimited ability. On tablets, scrolling moves a backdrop
 * view, and its offset is kept in the saved state.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.constants.Ability;
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionDetailActivity;
import com.dradatro.android.results.features.nutritionguide.categories.NutritionCategoryItemAdapter;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.facades.NutritionGuideFacade;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.PaywallTracking;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.ui.GridSpacingItemDecoration;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows all articles for a certain category in an overview.
 */
@Instrumented
public class NutritionGuideListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, TraceFieldInterface {
    public NorviVioBannerLayout premiumBanner;
    /**
     * Summed vertical scroll in pixels, updated only on tablets; saved and restored under
     * "scrollY".
     */
    public int scrollY;
    public String category;
    public NutritionGuideBaseAdapter adapter;
    /**
     * Null until the loader finishes, so the adapter is first built with a null list.
     */
    public ArrayList<NutritionGuide.Row> rows;
    public final UserRepo userRepo;

    public NutritionGuideListFragment() {
        this.userRepo = UserServiceLocator.getUserRepo3();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // onCreateView enters its trace without a parent trace.
    }

    /**
     * In the week category an article is open only when its number is at or below the user's
     * current plan week, and then only when it is not premiumOnly or the user has unlimited
     * access, e.g. currentWeek 2 and number 3 gives false. In other categories only number 0 is
     * open without unlimited access.
     */
    public static boolean isRowAccessible(int number, String category) {
        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        boolean hasUnlimited = ((List) userRepo.abilities.invoke()).contains(Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE);
        RtApplication application = RtApplication.getInstance();

        final boolean hasWeekTitle = "nutrition_guide_week_title".equals(category);

        if (hasWeekTitle) {
            Long userId = (Long) userRepo.userId.invoke();
            int currentWeek = TrainingPlanContentProviderManager.getInstance(application).getCurrentWeek(userId);
            boolean isWeekAccessible = number <= currentWeek;
            if (!isWeekAccessible) {
                return false;
            } else {
                // Loads the stored row for this week and category to read its premiumOnly flag.
                NutritionGuide.Row nutritionGuideByWeekAndCategory = NutritionContentProviderManager.getInstance(application).getNutritionGuideByWeekAndCategory(number, category);
                return !hasUnlimited && nutritionGuideByWeekAndCategory.premiumOnly ? false : true;
            }
        } else {
            return hasUnlimited || number == 0;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader 999 is served: it queries the nutrition guide content URI for rows whose
        // category equals the current one, passed as a selection argument; any other id gets null.
        if (id == 999) {
            String where = "category=?";
            String[] args2 = {category};
            // Create new cursor loader.
            return new CursorLoader(requireActivity(), NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE,
                    NutritionGuide.Table.COLUMNS, where, args2, null);
        }
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        TraceMachine.enterMethod(null, "NutritionGuideListFragment#onCreateView", null);
        View view = inflater.inflate(R.layout.fragment_nutrition_guide_list, container, false);
        TraceMachine.exitMethod();
        return view;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null && loader.getId() == 999) {
            // An empty category ends the hosting activity instead of showing an empty grid.
            if (data.getCount() == 0)
            {
                requireActivity().finish();
            } else {
                rows = new ArrayList<>();
                while (data.moveToNext()) {
                    NutritionGuide.Row row = NutritionGuide.Row.fromCursor(data);
                    rows.add(row);
                }
                // The adapter gets the new list and redraws, and destroying the loader afterwards
                // stops further callbacks from it.
                adapter.items = rows;
                adapter.notifyDataSetChanged();
                getLoaderManager().destroyLoader(999);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding makes the adapter check the ability again, so items unlocked while the
            // screen was away now show as available.
            adapter.notifyDataSetChanged();
        }

        Ability ability = Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE;
        if (((List) UserServiceLocator.getUserRepo3().abilities.invoke()).contains(ability)) {
            // The banner is hidden when the ability is present; nothing here shows it again.
            premiumBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save scroll state to restore it
        outState.putInt("scrollY", scrollY);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onViewCreated has set category by now; "nutrition_guide_week_title" is tracked as
        // "nutrition_guide_week".
        String categoryName = category.replace("_title", "");
        ResultsTrackingHelper.getTracker().trackScreenView(requireActivity(), categoryName);
    }

    /**
     * Set up the view. Here all RecyclerViews etc. get initialized.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The premium promotion banner is outside of the view. We have to get it from the activity.
        premiumBanner = requireActivity().findViewById(R.id.fragment_nutrition_overview_premium_promotion);
        premiumBanner.setAbility(Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE);
        premiumBanner.setPremiumTrigger("health_nutrition_list_banner");

        Long userId = (Long) userRepo.userId.invoke();
        // The user's current plan week, given to the week adapter to decide which rows are open.
        int currentPlanWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentWeek(userId);
        // Default category when the intent carries none.
        category = "nutrition_guide_week_title";
        Intent intent = requireActivity().getIntent();

        // if we have a category, we change it in case we need one here.
        if (intent != null && intent.hasExtra("health_and_nutrtition_category_name")) {
            category = intent.getStringExtra("health_and_nutrtition_category_name");

            if (intent.hasExtra("health_and_nutrtition_category_article_number")) {
                // -1 marks a missing number, in which case no article is opened.
                int number = intent.getIntExtra("health_and_nutrtition_category_article_number", -1);
                if (number != -1) {
                    // An accessible article opens its detail screen at once; a locked article in a
                    // non-week category sends the premium trigger and opens the purchase screen,
                    // while a locked week article does nothing.
                    if (isRowAccessible(number, category)) {
                        NutritionDetailActivity.launch(getActivity(), number, category, null);
                    } else if (!"nutrition_guide_week_title".equals(category)) {
                        DradatroResultsTracker.sendPremiumPurchaseTrigger();
                        getActivity().startActivity(PremiumPurchaseActivity.createIntent(getActivity(), PaywallTracking.UiSource.HEALTH_AND_NUTRITION));
                    }
                }
            }
        }

        // The week category uses the week-gated NutritionGuideItemAdapter and every other category
        // uses NutritionCategoryItemAdapter; both receive rows, which is still null at this point.
        if (category.equals("nutrition_guide_week_title")) {
            adapter = new NutritionGuideItemAdapter(requireActivity(), rows, currentPlanWeek);
        } else {
            adapter = new NutritionCategoryItemAdapter(requireActivity(), rows);
        }

        int nonPremiumText = "nutrition_guide_week_title".equals(category)
                ? R.string.non_premium_limitation_banner_text_nutrition
                : R.string.non_premium_limitation_banner_text_nutrition_category;
        premiumBanner.setText(nonPremiumText);

        // forceLoad starts the query at once; its result arrives in onLoadFinished.
        getLoaderManager().initLoader(999, null, this).forceLoad();

        final int columnCount = getResources().getInteger(R.integer.nutrition_article_list_column_count);
        final RecyclerView recyclerView = requireActivity().findViewById(R.id.fragment_nutrition_overview_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), columnCount));

        final int spacing = getResources().getDimensionPixelSize(R.dimen.card_spacing);
        // The spacing uses the same column count as the grid, so the gaps line up with the
        // columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacing, false));
        recyclerView.setAdapter(adapter);

        if (DeviceUtil.isTablet(requireActivity())) {
            final View appBarBackground = requireActivity().findViewById(R.id.fragment_nutrition_overview_backdrop);
            appBarBackground.setVisibility(View.VISIBLE);
            if (savedInstanceState != null) {
                // Restores the offset before the initial onScrolled call below applies it.
                scrollY = savedInstanceState.getInt("scrollY");
            }
            final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Translated distance should be double the scroll
                    scrollY += dy;
                    // The backdrop moves up twice the scroll distance, clamped between its
                    // negative height and 0; with height 300, scrollY 50 gives -100, while scrollY
                    // 200 gives -400, clamped to -300.
                    float translateY = -scrollY * 2f;
                    appBarBackground.setTranslationY(Math.min(0f, Math.max(translateY, -appBarBackground.getHeight())));
                }
            };
            // The listener is then called once with zero deltas, so a restored scrollY places the
            // backdrop before any scrolling happens.
            recyclerView.addOnScrollListener(scrollListener);
            // initialize
            scrollListener.onScrolled(recyclerView, 0, 0);
        }
    }
}
