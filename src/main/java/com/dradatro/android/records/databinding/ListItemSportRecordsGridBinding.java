package com.dradatro.android.records.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of list_item_sport_records_grid.xml.
 */
public final class ListItemSportRecordsGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView recordImage;

    @NonNull
    public final TextView recordName;

    @NonNull
    public final TextView recordValue;

    private ListItemSportRecordsGridBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView recordImage, @NonNull TextView recordName,
            @NonNull TextView recordValue) {
        this.rootView = rootView;
        this.recordImage = recordImage;
        this.recordName = recordName;
        this.recordValue = recordValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSportRecordsGridBinding bind(@NonNull View rootView) {
        int id = R.id.recordImage;
        ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
        if (recordImage != null) {
            id = R.id.recordName;
            TextView recordName = ViewBindings.findChildViewById(rootView, id);
            if (recordName != null) {
                id = R.id.recordValue;
                TextView recordValue = ViewBindings.findChildViewById(rootView, id);
                if (recordValue != null) {
                    return new ListItemSportRecordsGridBinding((LinearLayout) rootView, recordImage,
                            recordName, recordValue);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
