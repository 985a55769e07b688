package com.dradatro.android.records.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of view_empty_record.xml (ViewRecordsEmptyState looks the views up itself).
 */
public final class ViewEmptyRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtButton recordEmptyStateButton;

    @NonNull
    public final TextView recordEmptyStateMessage;

    @NonNull
    public final TextView recordEmptyStateTitle;

    public ViewEmptyRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull RtButton recordEmptyStateButton, @NonNull TextView recordEmptyStateMessage,
            @NonNull TextView recordEmptyStateTitle) {
        this.rootView = rootView;
        this.recordEmptyStateButton = recordEmptyStateButton;
        this.recordEmptyStateMessage = recordEmptyStateMessage;
        this.recordEmptyStateTitle = recordEmptyStateTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
