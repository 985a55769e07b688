package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_categories.xml, as the view-binding generator writes it.
 */
public final class FragmentCategoriesBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView categoriesList;

    @NonNull
    public final ProgressBar categoriesProgress;

    @NonNull
    public final TextView categoriesStateText;

    private FragmentCategoriesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView categoriesList,
            @NonNull ProgressBar categoriesProgress, @NonNull TextView categoriesStateText) {
        this.rootView = rootView;
        this.categoriesList = categoriesList;
        this.categoriesProgress = categoriesProgress;
        this.categoriesStateText = categoriesStateText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.categoriesList;
            RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }

            id = R.id.categoriesProgress;
            ProgressBar categoriesProgress = ViewBindings.findChildViewById(rootView, id);
            if (categoriesProgress == null) {
                break missingId;
            }

            id = R.id.categoriesStateText;
            TextView categoriesStateText = ViewBindings.findChildViewById(rootView, id);
            if (categoriesStateText == null) {
                break missingId;
            }

            return new FragmentCategoriesBinding((FrameLayout) rootView, categoriesList, categoriesProgress,
                    categoriesStateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
