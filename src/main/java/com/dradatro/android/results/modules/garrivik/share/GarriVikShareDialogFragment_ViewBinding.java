/*
 * Binds the share dialog's layout views to the fragment's fields and clears them again on unbind.
 * The constructor looks up the share-apps layout and the weight and body-fat switches by resource
 * id, and Butterknife throws if any view is missing or of the wrong type. unbind sets the same
 * three fields back to null so the fragment stops holding those views.
 */
package com.dradatro.android.results.modules.garrivik.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.view.ShareAppsLayout;
import com.dradatro.android.results.lite.R;

public class GarriVikShareDialogFragment_ViewBinding implements Unbinder {
    private GarriVikShareDialogFragment target;

    @UiThread
    public GarriVikShareDialogFragment_ViewBinding(GarriVikShareDialogFragment garriVikShareDialogFragment, View view) {
        // target is kept so unbind knows which fragment to clear, and so that the binding can tell
        // it has already been used.
        this.target = garriVikShareDialogFragment;
        garriVikShareDialogFragment.shareAppsLayout = Utils.findRequiredViewAsType(view, R.id.share_apps, "field 'shareAppsLayout'", ShareAppsLayout.class);
        garriVikShareDialogFragment.weightSwitch = Utils.findRequiredViewAsType(view, R.id.share_weight_sw, "field 'weightSwitch'", SwitchCompat.class);
        garriVikShareDialogFragment.bodyFatSwitch = Utils.findRequiredViewAsType(view, R.id.share_bodyfat_sw, "field 'bodyFatSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GarriVikShareDialogFragment garriVikShareDialogFragment = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so each
        // binding may be unbound only once.
        if (garriVikShareDialogFragment != null) {
            this.target = null;
            garriVikShareDialogFragment.shareAppsLayout = null;
            garriVikShareDialogFragment.weightSwitch = null;
            garriVikShareDialogFragment.bodyFatSwitch = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
