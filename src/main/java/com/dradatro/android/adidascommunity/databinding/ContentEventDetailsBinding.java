package com.dradatro.android.adidascommunity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Data binding of content_event_details.xml (as the data binding compiler writes it): the views the
 * event details screen reads; the layout declares no variables.
 */
public abstract class ContentEventDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RtButton btnCheckIn;
    @NonNull
    public final RtButton btnJoinCta;
    @NonNull
    public final ImageView iconArrowRight;
    @NonNull
    public final ImageView ivCommunityStats;
    @NonNull
    public final LinearLayout llEventJoinStatus;
    @NonNull
    public final FrameLayout locationCard;
    @NonNull
    public final TextView tvEventsJoinedLabel;
    @NonNull
    public final TextView tvEventsLeaveLabel;
    @NonNull
    public final TextView tvLeaveEventCta;

    protected ContentEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, RtButton btnCheckIn, RtButton btnJoinCta, ImageView iconArrowRight, ImageView ivCommunityStats, LinearLayout llEventJoinStatus, FrameLayout locationCard, TextView tvEventsJoinedLabel, TextView tvEventsLeaveLabel, TextView tvLeaveEventCta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheckIn = btnCheckIn;
        this.btnJoinCta = btnJoinCta;
        this.iconArrowRight = iconArrowRight;
        this.ivCommunityStats = ivCommunityStats;
        this.llEventJoinStatus = llEventJoinStatus;
        this.locationCard = locationCard;
        this.tvEventsJoinedLabel = tvEventsJoinedLabel;
        this.tvEventsLeaveLabel = tvEventsLeaveLabel;
        this.tvLeaveEventCta = tvLeaveEventCta;
    }

    @NonNull
    public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContentEventDetailsBinding>inflateInternal(inflater, R.layout.content_event_details, root, attachToRoot, component);
    }

    @NonNull
    public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContentEventDetailsBinding>inflateInternal(inflater, R.layout.content_event_details, null, false, component);
    }

    public static ContentEventDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentEventDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContentEventDetailsBinding) bind(component, view, R.layout.content_event_details);
    }
}
