/*
 * Typed holder for a layout whose root is a CardView, with a second CardView field named
 * inAppMessageCardView. There is no bind method, so the fields come only from the constructor, and
 * getRoot returns the root CardView.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.crm.views.InlineInAppMessageView;

public final class ViewIiamBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView inAppMessageCardView;

    public ViewIiamBinding(@NonNull CardView rootView, @NonNull CardView inAppMessageCardView, @NonNull InlineInAppMessageView rtInlineIam) {
        this.rootView = rootView;
        this.inAppMessageCardView = inAppMessageCardView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
