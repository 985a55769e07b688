/*
 * Shows one nutrition guide entry, picked by week number and category from the arguments that
 * newInstance stores. onViewCreated loads the guide row and its content items from
 * NutritionContentProviderManager, puts the row's named drawable into the header image, and sets
 * up the banner. showContent then runs once after the first layout pass. It turns text, image and
 * quote items into container children in order, and gathers link items into one horizontal list
 * added last. The options menu reads the guide row and onStart reports a screen view, so both rely
 * on the fields that onViewCreated sets.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.contentProvider.healthNutrition.NutritionContentProviderManager;
import com.dradatro.android.results.contentProvider.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.markdownparser.content.ContentItem;
import com.dradatro.android.results.markdownparser.content.ImageItem;
import com.dradatro.android.results.markdownparser.content.LinkItem;
import com.dradatro.android.results.markdownparser.content.QuoteItem;
import com.dradatro.android.results.markdownparser.content.TextItem;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.ui.NorviVioBannerLayout;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class NutritionGuideDetailFragment extends ResultsFragment {
    private static final String TAG = "NutritionGuideDetailFragment";
    /**
     * decode adds the caller's offset to every char and then subtracts this, so the net shift is
     * offset minus 39; an offset of 40 moves each char up by one.
     */
    private static final int DECODE_SHIFT = 39;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.container)
    DynamicChildPaddingLinearLayout container;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.norviVioBannerLayout)
    NorviVioBannerLayout norviVioBannerLayout;

    /**
     * category and number are read from the arguments in onViewCreated and are reused by onStart
     * for the tracked screen name.
     */
    private String category;
    private int number;
    /**
     * Set in onViewCreated; onCreateOptionsMenu reads premiumOnly from it.
     */
    NutritionGuide.Row nutritionGuide;
    /**
     * Ordered content items; if null, showContent closes the host activity instead of rendering.
     */
    List<ContentItem> content;

    /**
     * Turns each LinkItem into a row that shows its image and alt text, and opens the item's url
     * when tapped.
     */
    static class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.LinksViewHolder> {
        static class LinksViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_link_image)
            ImageView image;
            @BindView(R.id.item_link_title)
            TextView title;

            public LinksViewHolder(View view) {
                super(view);
                // Fills image and title through the generated binding class, which throws if the
                // row layout lacks either view.
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Kept as passed in, not copied; positions index straight into it.
         */
        final List<LinkItem> items;

        public LinksAdapter(List<LinkItem> items) {
            this.items = items;
        }

        @Override
        public LinksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView attaches the row itself, while the
            // parent still supplies layout params.
            return new LinksViewHolder(inflater.inflate(R.layout.item_link, parent, false));
        }

        @Override
        public void onBindViewHolder(final LinksViewHolder holder, final int position) {
            final LinkItem item = items.get(position);
            Glide.with(holder.image.getContext())
                    .ˋ(String.class)
                    .load(item.image.url)
                    .into(holder.image);
            // The title comes from the image's alt text, not from the link.
            holder.title.setText(item.image.altText);
            // The listener is reset on every bind, so a recycled holder opens the url of the item
            // now bound to it rather than an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the parsed url leaves the choice of handling app to the
                    // system.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Inflates the links block with container as parent only for layout params; the caller adds it
     * to container.
     */
    private View createLinksView(List<LinkItem> items) {
        View root = getActivity().getLayoutInflater().inflate(R.layout.item_text_links, container, false);
        RecyclerView linksRecycler = root.findViewById(R.id.links_recycler);
        linksRecycler.setHasFixedSize(true);
        linksRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        linksRecycler.setAdapter(new LinksAdapter(items));
        return root;
    }

    /**
     * The keys written here are the ones onViewCreated reads back.
     */
    public static NutritionGuideDetailFragment newInstance(int number, String category) {
        NutritionGuideDetailFragment instance = new NutritionGuideDetailFragment();
        Bundle args = new Bundle();
        args.putInt(NutritionDetailActivity.EXTRA_ID, number);
        args.putString(NutritionDetailActivity.EXTRA_CATEGORY, category);
        instance.setArguments(args);
        return instance;
    }

    private void showContent() {
        // Null content closes the host activity instead of showing an empty page.
        if (content == null) {
            getActivity().finish();
            return;
        }

        // One params instance is shared by every image view: full width, 16dp top margin and 4dp
        // bottom margin.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DeviceUtil.dpToPx(getActivity(), 16f),
                0, DeviceUtil.dpToPx(getActivity(), 4f));

        // Only images depend on orientation; text, quotes and links get the side padding in both
        // orientations.
        boolean isLandscape = getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Stays null when there are no links, so no empty links block is added.
        List<LinkItem> links = null;
        for (ContentItem contentItem : content) {
            // links are collected and shown together at the end
            if (contentItem instanceof LinkItem) {
                if (links == null) {
                    links = new ArrayList<>(3);
                }
                links.add((LinkItem) contentItem);
            }

            if (contentItem instanceof TextItem) {
                // Wrapping the activity with the item's styleRes makes that style the theme the
                // TextView is built from.
                TextView textView = new TextView(new ContextThemeWrapper(getActivity(), ((TextItem) contentItem)
                        .styleRes), null, 0);
                textView.setText(((TextItem) contentItem).text);
                // Adds 4dp of extra spacing while keeping the current multiplier.
                textView.setLineSpacing(DeviceUtil.dpToPx(getActivity(), 4f), textView.getLineSpacingMultiplier());
                // Makes link spans inside the text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Only the side padding is replaced, with the container's childPadding; top and
                // bottom stay as the style set them.
                textView.setPadding(container.childPadding, textView.getPaddingTop(), container.childPadding,
                        textView.getPaddingBottom());
                container.addView(textView);
            } else if (contentItem instanceof ImageItem) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (isLandscape) {
                    imageView.setPadding(container.childPadding, imageView.getPaddingTop(), container.childPadding,
                            imageView.getPaddingBottom());
                }
                container.addView(imageView);

                // Glide.with(this) ties the load to the fragment's lifecycle, so requests stop
                // with the fragment.
                Glide.with(this)
                        .ˋ(String.class)
                        .load(((ImageItem) contentItem).url)
                        .into(imageView);
            } else if (contentItem instanceof QuoteItem) {
                View item = getActivity().getLayoutInflater().inflate(R.layout.item_text_quote,
                        container, false);
                TextView quote = item.findViewById(R.id.quote_text);
                quote.setText(((QuoteItem) contentItem).text);
                item.setPadding(container.childPadding, item.getPaddingTop(), container.childPadding,
                        item.getPaddingBottom());
                container.addView(item);
            }
        }
        // The links block always comes last, after every other item, whatever the links' positions
        // in content.
        if (links != null) {
            View item = createLinksView(links);
            item.setPadding(container.childPadding, item.getPaddingTop(), container.childPadding,
                    item.getPaddingBottom());
            container.addView(item);
        }
    }

    /**
     * Decodes an obfuscated string constant: shifts every char, rotates the result and optionally reverses it.
     */
    private static String decode(int rotation, char[] chars, int offset, boolean reverse, int length) {
        // Reads chars[0] to chars[length - 1], so chars must hold at least length entries.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (offset + chars[i]);
            result[i] -= DECODE_SHIFT;
        }
        // Rotates left by rotation places, which must not exceed length: with length 5 and
        // rotation 2, "abcde" becomes "cdeab". The copy is needed because source and target are
        // the same array.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }
        // Reversal runs after rotation, so "cdeab" would end as "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    @Override
    public void onViewCreated(final View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // The cast requires an AppCompatActivity host, which then uses toolbar as its action bar.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        // A single-space title hides the default title text.
        activity.getSupportActionBar().setTitle(" ");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int screenwidth = ResultsUtils.getScreenWidth((Context) getActivity());
        // The header is loaded at half the screen width in height; a 1080 px wide screen gives
        // 1080 by 540.
        int screenheight = screenwidth / 2;

        if (getArguments() == null) {
            Logger.e(TAG, "Fragment arguments are null, can't find KEY_CATEGORY and KEY_NUMBER arguments");
            getActivity().finish();
        }

        Bundle args = getArguments();

        category = args.getString(NutritionDetailActivity.EXTRA_CATEGORY);
        if (category == null) {
            Logger.e(TAG, "KEY_CATEGORY argument is null");
            getActivity().finish();
        }

        // getInt gives 0 when the key is missing, and 0 also hides the banner further down.
        number = args.getInt(NutritionDetailActivity.EXTRA_ID);

        NutritionContentProviderManager nutritionContentProviderManager = NutritionContentProviderManager
                .getInstance(getActivity());

        nutritionGuide = nutritionContentProviderManager
                .getNutritionGuideByWeekAndCategory(number, category);

        RequestManager manager = Glide.with(getActivity());
        // getIdentifier looks up the drawable by the row's imageName in this package and returns 0
        // when none matches.
        Integer imageResId = activity.getResources()
                .getIdentifier(nutritionGuide.imageName, "drawable", activity.getPackageName());
        // ApplicationVersionSignature keys Glide's cache to the app version, so a cached header is
        // fetched again after an update.
        manager.ˋ(Integer.class)
                .signature(ApplicationVersionSignature.obtain(manager.ॱ))
                .load(imageResId)
                .override(screenwidth, screenheight)
                .ʽ()
                .into(ivHeader);

        content = nutritionContentProviderManager
                .getNutritionGuideContentForBestAvailableLanguage(number,
                        category);

        // Set before the first layout pass, so the container's childPadding is known when
        // showContent reads it.
        container.setMaxWidth(activity.getResources()
                .getDimensionPixelSize(R.dimen.max_text_width));
        container.setMinMargin(activity.getResources()
                .getDimensionPixelSize(R.dimen.container_min_margin));
        // the content needs the final layout, so it is added once after the first layout pass
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                showContent();
                // showContent adds children each time it runs, so removing the listener after the
                // first call keeps later layout passes from duplicating the content.
                root.removeOnLayoutChangeListener(this);
            }
        });

        norviVioBannerLayout.setAbility("bodyTransformationUnlimitedNutritionGuide");
        norviVioBannerLayout.setPremiumTrigger(decode(18,
                new char[]{}, 145, true, 28).intern());
        // The banner text is one string resource when category equals the decoded value and the
        // other resource in every other case.
        int resId_messagePremiumPromoBanner = 2131427964;
        if (!decode(2, new char[]{}, 146, true, 26).intern().equals(category)) {
            resId_messagePremiumPromoBanner = 2131427965;
        }
        norviVioBannerLayout.setText(resId_messagePremiumPromoBanner);

        if (number == 0) {
            norviVioBannerLayout.setVisibility(View.GONE);
        }

        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only premium-only guides get the menu, whose item is handled in onOptionsItemSelected.
        if (nutritionGuide.premiumOnly) {
            inflater.inflate(R.menu.menu_content, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returning true marks the tap as handled once the gold promotion is shown; other items go
        // to the superclass.
        if (itemId == R.id.get_the_full_version) {
            GoldUtils.showGoldPromotion(getActivity(), getString(
                    R.string.body_transformation_gold_promo_title), getString(
                    R.string.body_transformation_gold_promo_description));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlike the banner check in onViewCreated, this comparison ignores case. A match reports
        // the decoded prefix followed by number.
        if (category.equalsIgnoreCase(decode(2, new char[]{}, 146, true, 26).intern())) {
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(),
                    decode(12, new char[]{}, 146, true, 22).intern() + number);
        } else {
            // The local shadows the field; with category "abc_title" and number 3 the reported
            // name is "abc_3".
            String category = this.category.replace("_title", "_" + this.number);
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), category);
        }
    }
}
