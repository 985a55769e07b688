/*
 * Shows one nutrition guide entry, chosen by a week number and a category passed as fragment
 * arguments, as a page with a header image, body views built from parsed content items, and a
 * horizontal strip of link cards. onViewCreated reads the arguments and loads the guide row and
 * its content through the content provider manager. It defers building the body to the first
 * layout pass, when showContent turns text, image and quote items into container children and
 * gathers link items into one links card at the end. The row's premium flag decides whether the
 * premium menu item appears. onStart reports a screen view named from category and number.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.R;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ContentItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ImageItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.LinkItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.QuoteItem;
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.TextItem;
import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class NutritionGuideDetailFragment extends ResultsFragment {

    private static final String TAG = "NutritionGuideDetailFragment";
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.container)
    DynamicChildPaddingLinearLayout container;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.norviVioBannerLayout)
    NorviVioBannerLayout norviVioBannerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Parsed items for the chosen guide in the best available language, set in onViewCreated and
     * read by showContent after layout; null makes showContent finish the activity.
     */
    List<ContentItem> content;
    /**
     * Row for the chosen week and category: premiumOnly drives the options menu and imageName
     * names the header drawable.
     */
    NutritionGuide.Row nutritionGuide;
    private String category;
    /**
     * Week number from the arguments; Bundle.getInt yields 0 when the key is absent, and 0 is also
     * the value that shows the upsell banner.
     */
    private int number;

    /**
     * Inflates the links card with container as parent only for layout params (not attached) and
     * fills its horizontal RecyclerView with one row per link; the caller pads and adds the card.
     */
    private View createLinksView(@NonNull List<LinkItem> links) {
        final View linksCard = getActivity().getLayoutInflater().inflate(R.layout
                .card_nutrition_guide_links_list, container, false);
        final RecyclerView recyclerView = ButterKnife.findById(linksCard, R.id.rv_images);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new LinksAdapter(links));
        return linksCard;
    }

    /**
     * Stores number and category under the activity's extra keys; setArguments keeps them across
     * fragment recreation. Example: newInstance(3, "nutrition_guide_week_title") later tracks
     * "nutrition_details_week3".
     */
    public static NutritionGuideDetailFragment newInstance(int number, String category) {
        final NutritionGuideDetailFragment fragment = new NutritionGuideDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(NutritionDetailActivity.EXTRA_WEEK, number);
        bundle.putString(NutritionDetailActivity.EXTRA_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the body in content order: text, image and quote items become container children
     * immediately, while link items are only collected, so the single links card always ends up
     * last wherever links appear in the list.
     */
    private void showContent() {
        if (content == null) {
            getActivity().finish();
            return;
        }
        // One params object is shared by every image: full width, wrap_content height, 16dp above
        // and 4dp below.
        final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, DeviceUtil.dpToPx(getActivity(), 16.0F), 0, DeviceUtil.dpToPx(getActivity(), 4.0F));
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        List<LinkItem> links = null;
        for (ContentItem pieceOfContent : content) {
            if (pieceOfContent instanceof LinkItem) {
                // Created lazily, so content without any LinkItem adds no links card.
                if (links == null) {
                    links = new ArrayList<>(3);
                }
                links.add((LinkItem) pieceOfContent);
            }
            if (pieceOfContent instanceof TextItem) {
                // The item's style resource is applied through a ContextThemeWrapper, so font,
                // size and color come from that style; defStyleAttr 0 adds no further default
                // style.
                TextView textView = new TextView(new ContextThemeWrapper(getActivity(), ((TextItem) pieceOfContent).style), null, 0);
                textView.setText(((TextItem) pieceOfContent).text);
                // Adds 4dp of extra line spacing while keeping the style's spacing multiplier.
                textView.setLineSpacing(DeviceUtil.dpToPx(getActivity(), 4.0F), textView.getLineSpacingMultiplier());
                // Makes link spans inside the text clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Side padding comes from container.childPadding while top and bottom keep the
                // style's values; quotes and the links card get the same side padding.
                textView.setPadding(container.childPadding, textView.getPaddingTop(), container.childPadding, textView.getPaddingBottom());
                container.addView(textView);
            } else if (pieceOfContent instanceof ImageItem) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(marginLayoutParams);
                // With adjustViewBounds and FIT_CENTER the wrap_content height follows the image's
                // aspect ratio across the full width.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // images only get the side padding in landscape
                if (isLandscape) {
                    imageView.setPadding(container.childPadding, imageView.getPaddingTop(), container.childPadding, imageView.getPaddingBottom());
                }
                container.addView(imageView);
                ImageBuilder imageBuilder = ImageBuilder.create(getContext());
                imageBuilder.urlString = ((ImageItem) pieceOfContent).url;
                RtImageLoader.load(imageBuilder).into(imageView);
            } else if (pieceOfContent instanceof QuoteItem) {
                // Inflated with container only for layout params, then its tvText gets the quote
                // text before the card is added.
                View quoteCard = getActivity().getLayoutInflater().inflate(R.layout.card_nutrition_guide_quote, container, false);
                ButterKnife.<TextView>findById(quoteCard, R.id.tvText).setText(((QuoteItem) pieceOfContent).text);
                quoteCard.setPadding(container.childPadding, quoteCard.getPaddingTop(), container.childPadding, quoteCard.getPaddingBottom());
                container.addView(quoteCard);
            }
        }
        if (links != null) {
            View linksView = createLinksView(links);
            linksView.setPadding(container.childPadding, linksView.getPaddingTop(), container.childPadding, linksView.getPaddingBottom());
            container.addView(linksView);
        }
    }

    /**
     * The premium item is added only for premium-only guides; this reads nutritionGuide, which
     * onViewCreated sets before calling setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (nutritionGuide.premiumOnly) {
            inflater.inflate(R.menu.nutrition_guide_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows the upsell dialog with the default premium title and the feature text and consumes
        // the event; other items go to the superclass.
        if (item.getItemId() == R.id.menu_item_premium) {
            GoldUtils.showUpsellingDialog(getActivity(), getString(R.string.premium_upsell_default_title), getString(R.string.feature_content_dialog_text));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Week guides are tracked as "nutrition_details_week" plus the number, e.g. week 2 gives
        // "nutrition_details_week2". Other categories have every "_title" replaced by "_" plus the
        // number, e.g. "recipes_title" with 5 gives "recipes_5".
        if (category.equalsIgnoreCase("nutrition_guide_week_title")) {
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "nutrition_details_week" + number);
        } else {
            String trackingName = category.replace("_title", "_" + number);
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), trackingName);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The fragment's toolbar becomes the activity's action bar, with a blank title and the up
        // arrow shown.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(" ");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The header is requested at screen width by half that width, e.g. 1080 px gives 1080 ×
        // 540.
        final int screenWidth = ResultsUtils.getScreenWidth((Context) getActivity());
        final int height = screenWidth / 2;
        // check if we have arguments in bundle
        if (getArguments() == null) {
            Logger.error(TAG, "Fragment arguments are null, can't find KEY_CATEGORY and KEY_NUMBER arguments");
            getActivity().finish();
            return;
        }

        // get arguments from bundle
        final Bundle args = getArguments();
        category = args.getString(NutritionDetailActivity.EXTRA_CATEGORY);
        // check 1st param
        if (category == null) {
            Logger.error(TAG, "KEY_CATEGORY argument is null");
            getActivity().finish();
        }
        number = args.getInt(NutritionDetailActivity.EXTRA_WEEK);

        // One manager instance serves both the row lookup and the content lookup for the same week
        // and category.
        final NutritionContentProviderManager nutritionContentProviderManager = NutritionContentProviderManager.getInstance(getActivity());
        nutritionGuide = nutritionContentProviderManager.getNutritionGuideByWeekAndCategory(number, category);
        if (nutritionGuide == null) {
            getActivity().finish();
            return;
        } else {
            // load header image
            ImageBuilder imageBuilder = ImageBuilder.create(ivHeader.getContext());
            // The drawable is resolved by name at runtime; getIdentifier returns 0 when no
            // drawable has that name.
            imageBuilder.drawableRes = activity.getResources().getIdentifier(nutritionGuide.imageName,
                    "drawable", activity.getPackageName());
            imageBuilder.imageWidth = screenWidth;
            imageBuilder.imageHeight = height;
            RtImageLoader.load(imageBuilder).into(ivHeader);
        }

        // set up content
        content = nutritionContentProviderManager.getNutritionGuideContentForBestAvailableLanguage(number, category);
        container.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.max_content_width));
        container.setMinMargin(getResources().getDimensionPixelSize(R.dimen.content_margin));
        // The body is built in showContent on the root view's first layout change, after the
        // container's max width and minimum margin are set.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                showContent();
                // The listener removes itself, so showContent runs only once and later relayouts
                // don't add duplicate views.
                view.removeOnLayoutChangeListener(this);
            }
        });

        norviVioBannerLayout.setAbility("bodyTransformationUnlimitedNutritionGuide");
        norviVioBannerLayout.setPremiumTrigger("health_nutrition_list_banner");
        // Week guides get the teaser title and all other categories the teaser summary; the
        // comparison here is case-sensitive.
        norviVioBannerLayout.setText("nutrition_guide_week_title".equals(category) ? R.string
                .health_nutrition_detail_premium_teaser_title :
                R.string.health_nutrition_detail_premium_teaser_summary);
        // Only week 0 makes the banner visible here; other numbers keep the visibility the layout
        // gives it.
        if (number == 0) {
            norviVioBannerLayout.setVisibility(View.VISIBLE);
        }
        setHasOptionsMenu(true);

        // The toolbar's navigation button acts as back.
        if (toolbar != null)
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Shows each LinkItem as a thumbnail with a caption, opening its URL on tap; the list is held
     * by reference.
     */
    static class LinksAdapter extends RecyclerView.Adapter {

        final List<LinkItem> links;

        public LinksAdapter(List<LinkItem> links) {
            this.links = links;
        }

        /**
         * Sends an ACTION_VIEW intent for the link's URL through the row view's context, so no
         * fragment or activity reference is needed.
         */
        static final void openLink(@NonNull LinkItem linkItem, @NonNull LinksViewHolder linksViewHolder) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(linkItem.url));
            try {
                linksViewHolder.itemView.getContext().startActivity(i);
            } catch (ActivityNotFoundException ignored) {
                // No installed app can open this link.
            }
        }

        @Override
        public int getItemCount() {
            return links.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinksViewHolder linksViewHolder = (LinksViewHolder) holder;
            final LinkItem linkItem = links.get(position);
            // Both thumbnail and caption come from the link's nested image item: its url is loaded
            // and its text becomes the title.
            ImageBuilder imageBuilder = ImageBuilder.create(linksViewHolder.image.getContext());
            imageBuilder.urlString = linkItem.image.url;
            RtImageLoader.load(imageBuilder).into(linksViewHolder.image);
            linksViewHolder.title.setText(linkItem.image.text);
            // The listener is replaced on every bind, so a recycled row opens the link it
            // currently shows.
            linksViewHolder.itemView.setOnClickListener(v -> openLink(linkItem, linksViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with parent only for layout params, as RecyclerView attaches them
            // itself.
            return new LinksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images_list, parent, false));
        }

        static class LinksViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ivImage)
            ImageView image;
            @BindView(R.id.title)
            TextView title;

            public LinksViewHolder(View itemView) {
                super(itemView);
                // Fills image and title from itemView; the binding fails if either view is
                // missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
