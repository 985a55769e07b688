/*
 * Checkbox listener for one debug row that persists each toggle through the debug manager's
 * SharedPreferences.
 */
package com.dradatro.android.features.internal.debug;

import android.widget.CompoundButton;

public final class FeatureFlagsDebugActivity$addItem$1 implements CompoundButton.OnCheckedChangeListener {

    public final FeatureFlagsDebugActivity activity;
    public final FeatureFlagsDebugActivity.FeatureFlagItem item;

    public FeatureFlagsDebugActivity$addItem$1(FeatureFlagsDebugActivity featureFlagsDebugActivity, FeatureFlagsDebugActivity.FeatureFlagItem featureFlagItem) {
        this.activity = featureFlagsDebugActivity;
        this.item = featureFlagItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean value) {
        DebugFeatureFlagsManager manager = FeatureFlagsDebugActivity.flagsManagerOf(this.activity);
        int id = this.item.id;
        // The key is "feature_flag_" plus the item id, so toggling item 7 on writes true under
        // "feature_flag_7". apply() commits the edit asynchronously, without blocking the click.
        manager.preferences.edit().putBoolean("feature_flag_" + id, value).apply();
    }
}
