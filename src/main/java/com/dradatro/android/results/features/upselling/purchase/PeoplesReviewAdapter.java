/*
 * Pager adapter that turns a list of review records into one inflated card page each. The page
 * view itself is the key object returned from instantiateItem, which is why isViewFromObject
 * compares by identity and destroyItem can remove the object directly. cleanLayout is fixed at
 * construction and switches cards to a flat, narrower style on phones.
 */
package com.dradatro.android.results.features.upselling.purchase;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.R;
import com.dradatro.android.util.DeviceUtil;

import java.util.List;

public class PeoplesReviewAdapter extends PagerAdapter {
  private final boolean cleanLayout;
  private final Context context;
  private final List<PeoplesReview> reviews;

  /**
   * Holds resource ids only: an image resource that goes through the image loader, and three
   * string resources that are set on the card's text views.
   */
  public static class PeoplesReview {
    public final int descriptionResId;
    public final int imageResId;
    public final int nameResId;
    public final int titleResId;

    public PeoplesReview(int imageResId, @StringRes int titleResId, @StringRes int nameResId, @StringRes int descriptionResId) {
      this.imageResId = imageResId;
      this.titleResId = titleResId;
      this.nameResId = nameResId;
      this.descriptionResId = descriptionResId;
    }
  }

  public PeoplesReviewAdapter(Context context, List<PeoplesReview> reviews, boolean cleanLayout) {
    this.context = context;
    this.reviews = reviews;
    this.cleanLayout = cleanLayout;
  }

  @Override
  public int getCount() {
    return this.reviews.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ImageView imageView;
    View reviewCard = LayoutInflater.from(this.context).inflate(R.layout.item_upselling_purchase_peoples_review, null);
    CardView cardView = (CardView) reviewCard.findViewById(R.id.card);
    View clean = reviewCard.findViewById(R.id.clean_layout);
    // On a tablet the clean style is skipped even when requested. The card's width percent becomes
    // the indicator width fraction minus the margin fraction, e.g. 0.9 − 0.2 = 0.7, which is 70%
    // of the parent; requestLayout applies the changed percentage.
    if (this.cleanLayout && !DeviceUtil.isTablet(this.context)) {
      cardView.setCardElevation(0.0f);
      ((PercentRelativeLayout.LayoutParams) cardView.getLayoutParams()).getPercentLayoutInfo().widthPercent = this.context.getResources().getFraction(R.fraction.upselling_page_indicator_width, 1, 1) - this.context.getResources().getFraction(R.fraction.upselling_page_indicator_margin, 1, 1);
      cardView.requestLayout();
      clean.setVisibility(View.GONE);
    }
    imageView = (ImageView) reviewCard.findViewById(R.id.image);
    // Raises the image to the top of its parent's drawing order, so siblings such as the card do
    // not cover it.
    imageView.bringToFront();
    ImageBuilder builder = ImageBuilder.create(imageView.getContext());
    builder.resourceId = this.reviews.get(position).imageResId;
    RtImageLoader.load(builder).into(imageView);
    ((TextView) reviewCard.findViewById(R.id.name)).setText(this.reviews.get(position).titleResId);
    ((TextView) reviewCard.findViewById(R.id.subtitle)).setText(this.reviews.get(position).nameResId);
    ((TextView) reviewCard.findViewById(R.id.text)).setText(this.reviews.get(position).descriptionResId);
    // PagerAdapter requires the page to be added to the container before it is returned; the
    // returned view is the key later passed to destroyItem.
    container.addView(reviewCard, 0);
    return reviewCard;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
