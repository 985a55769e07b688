/*
 * Builds the detail page for one week and category of the nutrition guide. onViewCreated reads
 * both from the arguments and looks up the guide row through NutritionContentProviderManager. It
 * loads the header drawable named by that row at half the screen width in height and fetches the
 * content items; a missing row finishes the activity. The items become views in a layout-change
 * listener that runs once and then removes itself. Text, images and quotes are added in order, and
 * link items are gathered into one horizontal RecyclerView placed after them. The premium banner,
 * toolbar fonts and an app bar offset listener are also set up there.
 */
package com.dradatro.android.results.features.nutritionguide.articledetail;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.constants.Ability;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.features.nutritionguide.NorviVioBannerLayout;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ContentItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ImageItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.LinkItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.QuoteItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.TextItem;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import app.nutrition.appbar.NutritionAppBarOffsetListener;
import app.navigation.ActivityFinishClickListener;
import app.text.StringHelper;

/**
 * Shows the content items of the nutrition guide for the given week and category.
 * Here each type of content is added to the content container
 * and the header image is also loaded.
 * The premium banner is shown or hidden depending on the user's abilities.
 */
@Instrumented
public class NutritionGuideDetailFragment extends Fragment implements TraceFieldInterface {

    @Override
    public void _nr_setTrace(Trace trace) {
        // onCreateView enters its trace without a parent trace.
    }

    public static final int unsetWeek = 0;

    /**
     * Found through the activity rather than the fragment view, and receives every content view
     * through addPaddedView.
     */
    public DynamicChildPaddingLinearLayout contentContainer;
    /**
     * Kept in a field so the layout listener, which runs after onViewCreated returns, can read it;
     * null makes that listener finish the activity.
     */
    public List<ContentItem> contentItems;

    /**
     * Read from the arguments in onViewCreated and used by onStart and the banner logic.
     */
    public int week;

    public NutritionGuide.Row nutritionGuide;

    /**
     * Set in onViewCreated, which runs before onStart dereferences it for the tracking name.
     */
    public String category;

    /**
     * Only inflates the layout; all wiring is done in onViewCreated. A NoSuchFieldError from
     * entering the trace is swallowed so inflation still runs.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            TraceMachine.enterMethod(null, "NutritionGuideDetailFragment#onCreateView", null);
        } catch (NoSuchFieldError th){ }

        View view = inflater.inflate(R.layout.fragment_nutrition_guide_detail, container, false);
        TraceMachine.exitMethod(); return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        String name;
        // The week category maps to nutrition_details_week plus the week, e.g. week 3 gives
        // nutrition_details_week3. Any other category has _title replaced, e.g. recipes_title with
        // week 3 gives recipes_3.
        if (category.equalsIgnoreCase("nutrition_guide_week_title")) {
            name = "nutrition_details_week" + week;
        } else{
             name = category.replace("_title", "_" + week);
        }
        ResultsTrackingHelper.getTracker().trackScreenView(requireContext(), name);
    }
    
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar, container, header, banner and app bar are all looked up through the
        // activity's view tree.
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        final Toolbar toolBar = activity.findViewById(R.id.fragment_nutrition_detail_toolbar);
        activity.setSupportActionBar(toolBar);
        activity.getSupportActionBar().setTitle(" ");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentContainer = activity.findViewById(R.id.fragment_nutrition_detail_container);

        int screenWidth = ResultsUtils.getScreenWidth(activity);
        // The header is half as tall as the screen is wide, e.g. 1080 px wide gives 540 px.
        final int screenHeightRequested = screenWidth / 2;

        if (getArguments() == null) {
            activity.finish();
        }

        // read category and week from the arguments
        category =
            getArguments().getString("category");
        if (category == null) {
            activity.finish();
        }

        // Bundle.getInt returns 0 when the key is missing.
        week = getArguments().getInt("week");

        final NutritionContentProviderManager manager =
            NutritionContentProviderManager.getInstance(getActivity());
        nutritionGuide = manager.getNutritionGuideByWeekAndCategory(week, category);
        // Null means no guide exists for this week and category pair; setup stops here, so nothing
        // below runs.
        if (nutritionGuide == null) {
            activity.finish();
            return;
        }

        // header image
        final ImageBuilder builder = ImageBuilder.Companion.create(activity);
        // getIdentifier resolves the drawable by the row's imageName at runtime and returns 0 when
        // no drawable has that name.
        builder.setResourceId(activity.getResources().getIdentifier(nutritionGuide.imageName,
            "drawable",
            activity.getPackageName()));
        builder.setWidth(screenWidth);
        builder.setHeight(screenHeightRequested);

        ImageView headerImage = activity.findViewById(R.id.fragment_nutrition_detail_header_image);
        RtImageLoader.loadImageChecked(builder).into(headerImage);

        contentItems = manager.getNutritionGuideContentForBestAvailableLanguage(week, category);

        int maxWidthTablet = getResources()
            .getDimensionPixelSize(R.dimen.nutrition_detail_content_max_width);

        // The width cap and minimum margin come from dimension resources, so tablets and phones
        // can use different values.
        contentContainer.setMaxWidth(maxWidthTablet);
        contentContainer.setMinMargin(getResources()
            .getDimensionPixelSize(R.dimen.content_min_margin));

        // the content items are added once, after the view has been laid out
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A null content list finishes the activity, and the listener is still removed
                // below.
                if (contentItems == null) {
                    requireActivity().finish();
                } else {

                    // Shared by every image view: full width, 16 dp above and 4 dp below, e.g. 48
                    // px and 12 px at density 3.
                    final ViewGroup.MarginLayoutParams imageLayoutParams =
                        new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    imageLayoutParams.setMargins(0,
                        DeviceUtil.dpToPx(requireContext(), 16.0F),
                        0,
                        DeviceUtil.dpToPx(requireContext(), 4.0F));

                    // Images pass this flag to addPaddedView, so they get the padded treatment
                    // only in landscape, while text, quotes and the link list always pass true.
                    final boolean isLandscape = getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_LANDSCAPE;

                    // Created lazily, so no link list is inflated when the guide has no links.
                    ArrayList<LinkItem> links = null;
                    for (ContentItem contentItem : contentItems) {
                        if (contentItem instanceof LinkItem) {
                            if (links == null) {
                                //LinkItems are collected in the list
                                //and shown together after the other content
                                links = new ArrayList<LinkItem>(3);
                            }

                            links.add((LinkItem) contentItem);
                        }

                        if (contentItem instanceof TextItem) {
                            TextItem textItem = (TextItem) contentItem;

                            // textItem.level is used as the theme style of the wrapping context,
                            // so each text level takes its styling from that style.
                            TextView contentText =
                                new TextView(new ContextThemeWrapper(getActivity(), textItem.level), null, 0);
                            contentText.setText(textItem.text);
                            // Adds 4 dp of extra line spacing while keeping the current
                            // multiplier.
                            contentText.setLineSpacing(DeviceUtil.dpToPx(requireContext(), 4.0F),
                                contentText.getLineSpacingMultiplier());
                            // LinkMovementMethod makes link spans inside the text respond to taps.
                            contentText.setMovementMethod(LinkMovementMethod.getInstance());
                            contentText.setTextColor(ThemeUtil.getColor(android.R.attr.textColorPrimary,
                                requireContext()));

                            contentContainer.addPaddedView(contentText, true);
                            // Item types are checked in turn; continue skips the later checks once
                            // a view has been added.
                            continue;
                        }

                        if (contentItem instanceof ImageItem) {
                            final ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(imageLayoutParams);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            contentContainer.addPaddedView(imageView, isLandscape);
                            final ImageBuilder imageBuilder =
                                ImageBuilder.Companion.create(requireContext());
                            // The image address is read from the item's altText.
                            imageBuilder.setUrl(((ImageItem) contentItem).altText);
                            RtImageLoader.loadImageChecked(imageBuilder).into(imageView);
                            continue;
                        }

                        if (contentItem instanceof QuoteItem) {
                            final View quoteView = requireActivity().getLayoutInflater()
                                .inflate(R.layout.layout_nutrition_content_item_quote,
                                    contentContainer,
                                    false);

                            TextView quoteTextView =
                                quoteView.findViewById(R.id.layout_nutrition_content_item_quote_text);
                            // If the layout lacks the quote text view, the quote view is still
                            // added, just without text.
                            if (quoteTextView != null) {
                                quoteTextView.setText(((QuoteItem) contentItem).text);
                            }

                            contentContainer.addPaddedView(quoteView, true);
                        }
                    }

                    // All links collected in the loop are shown after the other content as one
                    // horizontal list.
                    if (links != null) {
                        DynamicChildPaddingLinearLayout linearLayout =
                            contentContainer;
                        final RecyclerView list = (RecyclerView) requireActivity().getLayoutInflater()
                            .inflate(R.layout.layout_nutrition_content_item_link_list,
                                contentContainer,
                                false);

                        if (list != null) {
                            list.setHasFixedSize(true);
                            list.setLayoutManager(new LinearLayoutManager(getActivity(),
                                LinearLayoutManager.HORIZONTAL,
                                false));

                            list.setAdapter(new LinksAdapter(links));
                        }

                        linearLayout.addPaddedView(list, true);

                    }
                }

                // Removing itself makes the content build only on the first layout pass; later
                // layout changes would otherwise add every item again.
                view.removeOnLayoutChangeListener(this);
            }
        });

        final NorviVioBannerLayout norviVio =
            activity.findViewById(com.dradatro.android.results.lite.R.id.fragment_nutrition_detail_premium_promotion);
        // Hides the banner for users who hold the unlimited nutrition guide ability, and otherwise
        // builds its views.
        norviVio.setAbility(Ability.BODY_TRANSFORMATION_UNLIMITED_NUTRITION_GUIDE);
        norviVio.setPremiumTrigger("health_nutrition_list_banner");
        String nutrition = "nutrition_guide_week_title";
        // This exact match picks the week banner text, unlike the case-insensitive check in
        // onStart; every other category uses the category text.
        norviVio.setText(nutrition.equals(category) ?
            R.string.non_premium_limitation_banner_text_nutrition :
            R.string.non_premium_limitation_banner_text_nutrition_category);
        // Week 0 makes the banner visible even when setAbility hid it.
        if (week == 0) {
            norviVio.setVisibility(View.VISIBLE);
        }

        CollapsingToolbarLayout collapsingToolbarLayout =
            activity.findViewById(R.id.fragment_nutrition_detail_collapsingtoolbarlayout);
        Typeface font = ResourcesCompat.getFont(activity, com.dradatro.android.zendesk.R.font.adineue_text_bold);
        collapsingToolbarLayout.setCollapsedTitleTypeface(font);
        collapsingToolbarLayout.setExpandedTitleTypeface(font);
        setHasOptionsMenu(true);
        if (toolBar != null) {
            toolBar.setNavigationOnClickListener(new ActivityFinishClickListener(activity, 2));
        }

        // The action bar height is handed, with the toolbar, window and collapsing layout, to the
        // listener the app bar calls on each offset change.
        final int actionBarHeight = getResources()
            .getDimensionPixelOffset(R.dimen.abc_action_bar_default_height);

        Window w = activity.getWindow();
        // Clears the translucent status flag on the activity window before that window is handed
        // to the offset listener.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        AppBarLayout appBarLayout = activity.findViewById(R.id.fragment_nutrition_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new NutritionAppBarOffsetListener(this,
            actionBarHeight,
            toolBar,
            w,
            collapsingToolbarLayout));
    }

    /**
     * One row per collected LinkItem; the list passed in is stored as is.
     */
    public static class LinksAdapter extends RecyclerView.Adapter {

        public final List<LinkItem> links;

        public LinksAdapter(final ArrayList<LinkItem> linkItems) {
            this.links = linkItems;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each row view is inflated from list_item_nutrition_link with the parent given and
            // the attach flag false.
            return new LinksViewHolder(StringHelper.inflateLayout(parent, R.layout.list_item_nutrition_link
                , parent,
                false));
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final LinksViewHolder linksHolder = (LinksViewHolder) holder;
            final LinkItem link = links.get(position);

            final ImageBuilder builder = ImageBuilder.Companion.create(linksHolder.image.getContext());
            // The row image address is read from the link image's altText, and the title from that
            // image's url field.
            builder.setUrl(link.image.altText);
            RtImageLoader.loadImageChecked(builder)
                .into(linksHolder.image);

            linksHolder.title.setText(link.image.url);

            // A new listener is set on every bind, so a reused holder always opens the link now at
            // its position.
            holder.itemView.setOnClickListener(new LinkClickListener(link, linksHolder));
        }

        @Override
        public final int getItemCount() {
            return links.size();
        }

        /**
         * Caches the image and title views of a row so binding does not search the view again.
         */
        public static class LinksViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title;

            public LinksViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.list_item_nutrition_link_image);
                title = view.findViewById(R.id.list_item_nutrition_link_title);
            }
        }
    }

}
