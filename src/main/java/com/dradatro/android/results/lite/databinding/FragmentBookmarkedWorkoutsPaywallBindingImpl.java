/*
 * Concrete binding with no variables or observed fields. Ten view ids map to slots 1 to 10 of an
 * 11-slot array whose slot 0 is the FrameLayout root. The constructor casts the slots and hands
 * them to the superclass. After that, f, k and l only clear, test and set dirtyFlags.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

import com.dradatro.android.results.features.bookmarkedworkouts.paywall.BookmarkWorkoutsPaywallPriceItemView;
import com.dradatro.android.ui.annotationview.AnnotationView;
import com.dradatro.android.ui.components.button.RtButton;

public class FragmentBookmarkedWorkoutsPaywallBindingImpl extends FragmentBookmarkedWorkoutsPaywallBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final FrameLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        // The constructor depends on these slot numbers, e.g. slot 6 becomes priceItemOne, slot 8
        // priceItemTwo and slot 7 priceItemThree, so changing an entry changes which view a field
        // holds.
        viewIds.put(2131427547, 1);
        viewIds.put(2131427940, 2);
        viewIds.put(2131429207, 3);
        viewIds.put(2131429206, 4);
        viewIds.put(2131427617, 5);
        viewIds.put(2131427616, 6);
        viewIds.put(2131427619, 7);
        viewIds.put(2131427618, 8);
        viewIds.put(2131430133, 9);
        viewIds.put(2131429491, 10);
    }

    public FragmentBookmarkedWorkoutsPaywallBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIds));
    }

    private FragmentBookmarkedWorkoutsPaywallBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots are passed out of numeric order: 1 for the image; then 6, 5, 8 and 7 for price
        // item one, the annotation and price items two and three; 2, 4 and 3 for the containers;
        // 10 for the text; and 9 for the button.
        super(bindingComponent, view, 0, (ImageView) objects[1], (BookmarkWorkoutsPaywallPriceItemView) objects[6], (AnnotationView) objects[5], (BookmarkWorkoutsPaywallPriceItemView) objects[8], (BookmarkWorkoutsPaywallPriceItemView) objects[7], (CoordinatorLayout) objects[2], (LinearLayout) objects[4], (NestedScrollView) objects[3], (TextView) objects[10], (RtButton) objects[9]);

        this.dirtyFlags = -1L;
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag((Object) null);
        view.setTag(R$id.dataBinding, this);
        // l sets dirtyFlags to 1; the next f has no views to update and only clears it.
        l();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean k() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void l() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        t();
    }

    @Override
    public boolean q(int i, Object viewModel, int j) {
        return false;
    }
}
