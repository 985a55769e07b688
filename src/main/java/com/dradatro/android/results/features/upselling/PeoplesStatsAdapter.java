/*
 * ViewPager adapter that builds one stats page per PeoplesStats, loading an image through Glide
 * and setting title, subtitle and value text. Subtitle and icon visibility come from each item's
 * flags. instantiateItem adds each page to the container and returns it as its own key,
 * isViewFromObject compares by identity and destroyItem removes it. The nested constructors fix
 * which resources and flags a page gets.
 */
package com.dradatro.android.results.features.upselling;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.dradatro.android.results.R;

import java.util.List;

public class PeoplesStatsAdapter extends PagerAdapter {
    private final Context context;
    private final List<PeoplesStats> stats;

    public PeoplesStatsAdapter(Context context, List<PeoplesStats> stats) {
        this.context = context;
        this.stats = stats;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without a parent and attached only by addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_view_pager_peoples_stats, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.pager_peoples_stats_image_view);
        RequestManager requestManager = Glide.with(context);
        // imageRes is boxed for the Integer request, and ApplicationVersionSignature ties the
        // cached image to the app version.
        Integer imageRes = stats.get(position).imageRes;
        ((DrawableTypeRequest) ((DrawableTypeRequest) requestManager.ˏ(Integer.class)
                .signature(ApplicationVersionSignature.obtain(requestManager.context))).load(imageRes)).into(imageView);

        TextView titleTextView = (TextView) view.findViewById(R.id.pager_peoples_stats_title_text_view);
        titleTextView.setText(stats.get(position).titleRes);


        TextView subtitleTextView = (TextView) view.findViewById(R.id.pager_peoples_stats_subtitle_text_view);
        // Visibility is set both ways each time, so the result depends only on hasSubtitle.
        if (!stats.get(position).hasSubtitle) {
            subtitleTextView.setVisibility(View.GONE);
        } else {
            subtitleTextView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the subtitle is hidden, so every item needs a valid
        // subtitleRes.
        subtitleTextView.setText(stats.get(position).subtitleRes);

        TextView leftIconTextView = (TextView) view.findViewById(R.id.pager_peoples_stats_left_icon_text_view);
        TextView rightIconTextView = (TextView) view.findViewById(R.id.pager_peoples_stats_right_icon_text_view);
        // Both icon views follow the single hasIcons flag together.
        if (!stats.get(position).hasIcons) {
            leftIconTextView.setVisibility(View.GONE);
            rightIconTextView.setVisibility(View.GONE);
        } else {
            leftIconTextView.setVisibility(View.VISIBLE);
            rightIconTextView.setVisibility(View.VISIBLE);
        }

        TextView percentTextView = (TextView) view.findViewById(R.id.pager_peoples_stats_percent_text_view);
        percentTextView.setText(stats.get(position).valueRes);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is the list size; ViewPager asks only for positions below it, which keeps
        // stats.get in range.
        return stats.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Resource ids and display flags for one stats page; the flags are private but the enclosing
     * adapter can read them.
     */
    public static class PeoplesStats
    {
        public final int imageRes;
        public final int titleRes;
        public final int subtitleRes;
        public final int valueRes;
        private final boolean hasSubtitle;
        private final boolean hasIcons;

        /**
         * Caller-chosen image, title and value, with no subtitle and with icons shown; subtitleRes
         * still gets a default string so the adapter's setText receives a valid id.
         */
        public PeoplesStats(int imageRes, @StringRes int titleRes, @StringRes int valueRes)
        {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.subtitleRes = R.string.premium_promotion_after_pic_message;
            this.valueRes = valueRes;
            this.hasSubtitle = false;
            this.hasIcons = true;
        }

        /**
         * Fixed preset for the top-left page, and the only constructor that shows a subtitle.
         */
        public PeoplesStats()
        {
            this.imageRes = R.drawable.peoples_stats_top_left;
            this.titleRes = R.string.premium_promotion_top_left_title;
            this.subtitleRes = R.string.premium_promotion_top_left_message;
            this.valueRes = R.string.premium_promotion_after_percent;
            this.hasSubtitle = true;
            this.hasIcons = true;
        }

        /**
         * Fixed preset that shows neither subtitle nor icons.
         */
        public PeoplesStats(byte b)
        {
            this.imageRes = R.drawable.peoples_stats_bottom_left_first;
            this.titleRes = R.string.premium_promotion_after_body_fat;
            this.subtitleRes = R.string.premium_promotion_after_pic_message;
            this.valueRes = R.string.premium_promotion_after_bottom_left;
            this.hasSubtitle = false;
            this.hasIcons = false;
        }
    }
}
