package com.dradatro.android.records.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of view_sport_records_overview.xml.
 */
public final class ViewSportRecordsOverviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView recordsOverviewCount;

    @NonNull
    public final TextView recordsOverviewEmptyMessage;

    @NonNull
    public final RecyclerView recordsOverviewGrid;

    @NonNull
    public final TextView recordsOverviewTitle;

    private ViewSportRecordsOverviewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView recordsOverviewCount, @NonNull TextView recordsOverviewEmptyMessage,
            @NonNull RecyclerView recordsOverviewGrid, @NonNull TextView recordsOverviewTitle) {
        this.rootView = rootView;
        this.recordsOverviewCount = recordsOverviewCount;
        this.recordsOverviewEmptyMessage = recordsOverviewEmptyMessage;
        this.recordsOverviewGrid = recordsOverviewGrid;
        this.recordsOverviewTitle = recordsOverviewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSportRecordsOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_sport_records_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSportRecordsOverviewBinding bind(@NonNull View rootView) {
        int id = R.id.recordsOverviewCount;
        TextView recordsOverviewCount = ViewBindings.findChildViewById(rootView, id);
        if (recordsOverviewCount != null) {
            id = R.id.recordsOverviewEmptyMessage;
            TextView recordsOverviewEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (recordsOverviewEmptyMessage != null) {
                id = R.id.recordsOverviewGrid;
                RecyclerView recordsOverviewGrid = ViewBindings.findChildViewById(rootView, id);
                if (recordsOverviewGrid != null) {
                    id = R.id.recordsOverviewTitle;
                    TextView recordsOverviewTitle = ViewBindings.findChildViewById(rootView, id);
                    if (recordsOverviewTitle != null) {
                        return new ViewSportRecordsOverviewBinding((LinearLayout) rootView,
                                recordsOverviewCount, recordsOverviewEmptyMessage, recordsOverviewGrid,
                                recordsOverviewTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
