/*
 * Shows one challenge history row: the title, subtitle, image, progress text, progress bar and
 * date are all taken from one nullable HistoryItem. The constructor maps twelve view slots, passes
 * eleven of them to the superclass and keeps the root itself, clears the tags of the bound views
 * and sets the invalidate-all bit. setHistoryItem marks bit 0x1 and requests a rebind.
 * executeBindings takes the bits under the lock, reads every value from the item once, and then
 * writes all the texts, starts a new image load and sets the progress bar in one block.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.challenges.R;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transformation.RoundedCorners;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;

public class ItemHistoryChallengesBindingImpl extends ItemHistoryChallengesBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These five views are found by id in slots 7 to 11; the root and the six bound views take
        // slots 0 to 6.
        sViewsWithIds.put(R.id.challengeHistoryDates, 7);
        sViewsWithIds.put(R.id.dividerView, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(R.id.guidelineRight, 10);
        sViewsWithIds.put(R.id.guidelineLeft, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemHistoryChallengesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, covering slots 0 to 11; the highest index read below is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemHistoryChallengesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the superclass parameters, not the slot order; for example
        // the barrier from slot 9 comes first and the image view from slot 1 comes eighth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.dradatro.android.ui.components.progressbar.RtProgressBar) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.challengeTitle.setTag(null);
        this.challengeSubtitle.setTag(null);
        this.challengeImage.setTag(null);
        this.progressText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial bits with only 0x2, so the first pass sets every view even
        // if no item was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false; a value of the wrong type for this id fails the cast.
        if (18 == variableId) {
            setHistoryItem((com.dradatro.android.challenges.history.HistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistoryItem(@Nullable com.dradatro.android.challenges.history.HistoryItem HistoryItem) {
        this.historyItem = HistoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // These defaults are what the views get when the item is null: null texts, a null image
        // URL and progress 0.0f.
        android.text.SpannableString progressTextProgressTextProgressTexttoSpannableTextViewVal = null;
        java.lang.String dateTextDuration = null;
        java.lang.String historyItemImageUrl = null;
        java.lang.String challengeTitleText = null;
        java.lang.String challengesubtitleText = null;
        float progressBarProgress = 0.0f;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.challenges.history.HistoryItem historyItem = this.historyItem;
        if ((dirtyFlags & 0x3L) != 0) {



            if (historyItem != null) {
                // read historyItem.imageUrl
                historyItemImageUrl = historyItem.getImageUrl();
                // read historyItem.progressText
                progressTextProgressTextProgressTexttoSpannableTextViewVal = historyItem.getProgress();
                // read historyItem.progress
                progressBarProgress = historyItem.getProgressValue();
                // read historyItem.duration
                dateTextDuration = historyItem.getDuration();
                // read historyItem.subtitle
                challengesubtitleText = historyItem.getSubtitle();
                // read historyItem.title
                challengeTitleText = historyItem.getTitle();
            }
        }
        // Every pass that gets here builds a fresh ImageBuilder and starts a new load, so the
        // image is requested again even when only the text changed.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.challengeTitle, challengeTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.challengeSubtitle, challengesubtitleText);
            ImageView challengeImage = this.challengeImage;
            ImageBuilder builder = ImageBuilder.Companion.create(challengeImage.getContext());
            // A non-null path goes through Utils.buildImageUrl with the builder's context; a null
            // URL is passed on unchanged as null.
            builder.imageUrl = historyItemImageUrl != null ? Utils.buildImageUrl(builder.context, historyItemImageUrl) : historyItemImageUrl;
            DiskCacheStrategyAutomatic automatic = new DiskCacheStrategyAutomatic();
            builder.cacheStrategies.add(automatic);
            // The history placeholder drawable is set as placeholderResId; no error drawable is
            // set here.
            builder.placeholderResId = R.drawable.img_history_placeholder;
            builder.transition = new FadeInTransition();
            CenterCrop crop = new CenterCrop();
            builder.transformations.add(crop);
            // CenterCrop is added before RoundedCorners(10), so the list holds the crop first and
            // the 10-value corner rounding second.
            RoundedCorners corners = new RoundedCorners(10);
            builder.transformations.add(corners);
            RtImageLoader.loadImage(builder).into(challengeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, progressTextProgressTextProgressTexttoSpannableTextViewVal);
            // Takes the float from getProgressValue, or 0.0f when the item is null.
            this.progressBar.setProgress(progressBarProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateTextDuration);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): historyItem
        flag 1 (0x2L): null
    flag mapping end*/
}
