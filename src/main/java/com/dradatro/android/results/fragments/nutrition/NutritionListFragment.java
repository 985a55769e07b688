/*
 * Shows the nutrition guides as a grid of cards and decides, for each card, whether a tap opens
 * the guide, shows a locked-week message or leads to the premium purchase screen. onViewCreated
 * reads the current training week and the guide rows, builds the adapter over them and, in
 * portrait, ties the backdrop's offset and the toolbar's elevation to the list's scroll distance.
 * The adapter keeps the rows and the week it was created with, and onResume only asks it to
 * rebind, so changed abilities show up on resume while a changed week waits until the view is
 * built again. A week number passed in the activity's intent opens that guide, after which the
 * extras are removed.
 */
package com.dradatro.android.results.fragments.nutrition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.contentProvider.nutritionGuide.NutritionGuideContentProviderManager;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.ui.GridSpacingItemDecoration;
import com.dradatro.android.results.ui.NorviVioBannerLayout;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsConstants;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;

import java.util.List;

public class NutritionListFragment extends ResultsFragment {

    /**
     * Bundle key under which the accumulated scroll offset survives recreation.
     */
    private static final String KEY_SCROLL_Y = "scrollY";
    @BindView(R.id.backdrop)
    View backdrop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.premium_promotion_banner_layout)
    NorviVioBannerLayout norviVioBannerLayout;
    /**
     * Rows from the content provider; the adapter holds this same list, and handleDeepLinking
     * searches it for the requested week.
     */
    List<NutritionGuide.Row> nutritionGuides;
    /**
     * Sum of every dy reported to the scroll listener, that is how far the list has scrolled down
     * in pixels; it is saved and restored so the backdrop keeps its offset.
     */
    int totalScrollY;
    /**
     * Elevation the toolbar gets once the backdrop has fully scrolled away; it stays 0 below
     * Lollipop, where it is never applied.
     */
    float toolbarElevation = 0;
    /**
     * The user's current training-plan week; guides for later weeks count as not yet reached.
     */
    private int currentWeek;

    private NutritionGuidesAdapter adapter;

    /**
     * Binds each guide row to a card; the lock decision depends on the ability check, the row's
     * premium flag, the all-weeks-unlocked setting and the week fixed at construction.
     */
    static class NutritionGuidesAdapter extends RecyclerView.Adapter {

        final Activity activity;

        final List<NutritionGuide.Row> rows;

        /**
         * Loaded once from assets and applied to every card title in inflateViewHolder.
         */
        final Typeface typeface;
        private final int currentWeek;
        private final int primaryColor;
        private final int lockedTextColor;
        private final int screenWidth;
        private final int imageSize;
        /**
         * A saturation-0 filter that renders locked guide images in grey; one instance is shared
         * by all cards.
         */
        private final ColorMatrixColorFilter grayscaleFilter;

        public NutritionGuidesAdapter(Activity activity, List<NutritionGuide.Row> rows, int currentWeek) {
            this.activity = activity;
            this.rows = rows;
            this.currentWeek = currentWeek;

            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoSlab-Regular.ttf");
            primaryColor = ContextCompat.getColor(activity, R.color.light_primary);
            lockedTextColor = ContextCompat.getColor(activity, R.color.rt_grey_light_text);
            ColorMatrix colorMatrix = new ColorMatrix();
            //0: grayscale, 1: color image
            colorMatrix.setSaturation(0);
            screenWidth = ResultsUtils.getScreenWidth(activity);
            // Images are requested at full screen width and half that height, for example 1080 by
            // 540 on a screen 1080 pixels wide.
            imageSize = screenWidth / 2;
            grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
        }

        /**
         * Marks a card as premium-only with a lock icon, a grey title and image, and a click that
         * tracks the event and opens the purchase screen. Because holders are recycled,
         * bindUnlockState has to undo each of these changes when the same holder is later bound to
         * another row.
         */
        private void showPremiumLock(final NutritionGuideViewHolder holder) {
            holder.premiumImage.setVisibility(View.VISIBLE);
            holder.title.setTextColor(lockedTextColor);
            holder.image.setColorFilter(grayscaleFilter);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DradatroResultsTracker.trackEvent("health_nutrition_locked_content");

                    Intent intent = null;
                    Bundle additionalData = new Bundle();
                    // The purchase screen gets the module list plus which module to show first,
                    // picked by the user's gender.
                    additionalData.putStringArrayList("modules", ResultsApptimizeUtil.getNorviVioModules());
                    additionalData.putString("extra_module_to_show",
                            ResultsUtils.isUserMale() ? "health_nutrition_male" :
                                    "health_nutrition_female");
                    intent = PremiumPurchaseActivity.getStartIntent(activity, NorviVioPagerFragment.class, additionalData);
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * Week 0 stands for the general guides and gets its own label; any other week is formatted
         * with its number.
         */
        private void setWeekText(NutritionGuideViewHolder holder, NutritionGuide.Row row) {
            String weekText;

            if (row.week == 0) {
                weekText = activity.getString(R.string.nutrition_guide_week_short_name_general);
            } else {
                weekText = activity.getString(R.string.nutrition_guide_week_short_name, row.week);
            }

            holder.week.setText(weekText);
        }

        /**
         * Clears the premium look that showPremiumLock may have left, then applies the normal or
         * the greyed state; a click opens the guide when unlocked and otherwise shows a snackbar
         * naming the week.
         */
        private void bindUnlockState(final NutritionGuideViewHolder holder, final NutritionGuide.Row row,
                                     final boolean unlocked) {
            // Reset unconditionally because this recycled holder may have shown the premium lock
            // for another row.
            holder.premiumImage.setVisibility(View.GONE);
            holder.title.setTextColor(primaryColor);

            if (unlocked) {
                holder.image.clearColorFilter();
            } else {
                holder.image.setColorFilter(grayscaleFilter);
                holder.title.setTextColor(lockedTextColor);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (unlocked) {
                        // The card image is handed to the detail screen along with the week.
                        NutritionDetailActivity.start(activity, row.week, holder.image);
                    } else {
                        Snackbar.make(holder.itemView,
                                activity.getString(R.string.nutrition_guide_week_locked, row.week),
                                Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            });
        }

        public NutritionGuideViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            NutritionGuideViewHolder holder = new NutritionGuideViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_nutrition_guide, parent, false));
            holder.title.setTypeface(typeface);
            return holder;
        }

        public void bindItem(final NutritionGuideViewHolder holder, int position) {
            final NutritionGuide.Row row = rows.get(position);

            holder.title.setText(ResultsUtils.getLocalizedString(activity, row.title));
            holder.teaser.setText(ResultsUtils.getLocalizedString(activity, row.teaser));
            setWeekText(holder, row);

            // The image resource is looked up by week, so row.week must be a valid index into
            // NUTRITION_GUIDE_IMAGES; week 0 uses the first entry.
            Glide.with(activity).load(Integer.valueOf(ResultsConstants.NUTRITION_GUIDE_IMAGES[row.week])).override(screenWidth, imageSize).into(holder.image);

            // Without the unlimited ability only the premium flag matters: premium rows get the
            // purchase lock and every other row opens, whatever its week. With the ability, every
            // row opens when all weeks are unlocked; otherwise rows up to the current week open
            // and later ones are greyed, so with currentWeek 3 a week 4 card shows the locked
            // snackbar.
            if (!AbilityUtil.getInstance().hasAbility("bodyTransformationUnlimitedNutritionGuide")) {
                if (row.premiumOnly) {
                    showPremiumLock(holder);
                } else {
                    bindUnlockState(holder, row, true);
                }
            } else {
                if (ResultsUtils.hasAllWeeksUnlocked(activity)) {
                    bindUnlockState(holder, row, true);
                } else {
                    bindUnlockState(holder, row, row.week > currentWeek ? false : true);
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((NutritionGuideViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor, so each one is set before
         * bindItem runs.
         */
        static class NutritionGuideViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.card_nutrition_guide_image)
            ImageView image;
            @BindView(R.id.card_nutrition_guide_week)
            TextView week;
            @BindView(R.id.card_nutrition_guide_premium_image)
            ImageView premiumImage;
            @BindView(R.id.card_nutrition_guide_title)
            TextView title;
            @BindView(R.id.card_nutrition_guide_teaser)
            TextView teaser;

            public NutritionGuideViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Opens the guide for the week named in the intent when it is reachable: the extra must parse
     * to a week no greater than currentWeek, and the user needs the unlimited ability or the row
     * must not be premium-only.
     */
    private void handleDeepLinking() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity().getIntent().hasExtra("EXTRA_HEALTH_AND_NUTRITION_WEEK_NUMBER") &&
                    nutritionGuides != null) {
                // -1 marks a missing or unparsable value; Integer.parseInt throws
                // NumberFormatException for a null string as well, so that case also ends here.
                int week = -1;
                try {
                    //error could be either missing number or null or string
                    week = Integer.parseInt(getActivity().getIntent().getStringExtra("EXTRA_HEALTH_AND_NUTRITION_WEEK_NUMBER"));
                } catch (NumberFormatException ignore) {
                }
                if (week != -1 && week <= currentWeek) {
                    // The detail screen starts once for each row whose week matches; no image is
                    // passed because no card was tapped.
                    for (NutritionGuide.Row row : nutritionGuides) {
                        if (row.week == week) {
                            if (AbilityUtil.getInstance().hasAbility("bodyTransformationUnlimitedNutritionGuide")) {
                                NutritionDetailActivity.start(getActivity(), week, null);
                            } else {
                                if (!row.premiumOnly) {
                                    NutritionDetailActivity.start(getActivity(), week, null);
                                }
                            }
                        }
                    }
                }
            }

            // Both extras are removed even when nothing was opened, so the same intent does not
            // trigger the link again the next time the view is created.
            getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
            getActivity().getIntent().removeExtra("EXTRA_HEALTH_AND_NUTRITION_WEEK_NUMBER");
        }
    }


    /**
     * Rebinding every card re-reads the ability and unlock settings, which may have changed while
     * the purchase screen started from this list was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        norviVioBannerLayout.update("bodyTransformationUnlimitedNutritionGuide");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SCROLL_Y, totalScrollY);
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "nutrition_overview");
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        norviVioBannerLayout.setAbility("bodyTransformationUnlimitedNutritionGuide");
        norviVioBannerLayout.setPremiumTrigger("health_nutrition_list_banner");

        // Read before the adapter is built, since the adapter keeps this value for its lock checks
        // and handleDeepLinking compares against it.
        currentWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentWeek(ResultsUtils.getUserId());

        // The host must be a MaterialDrawerActivity for this cast; the toolbar is captured by the
        // scroll listener below.
        final Toolbar toolbar = ((MaterialDrawerActivity) getActivity()).getToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbarElevation = getResources().getDimensionPixelSize(R.dimen.action_bar_elevation);
        }

        nutritionGuides = NutritionGuideContentProviderManager.getInstance(getActivity()).getNutritionGuides();

        // The column count comes from resources, and the same count feeds both the layout manager
        // and the spacing decoration so they agree.
        final int columnCount = getResources().getInteger(R.integer.grid_columns);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, getResources().getDimensionPixelSize(R.dimen.nutrition_list_item_spacing), false));
        adapter = new NutritionGuidesAdapter(getActivity(), nutritionGuides, currentWeek);
        recyclerView.setAdapter(adapter);

        // The backdrop effect exists only in portrait; in landscape totalScrollY is neither
        // restored nor updated.
        if (CommonUtils.isPortrait(getActivity())) {
            backdrop.setVisibility(View.VISIBLE);

            if (savedInstanceState != null) {
                totalScrollY = savedInstanceState.getInt(KEY_SCROLL_Y);
            }

            final RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx,
                                       int dy) {
                    totalScrollY += dy;
                    // The backdrop moves up twice as fast as the list and stops once fully hidden:
                    // with a 300-pixel backdrop, 100 pixels of scroll give -200, and 150 or more
                    // give -300. The outer min keeps it from moving below 0 when totalScrollY is
                    // negative.
                    backdrop.setTranslationY(Math.min(0, Math.max(-totalScrollY * 2, -backdrop.getHeight())));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The toolbar gets its elevation only once the backdrop is fully hidden,
                        // and has none while the backdrop is still showing.
                        if (backdrop.getTranslationY() <= -backdrop.getHeight()) {
                            toolbar.setElevation(toolbarElevation);
                        } else {
                            toolbar.setElevation(0);
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
            // Calling the listener once with no movement applies the restored offset and the
            // toolbar elevation before the user scrolls.
            recyclerViewOnScrollListener.onScrolled(recyclerView, 0, 0);
        }

        // Runs last because it needs both nutritionGuides and currentWeek to be set.
        handleDeepLinking();
    }
}
