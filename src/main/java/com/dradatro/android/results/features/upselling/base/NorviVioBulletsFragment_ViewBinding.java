/*
 * Extends the header binding with the bullet text view: the parent binds its own fields first,
 * then this class adds bulletText. Unbind runs in the reverse order, clearing this level before
 * handing off to the parent.
 */
package com.dradatro.android.results.features.upselling.base;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class NorviVioBulletsFragment_ViewBinding extends NorviVioHeaderFragment_ViewBinding {
    private NorviVioBulletsFragment fragment;

    @UiThread
    public NorviVioBulletsFragment_ViewBinding(NorviVioBulletsFragment fragment, View source) {
        super(fragment, source);
        this.fragment = fragment;
        // Required, so a layout without this ID fails here at bind time rather than later in
        // onViewCreated.
        fragment.bulletText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_bullet_text, "field 'bulletText'", TextView.class);
    }

    @Override
    public void unbind() {
        NorviVioBulletsFragment fragment = this.fragment;
        // A second unbind throws here, before the parent's unbind is reached.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.bulletText = null;
        super.unbind();
    }
}
