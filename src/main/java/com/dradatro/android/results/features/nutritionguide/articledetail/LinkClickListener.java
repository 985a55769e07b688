/*
 * Opens a nutrition link's URL with an ACTION_VIEW intent, started from the context of the tapped
 * row. The case where no installed app can handle the link is swallowed.
 */
package com.dradatro.android.results.features.nutritionguide.articledetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradatro.android.results.features.nutritionguide.markdownparser.content.LinkItem;

public final class LinkClickListener implements View.OnClickListener {
    public final LinkItem link;
    /**
     * Used only for its itemView context when starting the intent.
     */
    public final NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder holder;

    public LinkClickListener(final LinkItem link, final NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder holder) {
        this.link = link;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.url));
        try {
            holder.itemView.getContext().startActivity(intent);
        } catch (final ActivityNotFoundException ignored) {
            // No installed app can open this link.
        }
    }
}
