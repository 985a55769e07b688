/*
 * Holds a category row's views as the caller passes them in: a LinearLayout root, which getRoot
 * returns, and the TextView that shows the category title.
 */
package com.dradatro.android.notificationsettings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    public final TextView categoryTitle;
    @NonNull
    public final LinearLayout rootLayout;

    public ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTitle) {
        this.rootLayout = rootView;
        this.categoryTitle = categoryTitle;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
