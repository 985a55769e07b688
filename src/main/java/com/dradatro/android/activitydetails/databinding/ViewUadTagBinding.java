package com.dradatro.android.activitydetails.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of view_uad_tag.xml, rooted at the tag view it is inflated into;
 * ActivityDetailsTagView looks the views up itself and hands them to this constructor.
 */
public final class ViewUadTagBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView valueText;

    public ViewUadTagBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView label,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
