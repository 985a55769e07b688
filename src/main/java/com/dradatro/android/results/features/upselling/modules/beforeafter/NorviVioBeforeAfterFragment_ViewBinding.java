/*
 * Binds the before/after fragment's content view and header text directly, with no parent binding.
 * The content view is optional and stays null when the layout lacks it, while the header text is
 * required. Unbind nulls both fields and throws if called again.
 */
package com.dradatro.android.results.features.upselling.modules.beforeafter;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public final class NorviVioBeforeAfterFragment_ViewBinding implements Unbinder {
    private NorviVioBeforeAfterFragment fragment;

    @UiThread
    public NorviVioBeforeAfterFragment_ViewBinding(NorviVioBeforeAfterFragment fragment, View source) {
        this.fragment = fragment;
        // Optional lookup: the field stays null when the layout has no such view, so fragment code
        // must check it before use.
        fragment.beforeAfterPagerContent = Utils.findOptionalViewAsType(source, 2131427992, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
        fragment.headerText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_simple_header, "field 'headerText'", TextView.class);
    }

    @Override
    public final void unbind() {
        NorviVioBeforeAfterFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.beforeAfterPagerContent = null;
        fragment.headerText = null;
    }
}
