/*
 * Abstract data binding that exposes six views as fields: an image, three price item views, an
 * annotation view and a button. The constructor also receives a CoordinatorLayout, LinearLayout,
 * NestedScrollView and TextView but keeps no reference to them, so callers can reach only the six
 * fields, each assigned once.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.bookmarkedworkouts.paywall.BookmarkWorkoutsPaywallPriceItemView;
import com.dradatro.android.ui.annotationview.AnnotationView;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class FragmentBookmarkedWorkoutsPaywallBinding extends ViewDataBinding {
    public static final int initialValue = 0;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final BookmarkWorkoutsPaywallPriceItemView priceItemOne;

    @NonNull
    public final BookmarkWorkoutsPaywallPriceItemView priceItemThree;

    @NonNull
    public final BookmarkWorkoutsPaywallPriceItemView priceItemTwo;

    @NonNull
    public final AnnotationView annotationView;

    @NonNull
    public final RtButton button;

    /**
     * Parameter order differs from field order. annotationView sits between priceItemOne and
     * priceItemTwo, and priceItemThree follows priceItemTwo, so subclasses must pass views in
     * exactly this order.
     */
    public FragmentBookmarkedWorkoutsPaywallBinding(Object component, View view, int fields, ImageView imageView, BookmarkWorkoutsPaywallPriceItemView priceItemOne,
                                                    AnnotationView annotationView, BookmarkWorkoutsPaywallPriceItemView priceItemTwo, BookmarkWorkoutsPaywallPriceItemView priceItemThree, CoordinatorLayout coordinatorLayout,
                                                    LinearLayout linearLayout, NestedScrollView nestedScrollView, TextView textView, RtButton button) {
        super(component, view, fields);
        this.imageView = imageView;
        this.priceItemOne = priceItemOne;
        this.annotationView = annotationView;
        this.priceItemTwo = priceItemTwo;
        this.priceItemThree = priceItemThree;
        this.button = button;
    }
}
