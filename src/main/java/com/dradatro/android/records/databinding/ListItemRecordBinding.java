package com.dradatro.android.records.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of list_item_record.xml (the root is the recordItemContainer LinearLayout); the
 * constructor takes the views in the order that RecordsAdapter passes them.
 */
public final class ListItemRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView recordsImage;

    @NonNull
    public final LinearLayout recordItemContainer;

    @NonNull
    public final TextView recordDescription;

    @NonNull
    public final TextView recordSportType;

    @NonNull
    public final TextView recordValue;

    @NonNull
    public final TextView recordValueLocked;

    public ListItemRecordBinding(@NonNull ImageView recordsImage, @NonNull LinearLayout rootView,
            @NonNull LinearLayout recordItemContainer, @NonNull TextView recordDescription,
            @NonNull TextView recordSportType, @NonNull TextView recordValue,
            @NonNull TextView recordValueLocked) {
        this.rootView = rootView;
        this.recordsImage = recordsImage;
        this.recordItemContainer = recordItemContainer;
        this.recordDescription = recordDescription;
        this.recordSportType = recordSportType;
        this.recordValue = recordValue;
        this.recordValueLocked = recordValueLocked;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
