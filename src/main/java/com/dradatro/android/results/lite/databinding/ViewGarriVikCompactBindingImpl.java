/*
 * Shows or hides parts of a compact layout (three images, several labels, a badge, a divider and
 * an action button) based on two booleans, highlighted and checked. Each setter stores its value,
 * sets its own dirty bit and then calls c and t. f takes a snapshot of the dirty bits, derives
 * foreground colours, visibilities and a bottom padding, and writes only the views whose inputs
 * changed. The mask 7 covers both inputs plus the rebind-all bit, so views that depend on the
 * combination are refreshed when either input changes, while masks 5 and 6 limit the work to a
 * single input.
 */
package com.dradatro.android.results.lite.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ViewGarriVikCompactBindingImpl extends ViewGarriVikCompactBinding  {

    /**
     * Maps the topGuideline id to slot 14 of the array built in the constructor, the slot cast to
     * Guideline; that view is left out of the tag clearing below.
     */
    public static final SparseIntArray viewIndexMap;

    // 0x1: highlighted, 0x2: checked, 0x4: rebind all
    public long mDirtyFlags;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.topGuideline, 14);
    }

    public ViewGarriVikCompactBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 15 as the number of view slots, matching indices 0 through 14 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 15, null, viewIndexMap));
    }

    private ViewGarriVikCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0
                , (RtImageView) objs[2]
                , (RtImageView) objs[6]
                , (RtImageView) objs[3]
                , (TextView) objs[7]
                , (TextView) objs[5]
                , (RtImageView) objs[1]
                , (TextView) objs[4]
                , (RtImageView) objs[8]
                , (RtButton) objs[13]
                , (TextView) objs[12]
                , (View) objs[9]
                , (TextView) objs[11]
                , (TextView) objs[10]
                , (ConstraintLayout) objs[0]
                , (Guideline) objs[14]
        );
        // -1 sets every bit, but l() at the end of this constructor replaces it with 4 before the
        // constructor returns.
        this.mDirtyFlags = -1L;
        this.firstImage.setTag(null);
        this.firstBadge.setTag(null);
        this.firstCheck.setTag(null);
        this.firstLabel.setTag(null);
        this.selectionLabel.setTag(null);
        this.secondImage.setTag(null);
        this.secondCheck.setTag(null);
        this.thirdImage.setTag(null);
        this.actionButton.setTag(null);
        this.actionLabel.setTag(null);
        this.divider.setTag(null);
        this.badgeLabel.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the data-binding tag id, after the tags of the
        // bound views have been cleared.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves only the rebind-all bit set, and 4 matches masks 5, 6 and 7, so the first f pass
        // takes every branch.
        l();
    }

    /**
     * Works in three phases: take the dirty bits, derive values for each mask that matched, then
     * write views under those same masks.
     */
    @Override
    public void f() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock the setters use, so a setter that runs after
        // the clear leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The fields are read into locals once, so one pass works on a single consistent pair of
        // values.
        boolean highlighted = this.highlighted;
        boolean checked = this.checked;
        boolean notHighlighted;
        boolean notChecked;
        int secondImageForeground;
        int firstImageForeground;

        // Any of highlighted (1), checked (2) or rebind-all (4) enters this block; the two
        // negations are computed here for the branches below.
        if ((dirtyFlags & 7L) != 0) {
            if((dirtyFlags & 7L) != 0) {
                if(highlighted) {
                        dirtyFlags |= 16L;
                            dirtyFlags |= 16384L;
                }
                else {
                        dirtyFlags |= 8L;
                            dirtyFlags |= 8192L;
                }
             }

                // read !safeUnbox(highlighted)
                notHighlighted = !highlighted;
                // read !safeUnbox(checked)
                notChecked = !checked;
            if((dirtyFlags & 5L) != 0) {
                if(notHighlighted) {
                        dirtyFlags |= 64L;
                }
                else {
                        dirtyFlags |= 32L;
                }
             }
            if((dirtyFlags & 7L) != 0) {
                if(notHighlighted) {
                        dirtyFlags |= 1024L;
                }
                else {
                        dirtyFlags |= 512L;
                }
             }
            if((dirtyFlags & 7L) != 0) {
                if(notChecked) {
                        dirtyFlags |= 256L;
                }
                else {
                        dirtyFlags |= 128L;
                }
             }
            if((dirtyFlags & 6L) != 0) {
                if(notChecked) {
                        dirtyFlags |= 4096L;
                }
                else {
                        dirtyFlags |= 2048L;
                }
             }
            // Only highlighted or rebind-all recomputes the second image colour: highlighted false
            // picks progress_pictures_overlay, true picks transparent, both resolved through j
            // against secondImage.
            if ((dirtyFlags & 5L) != 0) {
                secondImageForeground = notHighlighted
                        ? ViewDataBinding.j(this.secondImage, R.color.progress_pictures_overlay)
                        : ViewDataBinding.j(this.secondImage, R.color.transparent);
            }
            else {
                // This zero is never written, because the write that uses it is guarded by the
                // same mask 5 and is skipped too.
                secondImageForeground = 0;
            }
            // Mirrors the second image but keyed on checked: unchecked picks the overlay colour,
            // checked picks transparent, resolved against firstImage.
            if ((dirtyFlags & 6L) != 0) {
                firstImageForeground = notChecked
                        ? ViewDataBinding.j(this.firstImage, R.color.progress_pictures_overlay)
                        : ViewDataBinding.j(this.firstImage, R.color.transparent);
            }
            else {
                firstImageForeground = 0;
            }
        }
        else {
            // Placeholders only; every write that would read them is guarded by mask 7, 5 or 6 and
            // is skipped on this path.
            notHighlighted = false;
            firstImageForeground = 0;
            secondImageForeground = 0;
            notChecked = false;
        }
        int rootLayoutBottomPadding;
        boolean highlightedNotChecked;
        boolean highlightedAndChecked;
        boolean neitherHighlightedNorChecked;
        // Three exclusive states feed the visibilities: highlightedNotChecked for (true, false),
        // highlightedAndChecked for (true, true), neitherHighlightedNorChecked for (false, false);
        // checked without highlighted leaves all three false.
        if ((dirtyFlags & 7L) != 0) {

                // read safeUnbox(highlighted) ? true : safeUnbox(checked)
                boolean highlightedOrChecked = ((highlighted) ? (true) : (checked));
                highlightedNotChecked = ((notChecked) ? (highlighted) : (false));
                neitherHighlightedNorChecked = ((notHighlighted) ? (notChecked) : (false));
                highlightedAndChecked = ((highlighted) ? (checked) : (false));
            // The bottom padding is 0 when either flag is set and spacing_s in pixels only when
            // both are false; for example highlighted false with checked true gives 0.
            if((dirtyFlags & 7L) != 0) {
                if(highlightedOrChecked) {
                        dirtyFlags |= 65536L;
                }
                else {
                        dirtyFlags |= 32768L;
                }
             }

                // read highlightedOrChecked ? 0 : R.dimen.spacing_s
                rootLayoutBottomPadding = ((highlightedOrChecked) ? (0) : (this.rootLayout.getResources().getDimensionPixelSize(R.dimen.spacing_s)));
        }
        else {
            rootLayoutBottomPadding = 0;
            highlightedAndChecked = false;
            neitherHighlightedNorChecked = false;
            highlightedNotChecked = false;
        }
        // Checked or rebind-all: the first image foreground is set as a ColorDrawable only when
        // ViewDataBinding.m is at least 23, and selectionLabel visibility follows checked alone.
        if ((dirtyFlags & 6L) != 0) {

            if(ViewDataBinding.m >= 23) {
                    this.firstImage.setForeground(new ColorDrawable(firstImageForeground));
            }

            this.selectionLabel.setVisibility(ResultsUtils.toVisibility(checked));
        }
        // Views tied to both flags: with highlighted true and checked false, true goes to
        // ResultsUtils.toVisibility for firstBadge, firstCheck and firstLabel, and false for
        // thirdImage and the five action-area views.
        if ((dirtyFlags & 7L) != 0) {

            this.firstBadge.setVisibility(ResultsUtils.toVisibility(highlightedNotChecked));
            this.firstCheck.setVisibility(ResultsUtils.toVisibility(highlightedNotChecked));
            this.firstLabel.setVisibility(ResultsUtils.toVisibility(highlightedNotChecked));
            this.thirdImage.setVisibility(ResultsUtils.toVisibility(highlightedAndChecked));
            this.actionButton.setVisibility(ResultsUtils.toVisibility(neitherHighlightedNorChecked));
            this.actionLabel.setVisibility(ResultsUtils.toVisibility(neitherHighlightedNorChecked));
            this.divider.setVisibility(ResultsUtils.toVisibility(neitherHighlightedNorChecked));
            this.badgeLabel.setVisibility(ResultsUtils.toVisibility(neitherHighlightedNorChecked));
            this.subtitle.setVisibility(ResultsUtils.toVisibility(neitherHighlightedNorChecked));
            // The padding goes through X before use, and only the bottom edge changes; left, top
            // and right are read back from rootLayout so they keep their values.
            int bottomPadding = AppCompatDelegateImpl.ConfigurationImplApi17.X(rootLayoutBottomPadding);
            this.rootLayout.setPadding(rootLayout.getPaddingLeft(),rootLayout.getPaddingTop(),rootLayout.getPaddingRight(),bottomPadding);
        }
        // Highlighted or rebind-all: the second image foreground has the same guard as the first,
        // and secondCheck visibility follows highlighted alone.
        if ((dirtyFlags & 5L) != 0) {

            if(ViewDataBinding.m >= 23) {
                    this.secondImage.setForeground(new ColorDrawable(secondImageForeground));
            }

            this.secondCheck.setVisibility(ResultsUtils.toVisibility(highlighted));
        }
    }

    /**
     * Reports whether any dirty bit is pending, read under the same lock as the writes.
     */
    @Override
    public boolean k() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns instead of OR-ing, so pending input bits are replaced, but the rebind-all bit 4 is
     * in every mask f tests, so every view is still written.
     */
    @Override
    public void l() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        t();
    }

    /**
     * Always returns false, matching the 0 local field count passed to the superclass.
     */
    @Override
    public boolean q(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The value is stored before bit 2 is set, so a concurrent f either reads the new value or
     * leaves the bit for the next pass; then c is called with 7, followed by t.
     */
    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        c(7);
        super.t();
    }
    /**
     * Same sequence as setChecked, using bit 1 and passing 8 to c.
     */
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        c(8);
        super.t();
    }
}
