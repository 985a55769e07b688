/*
 * A constraint layout that inflates the statistics-comparison layout into itself. It offers two
 * helpers: an id-keyed cache for child lookups, and a loader that shows a URL as a circular
 * bordered avatar. Building and loading happen in one call on the image loader.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transformation.CircleWithBorder;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.userprofile.R$color;
import com.dradatro.android.userprofile.R$dimen;
import com.dradatro.android.userprofile.R$drawable;
import com.dradatro.android.userprofile.R$layout;

import java.util.HashMap;

public final class ComparisonStatisticsView extends ConstraintLayout {
    public HashMap viewCache;

    /**
     * Configures one ImageBuilder and hands it to RtImageLoader. While loading, the outline
     * placeholder is shown, and the result fades in.
     */
    public final void loadImage(ImageView imageView, String url) {
        Context context = imageView.getContext();
        ImageBuilder builder = new ImageBuilder(
                context,
                null
        );

        // A non-null url is passed through Utils.resolveUrl first; a null url stays null.
        builder.imageUrl = (url != null ? Utils.resolveUrl(builder.context, url) : url);
        builder.placeholderResId = R$drawable.ic_profile_neutral_white_outline;
        DiskCacheStrategyAutomatic automatic = new DiskCacheStrategyAutomatic();
        builder.diskCacheStrategies.add(automatic);

        builder.transition = new FadeInTransition();

        // Center-crop is added before the circle transformation, so the image is cropped first and
        // then masked into a circle.
        builder.transformations.add(new CenterCrop());

        int outlineColor = imageView.getContext().getColor(R$color.white);
        // The border width is the spacing_xxs dimension converted to whole pixels, drawn in white
        // around the circle.
        int borderThickness = imageView.getResources().getDimensionPixelSize(R$dimen.spacing_xxs);
        builder.transformations.add(new CircleWithBorder(outlineColor, (float) borderThickness));
        RtImageLoader.loadImage(builder).into(imageView);
    }

    public ComparisonStatisticsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Passing true attaches the inflated children directly to this view, so findCachedView can
        // look them up right after construction.
        LayoutInflater.from(context)
                .inflate(R$layout.view_user_statistics_comparison, this, true);
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return it from
     * the map. A null result is stored too, but since get then returns null, the lookup runs again
     * on the next call.
     */
    public View findCachedView(int k) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(k);
        if (view == null) {
            view = this.findViewById(k);
            viewCache.put(k, view);
        }
        return view;
    }
}
