/*
 * Keeps two boolean sharing flags, both defaulting to true, in one instance created on first use
 * and reached through getInstance. Both fields are final, so the same two observables stay
 * attached to that instance for its whole life.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;

public class SocialSharingViewModel {
    public static final String ALWAYS_OPEN_SHARING_VIEW = "alwaysOpenSharingView";
    public static final String SHOW_FRIENDS_PERMISSION_REQUEST = "showFriendsPermissionRequest";
    private static SocialSharingViewModel socialSharingViewModel;
    public final SettingObservable<Boolean> alwaysOpenSharingView = new SettingObservable<Boolean>(Boolean.class, ALWAYS_OPEN_SHARING_VIEW, Boolean.valueOf(true));
    public final SettingObservable<Boolean> showFriendsPermissionRequest = new SettingObservable<Boolean>(Boolean.class, SHOW_FRIENDS_PERMISSION_REQUEST, Boolean.valueOf(true));

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static SocialSharingViewModel getInstance() {
        if (socialSharingViewModel == null) {
            socialSharingViewModel = new SocialSharingViewModel();
        }
        return socialSharingViewModel;
    }
}
