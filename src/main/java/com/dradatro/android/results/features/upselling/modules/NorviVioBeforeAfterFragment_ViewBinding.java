/*
 * Stores the optional before/after view and the required header TextView from the source view on a
 * NorviVioBeforeAfterFragment. unbind nulls both fields and may run only once.
 */
package com.dradatro.android.results.features.upselling.modules;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.upselling.NorviVioBeforeAfterView;

public class NorviVioBeforeAfterFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks this binding as cleared.
     */
    private NorviVioBeforeAfterFragment target;

    @UiThread
    public NorviVioBeforeAfterFragment_ViewBinding(NorviVioBeforeAfterFragment target, View source) {
        this.target = target;

        // Optional lookup, so this stays null when the layout lacks the view and does not throw.
        target.beforeAfterPagerContent = Utils.findOptionalViewAsType(source, 2131362448, "field 'beforeAfterPagerContent'", NorviVioBeforeAfterView.class);
        // Required lookup, so a layout without this id throws here and the fragment is never
        // half-bound.
        target.headerText = Utils.findRequiredViewAsType(source, R.id.fragment_premium_promotion_simple_header, "field 'headerText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NorviVioBeforeAfterFragment target = this.target;
        // Reached on a second unbind, since the first one nulled target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.beforeAfterPagerContent = null;
            target.headerText = null;
        }
    }
}
