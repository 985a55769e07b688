/*
 * Shows one week of the nutrition guide: a header image, then the week's parsed content items
 * built as views in a padded container, with any links gathered into a horizontal card list.
 * newInstance stores the week in the arguments, and every later step reads it back through
 * getWeek. onViewCreated sets up the toolbar, loads the guide row and content, and defers building
 * the views to the first layout pass. It then enables the options menu, whose premium entry
 * depends on the loaded row. Tapping a link card opens its URL, and the premium menu item starts
 * the purchase flow.
 */
package com.dradatro.android.results.fragments.nutrition;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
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

import com.bumptech.glide.Glide;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.contentProvider.nutritionGuide.NutritionGuideContentProviderManager;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.markdownparser.content.ContentItem;
import com.dradatro.android.results.markdownparser.content.ImageItem;
import com.dradatro.android.results.markdownparser.content.LinkItem;
import com.dradatro.android.results.markdownparser.content.QuoteItem;
import com.dradatro.android.results.markdownparser.content.TextItem;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.ui.NorviVioBannerLayout;
import com.dradatro.android.results.util.ResultsConstants;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;

public class NutritionDetailFragment extends ResultsFragment {
    /**
     * Guide row for the current week, loaded in onViewCreated; onCreateOptionsMenu reads its
     * premiumOnly flag, so it must be set before the menu is built.
     */
    NutritionGuide.Row nutritionGuide;
    /**
     * Parsed content items for the week in display order; if this is null, showContent closes the
     * activity.
     */
    List<ContentItem> content;
    @BindView(2131952220)
    ImageView ivHeader;
    @BindView(2131952221)
    Toolbar toolbar;
    @BindView(2131952218)
    AppBarLayout appBarLayout;
    @BindView(2131952222)
    DynamicChildPaddingLinearLayout container;
    @BindView(2131952223)
    NorviVioBannerLayout norviVioBannerLayout;

    /**
     * Horizontal list adapter over link items, with one card per link showing the preview image
     * and title.
     */
    static class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.LinksViewHolder> {
        final List<LinkItem> links;

        static class LinksViewHolder extends RecyclerView.ViewHolder {
            @BindView(2131952852)
            ImageView image;
            @BindView(2131952853)
            TextView title;

            /**
             * Binding happens here, so image and title are ready before any onBindViewHolder call.
             */
            public LinksViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public LinksAdapter(List<LinkItem> list) {
            this.links = list;
        }

        @Override
        public LinksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because the RecyclerView attaches the card itself.
            return new LinksViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_food_back_linkcard, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final LinksViewHolder linksViewHolder, int i) {
            final LinkItem linkItem = this.links.get(i);
            // Each bind starts a Glide load of the link's preview image into this holder's image
            // view.
            Glide.with(linksViewHolder.image.getContext()).load(linkItem.preview.getImage()).into(linksViewHolder.image);
            linksViewHolder.title.setText(linkItem.preview.getTitle());
            linksViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the link's URL with a generic view intent, so whichever installed app
                    // handles that URI takes it.
                    linksViewHolder.itemView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkItem.url)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.links.size();
        }
    }

    /**
     * The week goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static NutritionDetailFragment newInstance(int i) {
        NutritionDetailFragment nutritionDetailFragment = new NutritionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NutritionDetailActivity.EXTRA_WEEK, i);
        nutritionDetailFragment.setArguments(bundle);
        return nutritionDetailFragment;
    }

    private int getWeek() {
        // Requires the fragment to have been built through newInstance; a missing key reads as
        // week 0.
        return getArguments().getInt(NutritionDetailActivity.EXTRA_WEEK);
    }

    private void showContent() {
        if (this.content == null) {
            // Without content there is nothing to show, so the hosting activity is closed instead
            // of leaving an empty screen.
            getActivity().finish();
            return;
        }
        // One layout params object is shared by every image view added below: full width,
        // wrap-content height, 16dp above and 4dp below.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        marginLayoutParams.setMargins(0, CommonUtils.dpToPx(getActivity(), 16.0f), 0, CommonUtils.dpToPx(getActivity(), 4.0f));
        // Configuration orientation 2 is landscape. The flag is passed to addChildView only for
        // images, so images are added with false in portrait while text and quotes always pass
        // true.
        boolean isLandscape = getResources().getConfiguration().orientation == 2;
        // Links are collected and shown together in one horizontal list at the end
        List<LinkItem> list = null;
        for (ContentItem contentItem : this.content) {
            if (contentItem instanceof LinkItem) {
                if (list == null) {
                    // Created lazily, so a week with no links adds no link list at all; the
                    // capacity of 3 only sizes the first allocation.
                    list = new ArrayList<>(3);
                }
                list.add((LinkItem) contentItem);
            }
            if (contentItem instanceof TextItem) {
                // The text item's style resource is applied by wrapping the activity in a themed
                // context, since a TextView built in code takes its appearance from that context.
                TextView textView = new TextView(new ContextThemeWrapper(getActivity(), ((TextItem) contentItem).getStyle()), null, 0);
                textView.setText(((TextItem) contentItem).getText());
                textView.setLineSpacing(CommonUtils.dpToPx(getActivity(), 4.0f), textView.getLineSpacingMultiplier());
                // LinkMovementMethod makes link spans in the text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                this.container.addChildView(textView, true);
            } else if (contentItem instanceof ImageItem) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(marginLayoutParams);
                // With adjustViewBounds and FIT_CENTER, the view's height follows the loaded
                // image's aspect ratio across the full width.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.container.addChildView(imageView, isLandscape);
                Glide.with(this).load(((ImageItem) contentItem).getImage()).into(imageView);
            } else if (contentItem instanceof QuoteItem) {
                // Inflated against the container to get its layout params but not attached;
                // addChildView attaches it.
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.view_news_detail_quote, this.container, false);
                ((TextView) inflate.findViewById(R.id.quote)).setText(((QuoteItem) contentItem).getText());
                this.container.addChildView(inflate, true);
            }
        }
        if (list != null) {
            // The link list is appended after all other items, whatever position the links had in
            // the content.
            this.container.addChildView(createLinksView(list), true);
        }
    }

    private View createLinksView(List<LinkItem> list) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.view_food_back_linkcontainer, this.container, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        // Orientation 0 is horizontal and the list is not reversed, so link cards scroll sideways
        // from the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        recyclerView.setAdapter(new LinksAdapter(list));
        return inflate;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The premium menu appears only for guide rows marked premiumOnly.
        if (this.nutritionGuide.premiumOnly) {
            menuInflater.inflate(R.menu.activity_nutrition_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.premium_menu_item) {
            // Starts the purchase flow with tracking strings that name the nutrition guide as the
            // source.
            GoldUtils.startGoldPurchase(getActivity(), getString(R.string.google_play_tracking_categorie_nutrition_guide), getString(R.string.tracking_event_premium_feature_nutrition_tapped), true);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each week reports its own screen name; for example, week 3 gives
        // nutrition_details_week3.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "nutrition_details_week" + getWeek());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(this.toolbar);
        // The title is set to a single space, so no text shows in the toolbar.
        appCompatActivity.getSupportActionBar().setTitle(" ");
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int f = ResultsUtils.getScreenWidth(getActivity());
        // The header is sized to the full screen width and half that height; for example, a width
        // of 1080 px gives 1080 by 540.
        int i = f / 2;
        this.nutritionGuide = NutritionGuideContentProviderManager.getInstance(getActivity()).getNutritionGuideByWeek(getWeek());
        // The header image is picked by using the row's week value as an array index, so every
        // week in the guide needs an entry.
        Glide.with(getActivity()).load(Integer.valueOf(ResultsConstants.NUTRITION_GUIDE_HEADER_IMAGES[this.nutritionGuide.week])).override(f, i).e().into(this.ivHeader);
        // Content is read separately from the row, in whatever language the provider finds best
        // available; showContent finishes the activity if the result is null.
        this.content = NutritionGuideContentProviderManager.getInstance(getActivity()).getNutritionGuideContentForBestAvailableLanguage(getWeek());
        this.container.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.nutrition_item_max_width));
        this.container.setMinMargin(getResources().getDimensionPixelSize(R.dimen.nutrition_item_min_margin));
        // Fill in the content once, after the first layout pass
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                NutritionDetailFragment.this.showContent();
                // Removing the listener after the first call keeps later layout passes from adding
                // the same children again.
                view.removeOnLayoutChangeListener(this);
            }
        });
        this.norviVioBannerLayout.setAbility("bodyTransformationUnlimitedNutritionGuide");
        this.norviVioBannerLayout.setPremiumTrigger("health_nutrition_list_banner");
        // The upgrade banner is made visible only for week 0; other weeks keep the layout's own
        // visibility.
        if (getWeek() == 0) {
            this.norviVioBannerLayout.setVisibility(0);
        }
        // Enabled last, after nutritionGuide is loaded, because onCreateOptionsMenu reads it.
        setHasOptionsMenu(true);
    }
}
