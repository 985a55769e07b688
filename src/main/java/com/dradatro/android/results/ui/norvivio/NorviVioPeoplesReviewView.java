/*
 * Shows a carousel of reviews whose bound views are all optional, so the layout may leave any of
 * them out. The constructors only inflate and bind. The pager gets its adapter only when
 * applyReviewType receives one of two variant strings. That call builds the adapter from
 * NorviVioPurchaseFragment.items, sets pager padding on tablets or for the image variant, and
 * decides whether this view and the user-convinced text are visible. setCurrentPosition separately
 * shows or hides the view according to the variant stored at a list position.
 */
package com.dradatro.android.results.ui.norvivio;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.R;
import com.dradatro.android.results.adapter.PeoplesReviewAdapter;
import com.dradatro.android.results.fragments.norvivio.NorviVioPurchaseFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.ViewPagerTransformers;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;

public class NorviVioPeoplesReviewView extends RelativeLayout {

    @Nullable
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Nullable
    @BindView(R.id.textview_user_convinced)
    TextView userConvincedText;

    @Nullable
    @BindView(R.id.pagerindicator_reviews)
    RtPagerIndicator pagerIndicatorReviews;

    public NorviVioPeoplesReviewView(Context context) {
        super(context);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_peoples_review_view, this, true));
    }

    public NorviVioPeoplesReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_peoples_review_view, this, true));
    }

    public NorviVioPeoplesReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.premium_promotion_peoples_review_view, this, true));
    }

    /**
     * The adapter's boolean flag is true only for the clean variant on a phone. The padding branch
     * runs for the image variant or on any tablet. Only the clean variant on a phone reaches the
     * else branch, which sets the indicator's default color instead.
     */
    private void updateAdapter(String testVariant, boolean isTablet) {
        PeoplesReviewAdapter adapter = new PeoplesReviewAdapter(getContext(), NorviVioPurchaseFragment.items,
                testVariant.equals("premium_purchase_reviews_clean") && !isTablet);
        if (testVariant.equals("premium_purchase_reviews_image") || isTablet) {
            int screenWidth = ResultsUtils.getScreenWidth(getContext());
            if (isTablet) {
                // getFraction with base 1 returns the plain fraction. For example, a 1200 px
                // screen with a fraction of 0.5 gives a width of 600.
                screenWidth = (int) (screenWidth * getResources().getFraction(R.fraction.tablet_pager_review_width, 1, 1));
            } else {
                screenWidth = ResultsUtils.getScreenWidth(getContext());
            }
            // Each side gets half of the tablet_pager_fraction share of the width. For example, a
            // width of 600 and a fraction of 0.4 give 0.4 / 2 * 600 = 120 px per side. Turning off
            // clipToPadding lets neighbouring pages show inside that padding.
            final int paddingWidth = (int) (screenWidth * (getResources().getFraction(R.fraction.tablet_pager_fraction, 1, 1) / 2));
            viewPager.setClipToPadding(false);
            viewPager.setPadding(paddingWidth, 0, paddingWidth, 0);
        } else {
            pagerIndicatorReviews.setDefaultColor(R.color.rt_background_secondary_color);
        }
        // The adapter is set before the indicator is linked, and the indicator's count comes from
        // the same list the adapter was given.
        viewPager.setAdapter(adapter);
        pagerIndicatorReviews.setViewPager(viewPager);
        pagerIndicatorReviews.setItemCount(NorviVioPurchaseFragment.items.size());
        viewPager.setPageTransformer(true, new ViewPagerTransformers.ZoomOutPageTransformer());
    }

    /**
     * The view is visible only when the entry at position is one of the two review variants. A
     * position outside the list throws IndexOutOfBoundsException from get.
     */
    public void setCurrentPosition(int position, ArrayList<String> items) {
        boolean isVisible = items.get(position).equals("premium_purchase_reviews_image") || items.get(position).equals("premium_purchase_reviews_clean");
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Any other variant string leaves everything untouched, including the pager with no adapter.
     * The text is shown only for the clean variant on a phone when the showNumberOfUsersConvinced
     * resource is true. On tablets the whole view is hidden even though its adapter has just been
     * set up.
     */
    public final void applyReviewType(String testVariant) {
        if (testVariant.equals("premium_purchase_reviews_clean") || testVariant.equals("premium_purchase_reviews_image")) {
            boolean isTablet = DeviceUtil.isTablet(getContext());
            updateAdapter(testVariant, isTablet);
            boolean isUserConvincedVisible = getResources().getBoolean(R.bool.showNumberOfUsersConvinced);
            userConvincedText.setVisibility(testVariant.equals("premium_purchase_reviews_clean") && !isTablet && isUserConvincedVisible ? VISIBLE : GONE);
            setVisibility(isTablet ? GONE : VISIBLE);
        }
    }
}
