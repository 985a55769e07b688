/*
 * List row for the top of the marketing consent screen, showing a consent's title, image and
 * description. bind fills the cached views of the layout returned by getLayout. It builds an image
 * request with a placeholder, automatic disk caching, a fade-in and a center crop, then hands the
 * request to RtImageLoader. The item's id comes from the consent id, so rows for the same consent
 * count as the same item.
 */
package com.dradatro.android.challenges.marketing.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.AppLinks;

import com.dradatro.android.challenges.R$drawable;
import com.dradatro.android.challenges.R$id;
import com.dradatro.android.challenges.R$layout;
import com.dradatro.android.events.data.challenge.MarketingConsent;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.xwray.groupie.ViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class MarketingHeaderItem extends Item {
    public final com.dradatro.android.events.data.challenge.MarketingConsent marketingConsent;

    @Override
    public void bind(ViewHolder holder, int position) {
        // Requires the groupie Kotlin-extensions ViewHolder; any other holder type throws
        // ClassCastException here.
        com.xwray.groupie.kotlinandroidextensions.ViewHolder kViewHolder = (com.xwray.groupie.kotlinandroidextensions.ViewHolder)holder;
        TextView tV = (TextView)(kViewHolder._$_findCachedViewById(R$id.marketingHeader));
        tV.setText(marketingConsent.title);
        ImageView imageView = (RtImageView)(kViewHolder._$_findCachedViewById(R$id.marketingImage));
        String url = marketingConsent.imageUrl;
        Context context = imageView.getContext();
        ImageBuilder builder = new ImageBuilder(context);
        String resolvedUrl = url;
        // Only a non-null url is resolved through Utils.resolveUrl. A null url is assigned
        // unchanged, with the placeholder drawable set below as the configured fallback.
        if (url != null) {
            resolvedUrl = Utils.resolveUrl(((builder.context)),url);
        }
        builder.url = resolvedUrl;
        builder.placeholder = R$drawable.img_marketing_consent_challenges;
        DiskCacheStrategyAutomatic automatic = new DiskCacheStrategyAutomatic();
        builder.cacheStrategies.add(automatic);
        builder.transition = new FadeInTransition();
        CenterCrop crop = new CenterCrop();
        builder.transformations.add(crop);
        RtImageLoader.loadImage(builder).into(imageView);
        AppLinks.v1((TextView)kViewHolder._$_findCachedViewById(R$id.description),marketingConsent.description);
    }

    public MarketingHeaderItem(MarketingConsent marketingConsent) {
        // Hashing the consent id gives an item id that stays stable across rebinds. A null id
        // throws NullPointerException, and distinct ids whose hashes are equal share an item id.
        super((long)marketingConsent.id.hashCode());
        this.marketingConsent = marketingConsent;
    }

    @Override
    public int getLayout() {
        return R$layout.item_marketing_header;
    }
}
