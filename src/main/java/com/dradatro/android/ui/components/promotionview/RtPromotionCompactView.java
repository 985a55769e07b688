/*
 * Inflates a compact promotion layout under a dark theme and binds its required child views. If
 * any lookup fails, it throws a NullPointerException naming the first missing view. The
 * constructor copies XML attributes into an RtPromotionCompactData builder and hands the result to
 * setViewData, the same method callers use later to refill the view. setViewData uses that data to
 * choose the image source and size, text visibility and line limits, button sizes, and whether the
 * secondary button is shown. Both buttons get PromotionClickListener instances built with this
 * view, and the button listener is stored through setOnButtonClickListener.
 */
package com.dradatro.android.ui.components.promotionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.promo.PromotionClickListener;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.ImageLoader;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAll;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.badge.RtBadge;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.databinding.ViewPromotionCompactBinding;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.util.DeviceUtil;

public class RtPromotionCompactView extends ConstraintLayout {
    /**
     * Assigned only through setOnButtonClickListener and null until then.
     */
    public OnButtonClickListener onButtonClickListener;
    /**
     * Set once by the constructor after all required children are found; setViewData and
     * setSecondaryButtonColor dereference it without a null check.
     */
    public ViewPromotionCompactBinding binding;

    public interface OnButtonClickListener {
        void onPrimaryButtonClick();

        void onSecondaryButtonClick();
    }

    public RtPromotionCompactView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RtPromotionCompactView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The superclass gets a ContextThemeWrapper over the dark style, so getContext() and
        // everything inflated below resolve theme attributes against it; 0 is passed as the
        // default style attribute.
        super(new ContextThemeWrapper(context, com.dradatro.android.zendesk.R.style.Theme_Dradatro_Dark), attributeSet, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.view_promotion_compact, this);
        // missingId always holds the id being looked up, so the exception below can name the first
        // view that is absent from the layout.
        int missingId = R.id.buttons;
        // Each required child is looked up only after the previous lookup succeeded; eight views
        // are required, including text_wrapper, which is checked but not stored in the binding.
        LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(this, R.id.buttons);
        if (buttons != null) {
            missingId = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(this, R.id.description);
            if (description != null) {
                missingId = R.id.headline;
                TextView headline = (TextView) ViewBindings.findChildViewById(this, R.id.headline);
                if (headline != null) {
                    missingId = com.bumptech.glide.R.id.image;
                    RtImageView image = (RtImageView) ViewBindings.findChildViewById(this, com.bumptech.glide.R.id.image);
                    if (image != null) {
                        missingId = R.id.promotion_cv_primary_button;
                        RtButton primaryButton = (RtButton) ViewBindings.findChildViewById(this, R.id.promotion_cv_primary_button);
                        if (primaryButton != null) {
                            missingId = R.id.promotion_cv_secondary_button;
                            RtButton secondaryButton = (RtButton) ViewBindings.findChildViewById(this, R.id.promotion_cv_secondary_button);
                            if (secondaryButton != null) {
                                missingId = R.id.teaser;
                                RtBadge teaser = (RtBadge) ViewBindings.findChildViewById(this, R.id.teaser);
                                if (teaser != null) {
                                    missingId = R.id.text_wrapper;
                                    LinearLayout textWrapper = (LinearLayout) ViewBindings.findChildViewById(this, R.id.text_wrapper);
                                    if (textWrapper != null) {
                                        this.binding = new ViewPromotionCompactBinding(this, buttons, description, headline, image, primaryButton, secondaryButton, teaser);
                                        // Attributes are read through the caller's context, while
                                        // primaryColor below is resolved from the dark-themed
                                        // getContext().
                                        TypedArray attributes = context.obtainStyledAttributes(attributeSet, com.dradatro.android.ui.components.R.styleable.RtPromotionCompactView, 0, 0);
                                        int primaryColor = ThemeUtil.getColor(com.bumptech.glide.R.attr.colorPrimary, getContext());
                                        RtPromotionCompactData.RtPromotionCompactDataBuilder rtPromotionCompactDataBuilder = new RtPromotionCompactData.RtPromotionCompactDataBuilder();
                                        // Each builder field comes from a fixed index into the
                                        // RtPromotionCompactView styleable; strings and the icon
                                        // stay null when the attribute is absent, backgroundRes
                                        // defaults to 0 and textColor to -1.
                                        rtPromotionCompactDataBuilder.title = attributes.getString(9);
                                        rtPromotionCompactDataBuilder.subtitle = attributes.getString(1);
                                        rtPromotionCompactDataBuilder.description = attributes.getString(0);
                                        rtPromotionCompactDataBuilder.actionText = attributes.getString(5);
                                        rtPromotionCompactDataBuilder.actionUrl = attributes.getString(7);
                                        rtPromotionCompactDataBuilder.icon = attributes.getDrawable(2);
                                        rtPromotionCompactDataBuilder.badgeText = attributes.getString(3);
                                        rtPromotionCompactDataBuilder.backgroundRes = attributes.getInt(8, 0);
                                        attributes.getColor(4, primaryColor);
                                        rtPromotionCompactDataBuilder.textColor = attributes.getColor(6, -1);
                                        // The TypedArray is released once every value has been
                                        // copied into the builder and must not be read after this.
                                        attributes.recycle();
                                        setViewData(rtPromotionCompactDataBuilder.build());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Deprecated
    public void setPrimaryButtonColor(int color) {
    }

    /**
     * Colors only the secondary button's text; setViewData also calls this for a nonzero
     * textColor.
     */
    public void setSecondaryButtonColor(int color) {
        this.binding.promotionCvSecondaryButton.setTextColor(color);
    }

    /**
     * Applies the data object to the bound views; each step sets visibility, text and size in both
     * branches, so a second call overwrites the first, except the secondary button color, which
     * changes only for a nonzero textColor.
     */
    public void setViewData(RtPromotionCompactData rtPromotionCompactData) {
        RtImageView rtImageView = this.binding.image;
        String badgeText = rtPromotionCompactData.badgeText;
        if (rtImageView != null) {
            Drawable drawable = rtPromotionCompactData.icon;
            // badgeText doubles as the image URL: null or empty shows the icon drawable directly,
            // anything else starts a load of that URL with center crop and full disk caching.
            if (badgeText == null || badgeText.isEmpty()) {
                rtImageView.setImageDrawable(drawable);
            } else {
                ImageBuilder imageBuilder = ImageBuilder.Companion.create(rtImageView.getContext());
                imageBuilder.setUrl(badgeText);
                imageBuilder.transformations.add(new CenterCrop());
                imageBuilder.cacheStrategies.add(new DiskCacheStrategyAll());
                // Fall back to the placeholder drawable when the image can't be loaded
                imageBuilder.setListener(new ImageLoader.ImageLoadListener() {
                    @Override
                    public boolean onLoadFailed() {
                        // The icon captured from this call's data is shown; it is null when no
                        // icon was given, which leaves the image empty.
                        rtImageView.setImageDrawable(drawable);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource) {
                        return false;
                    }
                });
                RtImageLoader.loadImageChecked(imageBuilder).into(rtImageView);
            }
        }
        RtImageView rtImageView2 = this.binding.image;
        int backgroundRes = rtPromotionCompactData.backgroundRes;
        if (rtImageView2 != null) {
            // backgroundRes 0 on a tablet uses image size 0, and on a phone replaces the layout
            // params with full width and a fixed height of 200 dp converted to pixels; any other
            // value uses image size 1.
            if (backgroundRes == 0) {
                if (DeviceUtil.isTablet(rtImageView2.getContext())) {
                    rtImageView2.setImageSize(0);
                } else {
                    rtImageView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(rtImageView2.getContext(), 200.0f)));
                }
            } else {
                rtImageView2.setImageSize(1);
            }
        }
        String title = rtPromotionCompactData.title;
        boolean actionUrlEmpty = false;
        // titleEmpty is true for a null or empty title. The teaser is VISIBLE only for a non-empty
        // title and GONE otherwise.
        boolean titleEmpty = title == null || title.length() == 0;
        int descriptionVisibility = View.GONE;
        this.binding.teaser.setVisibility(!titleEmpty ? View.VISIBLE : View.GONE);
        this.binding.teaser.setText(title);
        this.binding.headline.setText(rtPromotionCompactData.subtitle);
        // The headline gets 3 lines only when description is null; an empty description still
        // counts as present and leaves 2.
        this.binding.headline.setMaxLines(rtPromotionCompactData.description == null ? 3 : 2);
        // The description is shown only when it is non-empty and the title is empty. Example:
        // title "New" with description "Fast" gives GONE; title null with description "Fast" gives
        // VISIBLE.
        boolean showDescription = (rtPromotionCompactData.description != null && rtPromotionCompactData.description.length() != 0) && (title == null || title.length() == 0);
        TextView description = this.binding.description;
        if (showDescription) {
            descriptionVisibility = View.VISIBLE;
        }
        description.setVisibility(descriptionVisibility);
        this.binding.description.setText(rtPromotionCompactData.description);
        // This checks backgroundRes == 1 exactly: 1 gives 3 lines, while 0 or any other value
        // gives 2.
        this.binding.description.setMaxLines(backgroundRes == 1 ? 3 : 2);
        LinearLayout buttons = this.binding.buttons;
        if (buttons != null) {
            // Only the bottom padding changes, to the spacing dimension in pixels; left, top and
            // right keep their current values.
            buttons.setPadding(buttons.getPaddingLeft(), buttons.getPaddingTop(), buttons.getPaddingRight(), buttons.getContext().getResources().getDimensionPixelSize(R.dimen.adidas_spacing_200));
        }
        RtButton primaryButton = this.binding.promotionCvPrimaryButton;
        if (primaryButton != null) {
            // Size 0 on tablets or when backgroundRes is 1, otherwise size 1; the secondary button
            // below uses the same rule.
            primaryButton.setSize(DeviceUtil.isTablet(primaryButton.getContext()) || backgroundRes == 1 ? 0 : 1);
        }
        this.binding.promotionCvPrimaryButton.setText(rtPromotionCompactData.actionText);
        // A new listener is attached on every setViewData call, built with this view and 0; the
        // secondary button's listener gets 1.
        this.binding.promotionCvPrimaryButton.setOnClickListener(new PromotionClickListener(this, 0));
        String actionUrl = rtPromotionCompactData.actionUrl;
        if (actionUrl == null || actionUrl.length() == 0) {
            actionUrlEmpty = true;
        }
        // The secondary button appears only for a non-empty actionUrl and shows that string as its
        // label.
        if (!actionUrlEmpty) {
            this.binding.promotionCvSecondaryButton.setVisibility(View.VISIBLE);
            RtButton secondaryButton = this.binding.promotionCvSecondaryButton;
            if (secondaryButton != null) {
                secondaryButton.setSize(DeviceUtil.isTablet(secondaryButton.getContext()) || backgroundRes == 1 ? 0 : 1);
            }
            this.binding.promotionCvSecondaryButton.setText(actionUrl);
            this.binding.promotionCvSecondaryButton.setOnClickListener(new PromotionClickListener(this, 1));
        } else {
            this.binding.promotionCvSecondaryButton.setVisibility(View.GONE);
        }
        int textColor = rtPromotionCompactData.textColor;
        // Only 0 skips the call and keeps the previous color; when the attribute is absent the
        // constructor supplies -1, which is nonzero and so is applied.
        if (textColor != 0) {
            setSecondaryButtonColor(textColor);
        }
    }
}
