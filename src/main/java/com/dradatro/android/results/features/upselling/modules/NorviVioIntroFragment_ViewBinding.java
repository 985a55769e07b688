/*
 * Adds the intro overlay to the bullet-fragment binding, which itself builds on the header
 * binding, so binding and unbinding pass through three levels. Fields are bound from the top
 * ancestor down and cleared from this level up.
 */
package com.dradatro.android.results.features.upselling.modules;

import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment_ViewBinding;

public final class NorviVioIntroFragment_ViewBinding extends NorviVioBulletsFragment_ViewBinding {
    /**
     * Separate from the parent's private fragment field; it tracks only whether this level has
     * been cleared.
     */
    private NorviVioIntroFragment fragment2;

    @UiThread
    public NorviVioIntroFragment_ViewBinding(NorviVioIntroFragment fragment, View source) {
        super(fragment, source);
        this.fragment2 = fragment;
        fragment.introImageOverlay = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_simple_intro_image_overlay, "field 'introImageOverlay'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        NorviVioIntroFragment fragment = this.fragment2;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment2 = null;
        // Only this level's field is cleared here; bulletText and the header fields are left to
        // the parent chain.
        fragment.introImageOverlay = null;
        super.unbind();
    }
}
