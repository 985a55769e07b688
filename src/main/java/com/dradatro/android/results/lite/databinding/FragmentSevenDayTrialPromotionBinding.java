/*
 * Abstract base for the trial promotion screen binding. It keeps the image, five bullet views and
 * the paywall buttons as public fields and declares setMale, which the subclass uses to choose the
 * text and image variant. The content layout, coordinator, title, scroll view and subtitle are
 * passed to the constructor but are not stored in fields.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.ui.bullettextview.BulletPointTextView;

public abstract class FragmentSevenDayTrialPromotionBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings; change it through setMale so that the binding is
     * marked dirty.
     */
    public boolean male;
    public final ImageView image;
    public final BulletPointTextView bullet1;
    public final BulletPointTextView bullet2;
    public final BulletPointTextView bullet3;
    public final BulletPointTextView bullet4;
    public final BulletPointTextView bullet5;
    public final PaywallButtonsView paywallButtons;

    /**
     * Stores only the views that the subclass binds or that callers use; the rest are passed on
     * only as parameters.
     */
    public FragmentSevenDayTrialPromotionBinding(Object obj, View view, int i, ImageView imageView, BulletPointTextView bulletText1, BulletPointTextView bulletText2, BulletPointTextView bulletText3, BulletPointTextView bulletText4, BulletPointTextView bulletText5, LinearLayout content, CoordinatorLayout coordinator, TextView title, NestedScrollView scrollView, PaywallButtonsView paywallButtonsView, TextView subtitle) {
        super(obj, view, i);
        this.image = imageView;
        this.bullet1 = bulletText1;
        this.bullet2 = bulletText2;
        this.bullet3 = bulletText3;
        this.bullet4 = bulletText4;
        this.bullet5 = bulletText5;
        this.paywallButtons = paywallButtonsView;
    }

    public abstract void setMale(boolean male);
}
