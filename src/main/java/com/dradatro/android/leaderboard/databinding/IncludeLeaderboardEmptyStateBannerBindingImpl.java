/*
 * Binds the leaderboard empty-state banner layout to fields. The constructor maps the view tree
 * into an array, passes the five id-mapped views to the parent and registers itself on the root
 * view. The layout declares no variables, so the dirty flag only records whether a rebind was
 * requested.
 */
package com.dradatro.android.leaderboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.leaderboard.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class IncludeLeaderboardEmptyStateBannerBindingImpl extends IncludeLeaderboardEmptyStateBannerBinding {
    public final FrameLayout rootLayout;
    public long dirtyFlags;
    /**
     * Maps each child view id to its slot in the array built by mapBindings; slot 0 is left for
     * the root view, so ids fill slots 1 to 5.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.imageContainer, 1);
        viewsWithIds.put(R.id.userAvatar, 2);
        viewsWithIds.put(R.id.userRank, 3);
        viewsWithIds.put(R.id.text, 4);
        viewsWithIds.put(R.id.cta, 5);
    }

    public IncludeLeaderboardEmptyStateBannerBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The 6 is the array size: the root plus the five views listed in the static block.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewsWithIds));
    }

    private IncludeLeaderboardEmptyStateBannerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are cast by the indices set in the static block, so slot 5 is the cta button and
        // slot 1 the image container; the 0 means no observable fields are tracked.
        super(dataBindingComponent, view, 0, (RtButton) bindings[5], (FrameLayout) bindings[1], (TextView) bindings[4], (RtImageView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        this.rootLayout.setTag(null);
        // Storing the binding under the dataBinding key lets a later lookup on this view return
        // this instance.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to write, so a rebind only clears the pending
            // flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending in hasPendingBindings until executeBindings
            // resets it to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
