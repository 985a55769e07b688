/*
 * Binds one boolean, male, to a promotion screen: setMale stores it and marks dirty bit 1, and
 * executeBindings picks the male or female variant of five bullet strings and the header image.
 * The constructor maps thirteen view slots and clears the binding tags of the image and bullets.
 * It then keeps the root FrameLayout and calls invalidateAll, which sets bit 2. Dirty bits are
 * read and cleared together under the object's lock, so a setMale call that arrives during a bind
 * is picked up by the next pass.
 */
package com.dradatro.android.results.lite.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.bullettextview.BulletPointTextView;

public class FragmentSevenDayTrialPromotionBindingImpl extends FragmentSevenDayTrialPromotionBinding  {

    /**
     * Slots 7 to 12 hold views found by id that take no values; slots 0 to 6, the root, image and
     * bullets, are found by their binding tags.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;
    public final FrameLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131427940, 7);
        VIEWS_WITH_IDS.put(2131429207, 8);
        VIEWS_WITH_IDS.put(2131427918, 9);
        VIEWS_WITH_IDS.put(2131428629, 10);
        VIEWS_WITH_IDS.put(2131429319, 11);
        VIEWS_WITH_IDS.put(2131429491, 12);
    }

    public FragmentSevenDayTrialPromotionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Thirteen slots with the root at 0 and no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, VIEWS_WITH_IDS));
    }

    private FragmentSevenDayTrialPromotionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 9 goes to the content parameter
        // ahead of slots 7 and 8. Each slot index must match the view type cast here.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (BulletPointTextView) bindings[2],
                (BulletPointTextView) bindings[3], (BulletPointTextView) bindings[4], (BulletPointTextView) bindings[5],
                (BulletPointTextView) bindings[6], (LinearLayout) bindings[9], (CoordinatorLayout) bindings[7],
                (TextView) bindings[10], (NestedScrollView) bindings[8], (PaywallButtonsView) bindings[11],
                (TextView) bindings[12]);
        this.dirtyFlags = -1;
        // These tags only marked the views for mapBindings and are cleared now that the views are
        // held in fields.
        this.image.setTag((Object) null);
        this.bullet1.setTag((Object) null);
        this.bullet2.setTag((Object) null);
        this.bullet3.setTag((Object) null);
        this.bullet4.setTag((Object) null);
        this.bullet5.setTag((Object) null);
        // The root is held here because the base constructor takes no parameter for it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        String bullet1Text;
        String bullet2Text;
        String bullet3Text;
        String bullet4Text;
        String bullet5Text;
        Drawable drawable = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so that all five strings and the image in this pass come from one value.
        boolean male = this.male;
        // Bit 1 (setMale) and bit 2 (invalidateAll) both lead to the same full rebind.
        long changedFlags = flags & 3L;
        if (changedFlags != 0) {
            if (changedFlags != 0) {
                // These extra bits record which variant was chosen; only bits 1 and 2 are tested
                // after this point.
                if (male) {
                    flags |= 8L | 0x20L | 0x80L | 0x200L | 0x800L | 8192L;
                } else {
                    flags |= 4L | 0x10L | 0x40L | 0x100L | 0x400L | 4096L;
                }
            }
            // Each string is resolved through the resources of the view that shows it. For
            // example, with male true, bullet 4 uses seven_day_trial_promotion_bullet_4_male;
            // otherwise it uses the _female variant.
            bullet4Text = this.bullet4.getResources().getString(male ? R.string.seven_day_trial_promotion_bullet_4_male : R.string.seven_day_trial_promotion_bullet_4_female);
            bullet1Text = this.bullet1.getResources().getString(male ? R.string.seven_day_trial_promotion_bullet_1_male : R.string.seven_day_trial_promotion_bullet_1_female);
            bullet3Text = this.bullet3.getResources().getString(male ? R.string.seven_day_trial_promotion_bullet_3_male : R.string.seven_day_trial_promotion_bullet_3_female);
            bullet2Text = this.bullet2.getResources().getString(male ? R.string.seven_day_trial_promotion_bullet_2_male : R.string.seven_day_trial_promotion_bullet_2_female);
            // AppCompatResources loads the paywall image for the chosen variant through the image
            // view's context.
            drawable = AppCompatResources.getDrawable(this.image.getContext(), male ? R.drawable.img_paywall_male : R.drawable.img_paywall_female);
            Resources resources;
            int stringResId;
            // Bullet 5 makes the same choice through a resources and id pair instead of an inline
            // conditional, with the same outcome.
            if (male) {
                resources = this.bullet5.getResources();
                stringResId = R.string.seven_day_trial_promotion_bullet_5_male;
            } else {
                resources = this.bullet5.getResources();
                stringResId = R.string.seven_day_trial_promotion_bullet_5_female;
            }
            bullet5Text = resources.getString(stringResId);
        } else {
            bullet4Text = null;
            bullet1Text = null;
            bullet3Text = null;
            bullet2Text = null;
            bullet5Text = null;
        }
        // Views are written only when bit 1 or 2 was set: the image first, then each bullet view
        // with its text through e0.
        if ((flags & 3) != 0) {
            this.image.setImageDrawable(drawable);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.bullet1, bullet1Text);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.bullet2, bullet2Text);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.bullet3, bullet3Text);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.bullet4, bullet4Text);
            AppCompatDelegateImpl.ConfigurationImplApi17.e0(this.bullet5, bullet5Text);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 asks for a full refresh, which executeBindings handles the same way as a
            // setMale change.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.dradatro.android.results.lite.databinding.FragmentSevenDayTrialPromotionBinding
    public void setMale(boolean male) {
        // Stored before the flag is set, so the bind that consumes the flag reads the new value.
        this.male = male;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of this property before the rebind is scheduled.
        notifyPropertyChanged(16);
        requestRebind();
    }
}
