/*
 * Binds a compact promotion card. An RtPromotionCompactData object drives the texts, visibility,
 * line limits, bottom padding, image size and image loading. An OnButtonClickListener receives
 * clicks from the primary and secondary buttons. Setters record dirty bits and request a rebind;
 * executeBindings takes the bits under the lock and applies every data-driven update whenever data
 * or a full refresh is pending. The two click listeners are built once, attached only on a full
 * refresh, and read the current button listener at click time.
 */
package com.dradatro.android.ui.components.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAll;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.ui.components.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.generated.callback.OnClickListener;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView;
import com.dradatro.android.util.DeviceUtil;

public class ViewPromotionCompactBindingImpl extends ViewPromotionCompactBinding implements OnClickListener.Listener {

    /**
     * Bit 1 is the button listener, bit 2 the data and bit 4 a full refresh. Bits 8 to 64 are only
     * added to the local copy in executeBindings and are not read after that.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener primaryClickListener;

    public final View.OnClickListener secondaryClickListener;

    public ViewPromotionCompactBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 8, null, null));
    }

    private ViewPromotionCompactBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        super(dataBindingComponent, viewArr[0], 0, (LinearLayout) bindings[1], (TextView) bindings[7],
                (TextView) bindings[6], (RtImageView) bindings[0], (RtButton) bindings[3], (RtButton) bindings[2],
                (TextView) bindings[5], (LinearLayout) bindings[4]);
        this.contentContainer.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.image.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.headlineView.setTag(null);
        this.textContainer.setTag(null);
        // Tags every root view with this binding, since the layout comes from an array of roots
        // and not a single view.
        setRootTag(viewArr);
        // Source id 2 routes to the primary callback and id 1 to the secondary one in
        // _internalCallbackOnClick.
        this.primaryClickListener = new OnClickListener(this, 2);
        this.secondaryClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean hasListener = false;
        if (sourceId == 1) {
            RtPromotionCompactView.OnButtonClickListener onButtonClickListener = this.buttonListener;
            if (onButtonClickListener != null) {
                hasListener = true;
            }
            if (hasListener) {
                onButtonClickListener.onSecondaryButtonClicked();
                return;
            }
            return;
        }
        if (sourceId != 2) {
            return;
        }
        RtPromotionCompactView.OnButtonClickListener primaryListener = this.buttonListener;
        if (primaryListener != null) {
            hasListener = true;
        }
        if (hasListener) {
            primaryListener.onPrimaryButtonClicked();
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RtPromotionCompactData data = this.data;
        // Mask 6 means data or a full refresh is pending. A lone setButtonListener (flags 1) skips
        // every view update below.
        long dataFlags = flags & 6;
        String title = null;
        int style;
        boolean titleVisible;
        Drawable imageDrawable;
        String primaryButtonText;
        String description;
        String imageUrl;
        int descriptionMaxLines;
        int titleMaxLines;
        boolean secondaryButtonVisible;
        String secondaryButtonText;
        boolean headlineVisible;
        String headline;
        if (dataFlags != 0) {
            if (data != null) {
                imageUrl = data.imageUrl;
                style = data.style;
                String dataHeadline = data.headline;
                headlineVisible = !(dataHeadline == null || dataHeadline.length() == 0);
                String dataTitle = data.title;
                if (dataTitle != null && dataTitle.length() != 0) {
                    // the title is only shown when there is no headline
                    String headlineForTitle = data.headline;
                    titleVisible = headlineForTitle == null || headlineForTitle.length() == 0;
                } else {
                    titleVisible = false;
                }
                headline = data.headline;
                imageDrawable = data.imageDrawable;
                primaryButtonText = data.primaryButtonText;
                String dataSecondaryText = data.secondaryButtonText;
                // The secondary button is shown only when its text is non-null and non-empty.
                secondaryButtonVisible = !(dataSecondaryText == null || dataSecondaryText.length() == 0);
                description = data.description;
                secondaryButtonText = data.secondaryButtonText;
                title = data.title;
            } else {
                imageUrl = null;
                primaryButtonText = null;
                description = null;
                secondaryButtonText = null;
                imageDrawable = null;
                headline = null;
                secondaryButtonVisible = false;
                style = 0;
                headlineVisible = false;
                titleVisible = false;
            }
            // Style 1 allows three title lines and any other style two. The description gets three
            // lines only when the title is null. For example, style 1 with a title gives 3 and 2,
            // while null data gives 2 and 3. An empty title still counts as present, so the
            // description gets two lines even though the title is hidden.
            boolean largeStyle = style == 1;
            boolean titleMissing = title == null;
            if (dataFlags != 0) {
                flags |= largeStyle ? 64L : 32L;
            }
            if ((flags & 6) != 0) {
                flags |= titleMissing ? 16L : 8L;
            }
            titleMaxLines = largeStyle ? 3 : 2;
            descriptionMaxLines = titleMissing ? 3 : 2;
        } else {
            // Reached only when the listener bit alone is set. These defaults are never applied,
            // because the view updates below also require mask 6.
            imageUrl = null;
            primaryButtonText = null;
            description = null;
            secondaryButtonText = null;
            imageDrawable = null;
            headline = null;
            secondaryButtonVisible = false;
            descriptionMaxLines = 0;
            titleMaxLines = 0;
            style = 0;
            headlineVisible = false;
            titleVisible = false;
        }
        if ((flags & 6) != 0) {
            LinearLayout linearLayout = this.contentContainer;
            if (linearLayout != null) {
                // The bottom padding is spacing_l on tablets whatever the style; otherwise it is
                // spacing_s for style 0 and spacing_m for any other style. Left, top and right
                // padding are kept.
                int paddingBottomRes = DeviceUtil.isTablet(linearLayout.getContext()) ? R.dimen.spacing_l
                        : style == 0 ? R.dimen.spacing_s : R.dimen.spacing_m;
                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), linearLayout.getContext().getResources().getDimensionPixelSize(paddingBottomRes));
            }
            this.titleView.setMaxLines(titleMaxLines);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(BindingConversions.toVisibility(titleVisible));
            this.descriptionView.setMaxLines(descriptionMaxLines);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            RtImageView imageView = this.image;
            if (imageView != null) {
                // Style 0 on a tablet uses image size 0. Style 0 on a phone gets a full-width (-1,
                // match parent) image 200 dp high. Any other style uses image size 1.
                if (style == 0) {
                    if (DeviceUtil.isTablet(imageView.getContext())) {
                        imageView.setImageSize(0);
                    } else {
                        int height = DeviceUtil.dpToPx(imageView.getContext(), 200.0f);
                        // Fresh ConstraintLayout params replace the existing ones, so constraints
                        // and margins set on the old params do not carry over.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, height);
                        imageView.setLayoutParams(layoutParams);
                    }
                } else {
                    imageView.setImageSize(1);
                }
            }
            RtImageView imageView2 = this.image;
            if (imageView2 != null) {
                // A non-empty URL is resolved, center-cropped, cached with DiskCacheStrategyAll
                // and loaded, with imageDrawable handed to the load listener. Otherwise
                // imageDrawable is set directly, and a null drawable clears the image.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    ImageBuilder builder = ImageBuilder.create(imageView2.getContext());
                    builder.url = Utils.resolveImageUrl(builder.context, imageUrl);
                    builder.transformations.add(new CenterCrop());
                    builder.diskCacheStrategies.add(new DiskCacheStrategyAll());
                    builder.listener = new RtPromotionCompactView.ImageLoadListener(imageView2, imageDrawable);
                    RtImageLoader.loadImage(builder).into(imageView2);
                } else {
                    imageView2.setImageDrawable(imageDrawable);
                }
            }
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
            // Both buttons take the card's style.
            RtPromotionCompactView.applyButtonStyle(this.primaryButton, style);
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
            this.secondaryButton.setVisibility(BindingConversions.toVisibility(secondaryButtonVisible));
            RtPromotionCompactView.applyButtonStyle(this.secondaryButton, style);
            TextViewBindingAdapter.setText(this.headlineView, headline);
            this.headlineView.setVisibility(BindingConversions.toVisibility(headlineVisible));
        }
        // The click listeners are final, so they are attached only on a full refresh, which the
        // constructor's invalidateAll triggers.
        if ((flags & 4) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setButtonListener(RtPromotionCompactView.OnButtonClickListener onButtonClickListener) {
        this.buttonListener = onButtonClickListener;
        synchronized (this) {
            // Sets only bit 1, so the rebind this requests leaves the views untouched.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setData(RtPromotionCompactData rtPromotionCompactData) {
        this.data = rtPromotionCompactData;
        synchronized (this) {
            // Bit 2 triggers every data-driven update on the next rebind.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both the data mask 6 and the listener mask 4, so the first rebind sets
            // up all views and both click handlers.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
