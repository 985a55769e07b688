package com.dradatro.android.adidascommunity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Data binding of content_event_details.xml for the event details fragment (the ids it names). The
 * earlier ContentEventDetailsBindingImpl.kt (AREventViewModel variable, other ids) is the other copy.
 */
public class ContentEventDetailsBindingImpl extends ContentEventDetailsBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.locationCard, 1);
        sViewsWithIds.put(R.id.btnJoinCta, 2);
        sViewsWithIds.put(R.id.btnCheckIn, 3);
        sViewsWithIds.put(R.id.llEventJoinStatus, 4);
        sViewsWithIds.put(R.id.ivCommunityStats, 5);
        sViewsWithIds.put(R.id.tvEventsJoinedLabel, 6);
        sViewsWithIds.put(R.id.tvEventsLeaveLabel, 7);
        sViewsWithIds.put(R.id.iconArrowRight, 8);
        sViewsWithIds.put(R.id.tvLeaveEventCta, 9);
    }

    public ContentEventDetailsBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, sViewsWithIds));
    }

    private ContentEventDetailsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (RtButton) bindings[3], (RtButton) bindings[2], (ImageView) bindings[8], (ImageView) bindings[5], (LinearLayout) bindings[4], (FrameLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // No binding expressions.
    }
}
