package com.dradatro.android.races.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewRaceDescriptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descriptionText;

    /**
     * Unlike most bindings here, descriptionText comes before rootLayout; callers must follow this
     * order.
     */
    public ViewRaceDescriptionBinding(@NonNull TextView descriptionText,
            @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
