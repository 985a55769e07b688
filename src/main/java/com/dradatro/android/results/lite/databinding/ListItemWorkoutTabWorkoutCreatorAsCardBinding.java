/*
 * Binds a layout whose root is an RtCompactView containing one RtPromotionCompactView, so the
 * card's content can be reached as a typed field. bind finds the promotion view by id or throws
 * with its resource name.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView;

public final class ListItemWorkoutTabWorkoutCreatorAsCardBinding implements ViewBinding {

    @NonNull
    public final RtCompactView rootView;

    @NonNull
    public final RtPromotionCompactView promotionCompactView;

    public ListItemWorkoutTabWorkoutCreatorAsCardBinding(@NonNull RtCompactView rootView, @NonNull RtPromotionCompactView promotionCompactView) {
        this.rootView = rootView;
        this.promotionCompactView = promotionCompactView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    public static ListItemWorkoutTabWorkoutCreatorAsCardBinding bind(View rootView) {
        // findChildViewById searches below rootView, so the promotion view must be a descendant.
        // When it is absent, the resource name of promotionCompactView goes into the exception
        // message.
        RtPromotionCompactView child = ViewBindings.findChildViewById(rootView, R.id.promotionCompactView);
        if (child == null) {
            String missingId = rootView.getResources().getResourceName(R.id.promotionCompactView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to RtCompactView only after the child check succeeds.
        return new ListItemWorkoutTabWorkoutCreatorAsCardBinding((RtCompactView) rootView, child);
    }
}
