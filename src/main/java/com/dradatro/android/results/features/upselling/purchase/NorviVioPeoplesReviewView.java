/*
 * Shows a swipeable carousel of user reviews on the purchase screen for a clean and an image
 * review variant. updateForVariant builds the pager through setupReviews, then sets the visibility
 * of the convinced-user text and of the whole view; any other variant name leaves the view as it
 * is. setCurrentPosition separately shows or hides the view for the variant at a given index.
 */
package com.dradatro.android.results.features.upselling.purchase;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.R;
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.ViewPagerTransformers;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class NorviVioPeoplesReviewView extends RelativeLayout {
  @Nullable
  @BindView(2131428304)
  RtPagerIndicator pagerIndicatorReviews;
  @Nullable
  @BindView(2131428303)
  TextView userConvincedText;
  @Nullable
  @BindView(2131428305)
  ViewPager viewPager;

  public NorviVioPeoplesReviewView(Context context) {
    super(context);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_peoples_review, this, true));
  }

  public NorviVioPeoplesReviewView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_peoples_review, this, true));
  }

  public NorviVioPeoplesReviewView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.include_upselling_peoples_review, this, true));
  }

  /**
   * cleanLayout stays true only for the clean variant on a phone; the clean variant on a tablet
   * gives false, and so does the image variant on any device.
   */
  private void setupReviews(String variant, boolean tablet) {
    boolean cleanLayout = true;
    Context context = getContext();
    List<PeoplesReviewAdapter.PeoplesReview> reviews = NorviVioPurchaseFragment.Companion.getReviews();
    if (!variant.equals("premium_purchase_reviews_clean") || tablet) {
      cleanLayout = false;
    }
    PeoplesReviewAdapter peoplesReviewAdapter = new PeoplesReviewAdapter(context, reviews, cleanLayout);
    // The image variant and tablets get equal side padding with clipping off, so neighbouring
    // pages show at the edges. On a phone, padding is screen width times half the margin fraction:
    // 1080 px with a 0.2 fraction gives 1080 × 0.1 = 108 px per side. On a tablet, the width is
    // first scaled by a further fraction and truncated to int before the same halved margin
    // applies.
    if (variant.equals("premium_purchase_reviews_image") || tablet) {
      int screenWidth = ResultsUtils.getScreenWidth(getContext());
      int padding;
      if (tablet) {
        padding = (int) (((float) ((int) (((float) screenWidth) * getResources().getFraction(2131361794, 1, 1)))) * (getResources().getFraction(R.fraction.upselling_page_indicator_margin, 1, 1) / 2.0f));
      } else {
        padding = (int) (((float) ResultsUtils.getScreenWidth(getContext())) * (getResources().getFraction(R.fraction.upselling_page_indicator_margin, 1, 1) / 2.0f));
      }
      this.viewPager.setClipToPadding(false);
      this.viewPager.setPadding(padding, 0, padding, 0);
    } else {
      // Only the clean variant on a phone reaches this branch, and its indicator gets the dark
      // default colour.
      this.pagerIndicatorReviews.setDefaultColor(R.color.premium_promotion_pager_indicator_dark);
    }
    this.viewPager.setAdapter(peoplesReviewAdapter);
    this.pagerIndicatorReviews.setViewPager(this.viewPager);
    this.pagerIndicatorReviews.setItemCount(NorviVioPurchaseFragment.Companion.getReviews().size());
    this.viewPager.setPageTransformer(true, new ViewPagerTransformers.ZoomOutPageTransformer());
  }

  /**
   * Sets the view VISIBLE (0) when the variant at position is one of the two review variants and
   * GONE (8) otherwise; position must be a valid index into variantList.
   */
  public void setCurrentPosition(int position, ArrayList<String> variantList) {
    boolean z;
    if (variantList.get(position).equals("premium_purchase_reviews_clean") || variantList.get(position).equals("premium_purchase_reviews_image")) {
      z = true;
    } else {
      z = false;
    }
    setVisibility(z ? 0 : 8);
  }

  public final void updateForVariant(String variantName) {
    if (variantName.equals("premium_purchase_reviews_clean") || variantName.equals("premium_purchase_reviews_image")) {
      boolean tablet = DeviceUtil.isTablet(getContext());
      setupReviews(variantName, tablet);
      boolean res = getResources().getBoolean(R.bool.upselling_user_convinced_on_purchase_page);
      TextView textView = this.userConvincedText;
      // The text shows only for the clean variant on a phone when the boolean resource is true; on
      // tablets the whole view is then hidden, even though the pager was already built.
      int i = (variantName.equals("premium_purchase_reviews_clean") && !tablet && res) ? 0 : 8;
      textView.setVisibility(i);
      setVisibility(tablet ? 8 : 0);
    }
  }
}
