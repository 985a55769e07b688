/*
 * A RelativeLayout header that inflates its own layout, binds its optional children with
 * ButterKnife and sets up a horizontally paged review carousel for one of two review modules.
 * Every constructor calls initView, so the child fields are bound before showReviewsFor runs.
 * showReviewsFor sets the adapter, page padding, indicator, page transformer and visibility in one
 * pass. setCurrentPosition later shows or hides the whole header depending on which module sits at
 * a pager position.
 */
package com.dradatro.android.results.features.upselling;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.ViewPagerTransformers;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;

public class NorviVioPeoplesReviewView extends RelativeLayout
{
    @BindView(R2.id.view_pager_peoples_reviews)
    @Nullable
    ViewPager viewPager;

    @BindView(R2.id.tv_people_convinced_peoples_reviews)
    @Nullable
    TextView userConvincedText;

    @BindView(R2.id.pager_indicator_peoples_reviews)
    @Nullable
    RtPagerIndicator pagerIndicatorReviews;

    public NorviVioPeoplesReviewView(Context context)
    {
        super(context);
        initView();
    }

    public NorviVioPeoplesReviewView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public NorviVioPeoplesReviewView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Because attachToRoot is true, inflate adds the layout's views as children and returns
        // this view itself, so bind resolves this class's fields against those new children.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_peoples_review_header, this, true));
    }

    public final void showReviewsFor(String module)
    {
        // Any other module value leaves the view unchanged. The module must be non-null, because
        // equals is called on it.
        if (module.equals("premium_purchase_reviews_clean") || module.equals("premium_purchase_reviews_image"))
        {
            boolean tabletLandscape = DeviceUtil.isTabletLandscape(getContext());
            // The last argument is true only for the clean module on a device that is not a tablet
            // in landscape.
            PeoplesReviewAdapter reviewAdapter = new PeoplesReviewAdapter(getContext(), NorviVioPurchaseFragment.items, (module.equals("premium_purchase_reviews_clean") && !tabletLandscape));
            // The image module and tablet landscape get padded pages so that neighbouring pages
            // show at the edges. Example: with a screen width of 2000, a page-width fraction of
            // 0.5 and a margin fraction of 0.2, pageWidth is 1000 and pageMargin is 1000 * 0.1 =
            // 100 px on each side.
            if (module.equals("premium_purchase_reviews_image") || tabletLandscape)
            {
                int screenWidth = ResultsUtils.getScreenWidth(getContext());
                int pageWidth;
                if (tabletLandscape)
                {
                    pageWidth = (int) (screenWidth * getResources().getFraction(R.fraction.premium_promotion_review_page_width, 1, 1));
                }
                else
                {
                    // Outside tablet landscape a page spans the full screen width.
                    pageWidth = (int) (ResultsUtils.getScreenWidth(getContext()));
                }
                // Half of the margin fraction goes on each side, so together the two paddings
                // equal the full fraction of the page width.
                int pageMargin = (int) (pageWidth * (getResources().getFraction(R.fraction.premium_promotion_review_page_margin, 1, 1) / 2));

                // With clipping off, adjacent pages draw into the padding instead of being cut at
                // the content edge.
                viewPager.setClipToPadding(false);
                viewPager.setPadding(pageMargin, 0, pageMargin, 0);
            }
            else
            {
                // Only the unpadded clean layout gets this fixed default colour on its indicator.
                pagerIndicatorReviews.setDefaultColor(2131099719);
            }
            viewPager.setAdapter(reviewAdapter);
            pagerIndicatorReviews.setViewPager(viewPager);
            // The dot count comes from the same static list the adapter pages through, so dots and
            // pages match.
            pagerIndicatorReviews.setItemCount(NorviVioPurchaseFragment.items.size());

            ViewPager.PageTransformer pageTransformer = new ViewPagerTransformers.ZoomOutPageTransformer();
            // Passing true draws the pages in reverse order while the zoom-out transform is
            // applied.
            viewPager.setPageTransformer(true, pageTransformer);

            boolean showUserConvinced = getResources().getBoolean(R.bool.peoples_review_header_show_user_convinced_module);
            // The text shows only for the clean module, outside tablet landscape, and when the
            // boolean resource enables it.
            userConvincedText.setVisibility(module.equals("premium_purchase_reviews_clean") && !tabletLandscape && showUserConvinced ? View.VISIBLE : View.GONE);
            // On tablet landscape the header stays hidden after setup, and setCurrentPosition
            // toggles it later.
            setVisibility(tabletLandscape ? View.GONE : View.VISIBLE);
        }
    }

    public void setCurrentPosition(int position, ArrayList<String> modules)
    {
        // Hides the header when the module at the position is either review module and shows it
        // otherwise. Example: for modules ["a", "premium_purchase_reviews_clean"], position 1
        // gives GONE and position 0 gives VISIBLE. The position must be a valid index into
        // modules.
        setVisibility(!(modules.get(position).equals("premium_purchase_reviews_image") || modules.get(position).equals("premium_purchase_reviews_clean")) ? VISIBLE : GONE);
    }
}
