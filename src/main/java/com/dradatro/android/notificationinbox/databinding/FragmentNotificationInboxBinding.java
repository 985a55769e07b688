package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.notificationinbox.presentation.CustomSwipeRefreshLayout;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_notification_inbox.xml, as the view-binding generator writes it.
 */
public final class FragmentNotificationInboxBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final IncludeInboxErrorBinding errorBinding;

    @NonNull
    public final RecyclerView inboxList;

    @NonNull
    public final CustomSwipeRefreshLayout inboxRefresh;

    @NonNull
    public final PlaceholderLayoutBinding loaderBinding;

    private FragmentNotificationInboxBinding(@NonNull FrameLayout rootView,
            @NonNull IncludeInboxErrorBinding errorBinding, @NonNull RecyclerView inboxList,
            @NonNull CustomSwipeRefreshLayout inboxRefresh, @NonNull PlaceholderLayoutBinding loaderBinding) {
        this.rootView = rootView;
        this.errorBinding = errorBinding;
        this.inboxList = inboxList;
        this.inboxRefresh = inboxRefresh;
        this.loaderBinding = loaderBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationInboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationInboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_inbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationInboxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.errorBinding;
            View errorBinding = ViewBindings.findChildViewById(rootView, id);
            if (errorBinding == null) {
                break missingId;
            }
            IncludeInboxErrorBinding binding_errorBinding = IncludeInboxErrorBinding.bind(errorBinding);

            id = R.id.inboxList;
            RecyclerView inboxList = ViewBindings.findChildViewById(rootView, id);
            if (inboxList == null) {
                break missingId;
            }

            id = R.id.inboxRefresh;
            CustomSwipeRefreshLayout inboxRefresh = ViewBindings.findChildViewById(rootView, id);
            if (inboxRefresh == null) {
                break missingId;
            }

            id = R.id.loaderBinding;
            View loaderBinding = ViewBindings.findChildViewById(rootView, id);
            if (loaderBinding == null) {
                break missingId;
            }
            PlaceholderLayoutBinding binding_loaderBinding = PlaceholderLayoutBinding.bind(loaderBinding);

            return new FragmentNotificationInboxBinding((FrameLayout) rootView, binding_errorBinding, inboxList,
                    inboxRefresh, binding_loaderBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
