/*
 * Fills a marketing consent header from two separate inputs: a MarketingConsent supplies the title
 * and description, and an image URL string drives an image load into the RtImageView. Each setter
 * sets its own dirty bit (0x1 for the URL, 0x2 for the consent), and invalidateAll uses 0x4.
 * executeBindings takes the bits under the lock and checks two masks, so only the views affected
 * by what changed are updated: the texts for 0x6 and the image for 0x5.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.AppLinks;

import com.dradatro.android.challenges.R;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;

public class ItemMarketingHeaderBindingImpl extends ItemMarketingHeaderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the guidelines are found by id, in slots 4 and 5; slots 1 to 3 hold the image,
        // title and description, and slot 0 holds the root.
        sViewsWithIds.put(R.id.guidelineRight, 4);
        sViewsWithIds.put(R.id.guidelineLeft, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemMarketingHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, enough for slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMarketingHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: description from slot 3, then the left
        // guideline from slot 5 and the right from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1]
            );
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate-all bit is 0x4 here because the two variables use 0x1 and 0x2;
                // using 0x2 would only look like a consent change and the image would be skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This branch handles two ids, one for each variable; any other id returns false.
        if (27 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setMarketingConsent((com.dradatro.android.events.data.challenge.MarketingConsent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        // Setting only the URL leaves the consent bit clear, so the next pass reloads only the
        // image.
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setMarketingConsent(@Nullable com.dradatro.android.events.data.challenge.MarketingConsent MarketingConsent) {
        // Setting the consent marks 0x2, which matches only the text mask 0x6, so the image is not
        // loaded again.
        this.marketingConsent = MarketingConsent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String descriptionTextDescription = null;
        java.lang.String titleTextTitle = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = this.imageUrl;
        com.dradatro.android.events.data.challenge.MarketingConsent marketingConsent = this.marketingConsent;


        // 0x6 is the consent bit 0x2 plus the invalidate-all bit 0x4; after only setImageUrl the
        // flags are 0x1, 0x1 & 0x6 is 0, and this read is skipped.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null consent leaves both strings null, so the texts are cleared when the consent
            // is removed.
            if (marketingConsent != null) {
                // read marketingConsent.description
                descriptionTextDescription = marketingConsent.getDescription();
                // read marketingConsent.title
                titleTextTitle = marketingConsent.getTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            AppLinks.a(this.descriptionText, descriptionTextDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextTitle);
        }
        // 0x5 is the URL bit 0x1 plus the invalidate-all bit 0x4; after only setMarketingConsent
        // the flags are 0x2, 0x2 & 0x5 is 0, and no image load starts.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageView imageView = this.imageView;
            ImageBuilder builder = ImageBuilder.Companion.create(imageView.getContext());
            // A non-null path goes through Utils.buildImageUrl; a null URL stays null.
            builder.imageUrl = imageUrl != null ? Utils.buildImageUrl(builder.context, imageUrl) : imageUrl;
            // The marketing consent drawable is set as errorResId; no placeholder is set, unlike
            // the history row.
            builder.errorResId = R.drawable.img_marketing_consent_challenges;
            DiskCacheStrategyAutomatic automatic = new DiskCacheStrategyAutomatic();
            builder.cacheStrategies.add(automatic);
            builder.transition = new FadeInTransition();
            CenterCrop crop = new CenterCrop();
            builder.transformations.add(crop);
            // A new builder is made on every matching pass, with crop as the only transformation
            // and a fade-in transition.
            RtImageLoader.loadImage(builder).into(imageView);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): marketingConsent
        flag 2 (0x4L): null
    flag mapping end*/
}
