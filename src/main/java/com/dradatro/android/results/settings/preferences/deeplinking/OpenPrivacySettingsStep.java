/*
 * Deep-link step that acts on the more tab's view: getTarget names MoreTabContract.View as the
 * screen it needs, and execute opens the privacy screen there and always reports success.
 */
package com.dradatro.android.results.settings.preferences.deeplinking;

import com.dradatro.android.deeplinking.engine.basesteps.InScreenNavigationStep;
import com.dradatro.android.results.features.main.moretab.MoreTabContract;

public final class OpenPrivacySettingsStep implements InScreenNavigationStep<MoreTabContract.View> {
    public static final int $stable = 0;

    @Override
    public Class<MoreTabContract.View> getTarget() {
        return MoreTabContract.View.class;
    }

    @Override
    public boolean execute(MoreTabContract.View target) {
        target.showPrivacyScreen();
        return true;
    }
}
