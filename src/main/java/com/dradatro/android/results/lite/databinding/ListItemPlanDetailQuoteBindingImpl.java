package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pushwoosh.R;

/**
 * Binds the text and author of PlanData's quoteThree and quoteFour to four text views.
 */
public class ListItemPlanDetailQuoteBindingImpl extends ListItemPlanDetailQuoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // title comes from a different R class than iconLeft and iconRight. All three have no
        // expressions and are placed by id into slots 5 to 7.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.iconLeft, 6);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.iconRight, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public ListItemPlanDetailQuoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 is the container, 1 to 4 the quote views, and 5 to 7 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemPlanDetailQuoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[6]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.quoteFour.setTag(null);
        this.quoteOne.setTag(null);
        this.quoteThree.setTag(null);
        this.quoteTwo.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Forces a full first bind through the 0x2 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit is covered by the 0x3 mask, so every quote view is rewritten.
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
    public void setData(@Nullable com.dradatro.android.results.features.main.plantab.model.PlanData Data) {
        // Written before the flag, so the next pass sees the new PlanData.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. Setters that run
            // during binding schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataQuoteFourAuthor = null;
        java.lang.String dataQuoteThreeText = null;
        com.dradatro.android.results.features.main.plantab.model.PlanQuote dataQuoteFour = null;
        com.dradatro.android.results.features.main.plantab.model.PlanQuote dataQuoteThree = null;
        java.lang.String dataQuoteFourText = null;
        java.lang.String dataQuoteThreeAuthor = null;
        com.dradatro.android.results.features.main.plantab.model.PlanData data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves both quotes null, so all four views receive null.
                if (data != null) {
                    // read data.quoteFour
                    dataQuoteFour = data.quoteFour;
                    // read data.quoteThree
                    dataQuoteThree = data.quoteThree;
                }


                // Each quote is checked on its own. A missing quoteFour nulls only its own two
                // values, and quoteThree's values still bind.
                if (dataQuoteFour != null) {
                    // read data.quoteFour.text
                    dataQuoteFourText = dataQuoteFour.text;
                    // read data.quoteFour.author
                    dataQuoteFourAuthor = dataQuoteFour.author;
                }
                if (dataQuoteThree != null) {
                    // read data.quoteThree.author
                    dataQuoteThreeAuthor = dataQuoteThree.author;
                    // read data.quoteThree.text
                    dataQuoteThreeText = dataQuoteThree.text;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // As written: quoteFour gets quoteFour.text, quoteOne gets quoteThree.text, quoteThree
            // gets quoteFour.author, and quoteTwo gets quoteThree.author.
            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.quoteFour, dataQuoteFourText);
            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.quoteOne, dataQuoteThreeText);
            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.quoteThree, dataQuoteFourAuthor);
            androidx.appcompat.app.AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.quoteTwo, dataQuoteThreeAuthor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
