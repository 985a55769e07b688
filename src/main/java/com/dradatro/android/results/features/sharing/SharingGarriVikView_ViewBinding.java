/*
 * Binds the sharing view's child views to its fields by id and clears those references again on
 * unbind, following the Unbinder contract.
 */
package com.dradatro.android.results.features.sharing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class SharingGarriVikView_ViewBinding implements Unbinder {
    public SharingGarriVikView target;

    @UiThread
    public SharingGarriVikView_ViewBinding(SharingGarriVikView sharingGarriVikView, View view) {
        this.target = sharingGarriVikView;
        // Each lookup throws if the id is absent from the inflated hierarchy or the view has
        // another type; the quoted description names the field in that error.
        sharingGarriVikView.rightImage = Utils.findRequiredViewAsType(view, R.id.rightImage, "field 'rightImage'", ImageView.class);
        sharingGarriVikView.afterBadgeText = Utils.findRequiredViewAsType(view, R.id.afterBadge, "field 'afterBadgeText'", TextView.class);
        sharingGarriVikView.leftImage = Utils.findRequiredViewAsType(view, R.id.leftImage, "field 'leftImage'", ImageView.class);
        sharingGarriVikView.beforeBadgeText = Utils.findRequiredViewAsType(view, R.id.beforeBadge, "field 'beforeBadgeText'", TextView.class);
        sharingGarriVikView.text = Utils.findRequiredViewAsType(view, R.id.shareGarriVikText, "field 'text'", TextView.class);
        sharingGarriVikView.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", ImageView.class);
        // The separator only has to exist, so it is stored as a plain View without a type check.
        sharingGarriVikView.separator = Utils.findRequiredView(view, R.id.separator, "field 'separator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SharingGarriVikView target = this.target;
        // A null target means unbind already ran; clearing target first makes any second call fall
        // through to the exception.
        if (target != null) {
            this.target = null;
            target.rightImage = null;
            target.afterBadgeText = null;
            target.leftImage = null;
            target.beforeBadgeText = null;
            target.text = null;
            target.separator = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
