/*
 * Builds the appConfig launch props for React Native. The constructor fills the bundle with two
 * notification inbox flags, one from the user's abilities and one from the shared content config,
 * and testAdsEnabled can add a third flag as a chained call.
 */
package com.dradatro.android.content.react.props;

import com.dradatro.android.constants.Ability;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.user2.UserRepo;

/**
 * The app configuration passed to React Native on launch.
 */
public class AppConfigProps extends LaunchProps {

    /******************************************************************************************************************/

    public AppConfigProps(UserRepo userRepo) {
        // populate initial property
        boolean canSeeNotificationInbox = userRepo.abilities.invoke().contains(Ability.CAN_SEE_NOTIFICATION_INBOX);
        bundle.putBoolean("canSeeNotificationInbox", canSeeNotificationInbox);

        // Requires DradatroReactManager's contentConfig to be set before these props are built.
        boolean showNotificationInbox = DradatroReactManager.getInstance().contentConfig.shouldShowNotificationInbox();
        bundle.putBoolean("showNotificationInbox", showNotificationInbox);
    }

    /******************************************************************************************************************/

    @Override
    public String getKey() {
        return "appConfig";
    }

    public AppConfigProps testAdsEnabled(boolean testAdsEnabled) {
        bundle.putBoolean("testAdsEnabled", testAdsEnabled);
        return this;
    }
}
