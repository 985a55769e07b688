package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_subcategory.xml, as the view-binding generator writes it.
 */
public final class FragmentSubcategoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView settingsList;

    @NonNull
    public final ItemWarningBinding warningsContainer;

    private FragmentSubcategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView settingsList,
            @NonNull ItemWarningBinding warningsContainer) {
        this.rootView = rootView;
        this.settingsList = settingsList;
        this.warningsContainer = warningsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubcategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_subcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubcategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.settingsList;
            RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
            if (settingsList == null) {
                break missingId;
            }

            id = R.id.warningsContainer;
            View warningsContainer = ViewBindings.findChildViewById(rootView, id);
            if (warningsContainer == null) {
                break missingId;
            }
            ItemWarningBinding binding_warningsContainer = ItemWarningBinding.bind(warningsContainer);

            return new FragmentSubcategoryBinding((LinearLayout) rootView, settingsList, binding_warningsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
