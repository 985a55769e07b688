package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView;

/**
 * The root is an RtCompactView card wrapping one RtPromotionCompactView. Both come from the
 * constructor, since there is no bind() here.
 */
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
}
