/*
 * Shows the nutrition categories in a two-column grid and opens NutritionGuideActivity, either for
 * a tapped category or for a category or article named by a deep link. onViewCreated reads every
 * category through NutritionContentProviderManager and copies each into a NutritionGuide.Row. It
 * passes those rows to the nested adapter together with the current training-plan week, and the
 * nested decoration pads the grid items. handleDeepLinking runs at the end of onViewCreated and
 * again in every onResume; because it removes the extras it handled, a link is acted on only once.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.activities.NutritionGuideActivity;
import com.dradatro.android.results.contentProvider.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionCategories;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.List;

import decryption.CharDecryptor;

public class NutritionCategoriesFragment extends ResultsFragment {
    /**
     * Set only by initDecodeKey from the static block, and read by decodeString for both the
     * decryption and the per-char mask.
     */
    private static long decodeKey;
    private static int decodeIndex = 0;
    @BindView(2132017842)
    RecyclerView recyclerView;
    private int currentWeek;
    private static int decodeState = 1;
    float toolbarElevation = 0;

    static void initDecodeKey() {
        decodeKey = 3828993482427153749L;
    }

    private void handleDeepLinking() {
        Intent intent;
        // With no host activity, a finishing activity or no intent there is nothing to read, so
        // the method returns silently.
        if (getActivity() == null || getActivity().isFinishing() || (intent = getActivity().getIntent()) == null) {
            return;
        }
        if (intent.hasExtra("EXTRA_DEEPLINK_GOTO_SCREEN")) {
            // A missing value defaults to 0, which matches no branch; codes other than 9, 19 and
            // 10 also leave the extra in place.
            int intExtra = intent.getIntExtra("EXTRA_DEEPLINK_GOTO_SCREEN", 0);
            if (intExtra == 9) {
                // Code 9 opens a fixed category by name, with no article.
                showNutritionCategory(getContext(), decodeString(new char[]{}).intern());
                intent.removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
            } else if (intExtra == 19) {
                // Code 19 takes both the category and the article number from extras;
                // showArticleDetail ignores the request if either is absent.
                showArticleDetail(intent.getStringExtra("EXTRA_NUTRITION_CATEGORY"), intent.getStringExtra("EXTRA_NUTRITION_CATEGORY_ARTICLE_NUMBER"));
                intent.removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
                intent.removeExtra("EXTRA_NUTRITION_CATEGORY_ARTICLE_NUMBER");
                intent.removeExtra("EXTRA_NUTRITION_CATEGORY");
            } else if (intExtra == 10) {
                // Code 10 opens an article of a fixed category, with the article number taken from
                // the week-number extra.
                showArticleDetail(decodeString(new char[]{}).intern(), intent.getStringExtra("EXTRA_NUTRITION_12_WEEK_NUMBER"));
                intent.removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
                intent.removeExtra("EXTRA_NUTRITION_12_WEEK_NUMBER");
            }
        }
    }

    public static NutritionCategoriesFragment newInstance(int i) {
        NutritionCategoriesFragment nutritionCategoriesFragment = new NutritionCategoriesFragment();
        Bundle bundle = new Bundle();
        // The id is stored in the fragment's arguments under NutritionDetailActivity.EXTRA_ID.
        bundle.putInt(NutritionDetailActivity.EXTRA_ID, i);
        nutritionCategoriesFragment.setArguments(bundle);
        return nutritionCategoriesFragment;
    }

    private void showArticleDetail(String category, String articleNumber) {
        // Both values are required; a null in either means no screen is opened.
        if (articleNumber == null || category == null) {
            return;
        }
        int i = -1;
        try {
            // A non-numeric article number leaves i at -1, so the request is dropped; a literal
            // "-1" is dropped the same way.
            i = Integer.parseInt(articleNumber);
        } catch (NumberFormatException e) {
        }
        if (i != -1) {
            // The category becomes a resource-style name. A category ending in "-title" is kept,
            // one equal to the fixed decoded category gets no suffix, and any other gets "_title";
            // then every '-' becomes '_'. For example, "protein" gives "protein_title" and
            // "protein-title" gives "protein_title".
            showNutritionArticle(category.concat(category.endsWith("-title") ? "" : decodeString(new char[]{}).intern().equals(category) ? "" : "_title").replace('-', '_'), i);
        }
    }

    private void showNutritionArticle(String categoryName, int i) {
        Intent intent = new Intent(getActivity(), NutritionGuideActivity.class);
        // The toolbar title is the string resource looked up by the built name, not the name
        // itself.
        intent.putExtra("extra_toolbar_title", ResultsUtils.getStringResourceByName(getContext(), categoryName));
        intent.putExtra("health_and_nutrtition_category_name", categoryName);
        // Same extras as showNutritionCategory plus the article number, so the guide screen opens
        // on one article.
        intent.putExtra("health_and_nutrtition_category_article_number", i);
        getActivity().startActivity(intent);
    }

    /**
     * Static and taking a Context, so both the deep-link path and the adapter's click listener can
     * call it.
     */
    public static void showNutritionCategory(Context context, String categoryName) {
        Intent intent = new Intent(context, NutritionGuideActivity.class);
        intent.putExtra("extra_toolbar_title", ResultsUtils.getStringResourceByName(context, categoryName));
        intent.putExtra("health_and_nutrtition_category_name", categoryName);
        context.startActivity(intent);
    }

    // Decrypts with the key, then unmasks every char after the 4-char header
    private static String decodeString(char[] encoded) {
        char[] chars = CharDecryptor.decrypt(decodeKey, encoded);
        decodeIndex = (decodeState + 69) % 128;
        for (int i = 4; i < chars.length; i++) {
            decodeIndex = (decodeState + 83) % 128;
            // Each char from index 4 on is XORed with one of the first four chars (i % 4 cycles
            // 0..3) and with its offset times the key; the cast keeps the low 16 bits.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
        }
        // The four header chars are dropped from the returned string.
        return new String(chars, 4, chars.length - 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the deep-link check on each resume; after the first handling the extras are
        // gone, so later calls do nothing.
        handleDeepLinking();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A screen view is reported on every start, not only on first creation.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decodeString(new char[]{}).intern());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((MaterialDrawerActivity) getActivity()).getToolbar();
        // Elevation is read only on API 21 and later; below that it stays 0.
        if (Build.VERSION.SDK_INT >= 21) {
            this.toolbarElevation = (float) getResources().getDimensionPixelSize(R.dimen.elevation_toolbar);
        }
        // The week of the current training plan is handed to the adapter's base class.
        this.currentWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentWeek(ResultsUtils.getCurrentTrainingPlanId());
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.default_bigger_spacing);
        List arrayList = new ArrayList();
        // Category rows are reshaped into guide rows so the guide adapter can bind them;
        // premiumOnly false and number 0 are fixed values for fields that categories lack.
        for (NutritionCategories.Row row : NutritionContentProviderManager.getInstance(getActivity()).getCategories()) {
            NutritionGuide.Row item = new NutritionGuide.Row();
            item.title = row.category;
            item.imageName = row.imageName;
            item.teaser = row.teaser;
            item._id = row._id;
            item.premiumOnly = false;
            item.number = 0;
            arrayList.add(item);
        }
        // Two spans in orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.recyclerView.setAdapter(new NutritionCategoriesAdapter(getActivity(), arrayList, this.currentWeek));
        this.recyclerView.addItemDecoration(new NutritionCategoriesSpacingItemDecoration(dimensionPixelSize));
        // Runs after the adapter is set, so the grid is in place before a deep link opens another
        // screen.
        handleDeepLinking();
    }


    /**
     * Every item gets the full spacing below it. Position 0 gets a quarter on each side. Even
     * positions get half on the left and a quarter on the right, and odd positions get the
     * reverse. With spacing 16, position 0 gets 4/4, position 2 gets left 8 and right 4, and
     * position 1 gets left 4 and right 8. A view without an adapter position (-1) has a remainder
     * of -1 and falls into the odd case.
     */
    class NutritionCategoriesSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public NutritionCategoriesSpacingItemDecoration(int i) {
            this.spacing = i;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            rect.bottom = this.spacing;
            if (childAdapterPosition != 0) {
                int i;
                if ((childAdapterPosition % 2 == 0 ? 1 : 0) != 0) {
                    rect.right = this.spacing / 4;
                    i = this.spacing / 2;
                } else {
                    rect.right = this.spacing / 2;
                    i = this.spacing / 4;
                }
                rect.left = i;
                return;
            }
            rect.left = this.spacing / 4;
            rect.right = this.spacing / 4;
        }
    }

    class NutritionCategoriesAdapter extends NutritionGuideItemAdapter {
        private Activity hostActivity;
        /**
         * Kept separately from the base class so getItemCount and bindRow read the same list.
         */
        private List<NutritionGuide.Row> items;

        public NutritionCategoriesAdapter(Activity activity, List<NutritionGuide.Row> list, int i) {
            super(activity, list, i);
            this.items = list;
            this.hostActivity = activity;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindRow((NutritionGuideViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type is ignored; every item uses the same layout, as in createViewHolder.
            return new NutritionGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_health_nutrition_items, viewGroup, false));
        }

        @Override
        public final void bindRow(NutritionGuideViewHolder nutritionGuideViewHolder, int i) {
            // The base binding runs first, so the span and visibility settings below override
            // whatever it set.
            super.bindRow(nutritionGuideViewHolder, i);
            // the first item spans both columns and shows its teaser
            boolean isFirst = i == 0;
            final NutritionGuide.Row row = this.items.get(i);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) nutritionGuideViewHolder.itemView.getLayoutParams();
            // Set on every bind because holders are recycled; a holder first used at position 0
            // must lose the full span elsewhere.
            layoutParams.setFullSpan(isFirst);
            nutritionGuideViewHolder.itemView.setLayoutParams(layoutParams);
            // 0 is View.VISIBLE and 8 is View.GONE.
            nutritionGuideViewHolder.teaser.setVisibility(isFirst ? 0 : 8);
            // Premium badge and week label are hidden for every category, whatever the base
            // binding chose.
            nutritionGuideViewHolder.premiumImage.setVisibility(8);
            nutritionGuideViewHolder.week.setVisibility(8);
            // The drawable is found by the row's image name; getIdentifier returns 0 if no such
            // drawable exists. The application-version signature makes Glide's cache entries
            // change when the app version changes.
            RequestManager requestManager = Glide.with(this.hostActivity);
            ((DrawableTypeRequest) ((DrawableTypeRequest) requestManager.from(Integer.class).signature(ApplicationVersionSignature.obtain(requestManager.context))).load(Integer.valueOf(this.hostActivity.getResources().getIdentifier(row.imageName, "drawable", this.hostActivity.getPackageName())))).into(nutritionGuideViewHolder.image);
            nutritionGuideViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // row.title holds the category name copied in onViewCreated, so a tap opens
                    // that category's guide.
                    NutritionCategoriesFragment.showNutritionCategory(NutritionCategoriesFragment.this.getContext(), row.title);
                }
            });
        }

        @Override
        public final NutritionGuideViewHolder createViewHolder(ViewGroup viewGroup) {
            return new NutritionGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_health_nutrition_items, viewGroup, false));
        }
    }

    static {
        // Static initializers run in source order, so the key is set before any decodeString call.
        // The two counters are reset to the same values their declarations already gave them.
        NutritionCategoriesFragment.initDecodeKey();
        decodeIndex = 0;
        decodeState = 1;
    }
}
