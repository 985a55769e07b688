/*
 * ViewPager adapter that builds one review card per PeoplesReview, loading an image through Glide
 * and setting title, body and author text from string resources. Each page is added to the
 * container and returned as its own key, so isViewFromObject compares by identity and destroyItem
 * removes the same view. In compact mode on phones the card loses elevation, narrows and hides its
 * center line.
 */
package com.dradatro.android.results.features.upselling;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.cardview.widget.CardView;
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
import com.dradatro.android.util.DeviceUtil;

import java.util.List;

public class PeoplesReviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<PeoplesReview> reviews;
    /**
     * Takes effect only on non-tablet devices; tablets keep the full layout even when the flag is
     * set.
     */
    private final boolean compactLayout;

    public PeoplesReviewAdapter(Context context, List<PeoplesReview> reviews, boolean compactLayout)
    {
        this.context = context;
        this.reviews = reviews;
        this.compactLayout = compactLayout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without a parent; the page is attached only by container.addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_view_pager_peoples_review, null);
        CardView cardView = (CardView) view.findViewById(R.id.pager_peoples_review_card_view);
        View centerLine = view.findViewById(R.id.pager_peoples_review_center_line);
        if (compactLayout && !DeviceUtil.isTablet(context))
        {

            cardView.setCardElevation(0);

            // The cast assumes the card's parent in the layout is a PercentRelativeLayout.
            PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) cardView.getLayoutParams();
            PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams
                    .getPercentLayoutInfo();
            // getFraction with base 1 returns each fraction unchanged, so a width of 0.9 and a
            // margin of 0.05 give a width percent of 0.85.
            layoutInfo.widthPercent = context.getResources().getFraction(R.fraction.card_view_base_width, 1, 1) - context.getResources().getFraction(R.fraction.card_view_base_margin, 1, 1);

            // requestLayout makes the changed percent width take effect.
            cardView.requestLayout();
            centerLine.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.pager_peoples_review_image_view);
        // Moves the image to the top of its parent's drawing order.
        imageView.bringToFront();
        RequestManager requestManager = Glide.with(context);
        // imageRes is boxed for the Integer-typed Glide request, and ApplicationVersionSignature
        // ties the cached image to the app version, so an app update reloads it.
        Integer imageRes = reviews.get(position).imageRes;
        ((DrawableTypeRequest) ((DrawableTypeRequest) requestManager.ˏ(Integer.class)
                .signature(ApplicationVersionSignature.obtain(requestManager.context))).load(imageRes)).into(imageView);
        TextView titleTextView = (TextView) view.findViewById(R.id.pager_peoples_review_date_percent_text_view);
        titleTextView.setText(reviews.get(position).titleRes);

        TextView bodyTextView = (TextView) view.findViewById(R.id.pager_peoples_review_textview);
        bodyTextView.setText(reviews.get(position).bodyRes);

        TextView authorTextView = (TextView) view.findViewById(R.id.pager_peoples_review_text_view_author);
        authorTextView.setText(reviews.get(position).authorRes);
        // Index 0 puts each new page first among the container's children.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Resource ids for one review page: a drawable id for the image and string ids for the title,
     * body and author.
     */
    public static class PeoplesReview
    {
        public final int imageRes;
        public final int titleRes;
        public final int bodyRes;
        public final int authorRes;

        public PeoplesReview(int imageRes, @StringRes int titleRes, @StringRes int bodyRes,
            @StringRes int authorRes)
        {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.bodyRes = bodyRes;
            this.authorRes = authorRes;
        }
    }
}
