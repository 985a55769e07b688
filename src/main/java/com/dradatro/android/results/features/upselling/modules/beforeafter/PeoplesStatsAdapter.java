/*
 * Feeds a view pager with one page per PeoplesStats entry, each inflated from a layout and filled
 * with an image, a title, a subtitle, a description and a footer. Each entry's flags decide
 * whether the subtitle and footer are shown. The page view itself serves as the page key, so
 * destroyItem and isViewFromObject work on the view directly. The list is held by reference, so
 * changes to it need notifyDataSetChanged before the pager sees them.
 */
package com.dradatro.android.results.features.upselling.modules.beforeafter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;

import java.util.List;

public class PeoplesStatsAdapter extends PagerAdapter {
    private final Context context;
    private final List<PeoplesStats> stats;

    /**
     * Immutable description of one page: resource IDs for the image and texts, plus flags for
     * subtitle and footer visibility. The two flags are private and read only by the adapter.
     */
    public static class PeoplesStats {
        public final int descriptionRes;
        public final int imageRes;
        private final boolean showFooter;
        private final boolean showSubtitle;
        public final int subtitleRes;
        public final int titleRes;

        // Preset entry with subtitle and footer.
        public PeoplesStats() {
            this.imageRes = 2131231642;
            this.titleRes = 2131953142;
            this.subtitleRes = 2131953139;
            this.descriptionRes = 2131952323;
            this.showSubtitle = true;
            this.showFooter = true;
        }

        // Preset entry without subtitle and footer; the parameter only selects this overload.
        public PeoplesStats(byte marker) {
            this.imageRes = 2131231647;
            this.titleRes = 2131953147;
            this.subtitleRes = 2131952020;
            this.descriptionRes = 2131953136;
            this.showSubtitle = false;
            this.showFooter = false;
        }

        /**
         * Custom entry with the footer shown and the subtitle hidden. instantiateItem calls
         * setText with subtitleRes even when the subtitle is hidden, so an ID is set here too.
         */
        public PeoplesStats(int imageRes, @StringRes int titleRes, @StringRes int descriptionRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.subtitleRes = 2131952020;
            this.descriptionRes = descriptionRes;
            this.showSubtitle = false;
            this.showFooter = true;
        }
    }

    public PeoplesStatsAdapter(Context context, List<PeoplesStats> stats) {
        this.context = context;
        this.stats = stats;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the container supplies defaults when the view is added below.
        View view = LayoutInflater.from(this.context).inflate(2131624377, null);
        ImageView imageView = (ImageView) view.findViewById(2131429012);
        ImageBuilder builder = ImageBuilder.create(imageView.getContext());
        builder.setResourceId(this.stats.get(position).imageRes);
        RtImageLoader.loadImage(builder).into(imageView);
        ((TextView) view.findViewById(2131429015)).setText(this.stats.get(position).titleRes);
        TextView textView = (TextView) view.findViewById(2131429014);
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden subtitle takes no space.
        if (this.stats.get(position).showSubtitle) {
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
        // Text is set even when the subtitle is hidden, so every entry needs a valid subtitle
        // resource.
        textView.setText(this.stats.get(position).subtitleRes);
        TextView textView2 = (TextView) view.findViewById(2131429011);
        TextView textView3 = (TextView) view.findViewById(2131429010);
        // The footer spans two text views that are always shown or hidden together.
        if (this.stats.get(position).showFooter) {
            textView2.setVisibility(0);
            textView3.setVisibility(0);
        } else {
            textView2.setVisibility(8);
            textView3.setVisibility(8);
        }
        ((TextView) view.findViewById(2131429013)).setText(this.stats.get(position).descriptionRes);
        // Inserted at index 0. The returned view is the key the pager later passes back to
        // destroyItem and isViewFromObject.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Size is read on each call, so the page count follows the shared list.
        return this.stats.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough because the key object is the view.
        return view == object;
    }
}
