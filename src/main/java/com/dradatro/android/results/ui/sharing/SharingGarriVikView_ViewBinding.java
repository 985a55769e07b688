/*
 * Connects the annotated fields of SharingGarriVikView to concrete views in the form ButterKnife
 * uses: the constructor looks up all eight ids under source and assigns them, and unbind clears
 * them again. Each instance serves one target; unbind drops that reference, so a second unbind
 * fails.
 */
package com.dradatro.android.results.ui.sharing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

/**
 * Assigns each bound field of SharingGarriVikView from views under source. The required
 * lookups throw if an id is missing or has the wrong type, and the message names the field.
 */
public class SharingGarriVikView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks that the bindings have already been cleared.
     */
    private SharingGarriVikView target;

    @UiThread
    public SharingGarriVikView_ViewBinding(SharingGarriVikView target, View source) {
        this.target = target;

        target.rightImage = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'rightImage'", ImageView.class);
        target.afterBadgeText = Utils.findRequiredViewAsType(source, R.id.badge_text_after, "field 'afterBadgeText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'leftImage'", ImageView.class);
        target.beforeBadgeText = Utils.findRequiredViewAsType(source, R.id.badge_text_before, "field 'beforeBadgeText'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.rightSideContainer = Utils.findRequiredViewAsType(source, R.id.rightImageContainer, "field 'rightSideContainer'", ViewGroup.class);
        // separator is declared as a plain View, so it needs no type check and uses
        // findRequiredView.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SharingGarriVikView target = this.target;
        // A second call throws rather than doing nothing, which makes a double unbind visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views, so the target no longer holds the layout after
        // unbinding.
        target.rightImage = null;
        target.afterBadgeText = null;
        target.leftImage = null;
        target.beforeBadgeText = null;
        target.text = null;
        target.logo = null;
        target.rightSideContainer = null;
        target.separator = null;
    }
}
