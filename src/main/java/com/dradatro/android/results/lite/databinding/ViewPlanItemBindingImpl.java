/*
 * Binds a plan row from three inputs: a title string, a nullable Boolean promoted and a PlanData
 * object. Each setter stores its input, sets its own dirty bit and calls c and t. f snapshots and
 * clears the bits, then updates only the views tied to changed inputs, using masks 9, 10 and 12,
 * each combining one input bit with the rebind-all bit 8. The title drives mLabel text and
 * visibility, promoted drives mIcon visibility, and PlanData supplies the text of the title and
 * subtitle views.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ViewPlanItemBindingImpl extends ViewPlanItemBinding  {

    /**
     * Maps the promotedIconContainer and promotedIcon ids to slots 5 and 6, which the private
     * constructor casts to CardView and RtImageView.
     */
    public static final SparseIntArray viewIndexMap;

    public long mDirtyFlags;

    /**
     * Slot 1 of the view array, kept in this class because the base constructor call does not
     * receive it.
     */
    public final RtImageView mIcon;

    /**
     * Slot 4, likewise kept only in this class.
     */
    public final TextView mLabel;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.promotedIconContainer, 5);
        viewIndexMap.put(R.id.promotedIcon, 6);
    }

    public ViewPlanItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots, indices 0 through 6.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 7, null, viewIndexMap));
    }
    private ViewPlanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0
                , (RtImageView) objs[6]
                , (CardView) objs[5]
                , (FrameLayout) objs[0]
                , (TextView) objs[2]
                , (TextView) objs[3]
        );
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.mIcon = (RtImageView) objs[1];
        this.mIcon.setTag(null);
        this.mLabel = (TextView) objs[4];
        this.mLabel.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 8, which is in masks 9, 10 and 12, so the first pass writes every view.
        l();
    }

    /**
     * Snapshots the bits, derives title, promoted and planData values per mask, then writes the
     * views under the same masks.
     */
    @Override
    public void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String title = this.mTitle;
        int labelVisibility = 0;
        Boolean promoted = this.mPromoted;
        int promotedViewVISIBLEGONE = 0;
        PlanData planData = this.mData;
        java.lang.String planDataTitle = null;
        java.lang.String planDataSubtitle = null;
        boolean titleEmpty = false;

        if ((dirtyFlags & 9L) != 0) {

                // A null title leaves titleEmpty false, so the label stays VISIBLE with null text;
                // only the empty string "" selects GONE.
                if (title != null) {
                    // read title.empty()
                    titleEmpty = title.equals("");
                }
            if((dirtyFlags & 9L) != 0) {
                if(titleEmpty) {
                        dirtyFlags |= 128L;
                }
                else {
                        dirtyFlags |= 64L;
                }
             }

                // read title.empty() ? View.GONE : View.VISIBLE
                labelVisibility = ((titleEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Promoted or rebind-all: the boolean obtained from u picks VISIBLE for true and GONE for
        // false, and the result is applied to mIcon.
        if ((dirtyFlags & 10L) != 0) {

            // read safeUnbox(promoted)
            boolean promotedBoolean = ViewDataBinding.u(promoted);
            if((dirtyFlags & 10L) != 0) {
                if(promotedBoolean) {
                        dirtyFlags |= 32L;
                }
                else {
                        dirtyFlags |= 16L;
                }
             }

                // read safeUnbox(promoted) ? View.VISIBLE : View.GONE
                promotedViewVISIBLEGONE = ((promotedBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 12L) != 0) {

                // With null planData both strings stay null and are passed on to e0 unchanged.
                if(planData != null) {
            // read planData.title
            planDataTitle = planData.title;

            // read planData.subtitle
            planDataSubtitle = planData.subtitle;
        }
        }
        // Each write block reuses the mask of the block that computed its value, so views whose
        // inputs did not change are not written.
        if ((dirtyFlags & 10L) != 0) {

            this.mIcon.setVisibility(promotedViewVISIBLEGONE);
        }
        if ((dirtyFlags & 9L) != 0) {

            this.mLabel.setVisibility(labelVisibility);
            // The title is passed on unchanged, null included.
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.mLabel, title);
        }
        if ((dirtyFlags & 12L) != 0) {

            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.subtitleView, planDataSubtitle);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.titleView, planDataTitle);
        }
    }

    @Override
    public boolean k() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns bit 8 and drops pending input bits; bit 8 is in every mask, so all views are written
     * anyway.
     */
    @Override
    public void l() {
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        t();
    }

    /**
     * Always false, matching the 0 local field count passed to the base class.
     */
    @Override
    public boolean q(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 1 after storing, then passes 12 to c and calls t.
     */
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        c(12);
        super.t();
    }
    /**
     * Sets bit 4, which is picked up by mask 12, then passes 17 to c.
     */
    @Override
    public void setData(PlanData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        c(17);
        super.t();
    }
    /**
     * A null Boolean is stored as it is; f converts it through u before choosing the visibility.
     */
    @Override
    public void setPromoted(java.lang.Boolean Promoted) {
        this.mPromoted = Promoted;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        c(21);
        super.t();
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): promoted
        flag 2 (0x4L): planData
        flag 3 (0x8L): rebind all
        flag 4 (0x10L): safeUnbox(promoted)
        flag 5 (0x20L): safeUnbox(promoted)
        flag 6 (0x40L): title.empty()
        flag 7 (0x80L): title.empty()
    flag mapping end*/
}
