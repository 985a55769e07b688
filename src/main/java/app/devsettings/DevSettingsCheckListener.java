/*
 * Writes the new checked state of a checkbox or switch straight into the developer switch setting
 * of the app settings.
 */
package app.devsettings;

import android.widget.CompoundButton;

import com.dradatro.android.results.features.devsettings.DeveloperSettingsFragment;
import com.dradatro.android.results.settings.ResultsSettings;

import kotlin.reflect.KProperty;

public final class DevSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public DevSettingsCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KProperty[] delegatedProperties = DeveloperSettingsFragment.propertyDelegates;
        // Each toggle is written through at once, so the stored value always follows the last
        // change with no separate save step.
        ResultsSettings.getAppSettings().devSwitchSetting.set(Boolean.valueOf(isChecked));
    }
}
