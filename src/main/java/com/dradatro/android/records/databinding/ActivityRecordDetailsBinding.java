package com.dradatro.android.records.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of activity_record_details.xml (the root is the contentView CoordinatorLayout).
 */
public final class ActivityRecordDetailsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout contentView;

    @NonNull
    public final TextView detailTitleTextView;

    @NonNull
    public final TextView emptyStateMessageTextView;

    @NonNull
    public final RtButton primaryCtaButton;

    @NonNull
    public final TextView recordCategoryTextView;

    @NonNull
    public final TextView recordDateTextView;

    @NonNull
    public final ImageView recordImageView;

    @NonNull
    public final Toolbar recordToolbar;

    @NonNull
    public final TextView recordValueTextView;

    @NonNull
    public final ProgressBar removeRecordLoadingProgress;

    @NonNull
    public final RtButton secondaryCtaButton;

    private ActivityRecordDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout contentView, @NonNull TextView detailTitleTextView,
            @NonNull TextView emptyStateMessageTextView, @NonNull RtButton primaryCtaButton,
            @NonNull TextView recordCategoryTextView, @NonNull TextView recordDateTextView,
            @NonNull ImageView recordImageView, @NonNull Toolbar recordToolbar,
            @NonNull TextView recordValueTextView, @NonNull ProgressBar removeRecordLoadingProgress,
            @NonNull RtButton secondaryCtaButton) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.detailTitleTextView = detailTitleTextView;
        this.emptyStateMessageTextView = emptyStateMessageTextView;
        this.primaryCtaButton = primaryCtaButton;
        this.recordCategoryTextView = recordCategoryTextView;
        this.recordDateTextView = recordDateTextView;
        this.recordImageView = recordImageView;
        this.recordToolbar = recordToolbar;
        this.recordValueTextView = recordValueTextView;
        this.removeRecordLoadingProgress = removeRecordLoadingProgress;
        this.secondaryCtaButton = secondaryCtaButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_record_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordDetailsBinding bind(@NonNull View rootView) {
        int id = R.id.detailTitleTextView;
        TextView detailTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (detailTitleTextView != null) {
            id = R.id.emptyStateMessageTextView;
            TextView emptyStateMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateMessageTextView != null) {
                id = R.id.primaryCtaButton;
                RtButton primaryCtaButton = ViewBindings.findChildViewById(rootView, id);
                if (primaryCtaButton != null) {
                    id = R.id.recordCategoryTextView;
                    TextView recordCategoryTextView = ViewBindings.findChildViewById(rootView, id);
                    if (recordCategoryTextView != null) {
                        id = R.id.recordDateTextView;
                        TextView recordDateTextView = ViewBindings.findChildViewById(rootView, id);
                        if (recordDateTextView != null) {
                            id = R.id.recordImageView;
                            ImageView recordImageView = ViewBindings.findChildViewById(rootView, id);
                            if (recordImageView != null) {
                                id = R.id.recordToolbar;
                                Toolbar recordToolbar = ViewBindings.findChildViewById(rootView, id);
                                if (recordToolbar != null) {
                                    id = R.id.recordValueTextView;
                                    TextView recordValueTextView = ViewBindings.findChildViewById(rootView, id);
                                    if (recordValueTextView != null) {
                                        id = R.id.removeRecordLoadingProgress;
                                        ProgressBar removeRecordLoadingProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (removeRecordLoadingProgress != null) {
                                            id = R.id.secondaryCtaButton;
                                            RtButton secondaryCtaButton = ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryCtaButton != null) {
                                                CoordinatorLayout contentView = (CoordinatorLayout) rootView;
                                                return new ActivityRecordDetailsBinding(contentView, contentView,
                                                        detailTitleTextView, emptyStateMessageTextView,
                                                        primaryCtaButton, recordCategoryTextView,
                                                        recordDateTextView, recordImageView, recordToolbar,
                                                        recordValueTextView, removeRecordLoadingProgress,
                                                        secondaryCtaButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
