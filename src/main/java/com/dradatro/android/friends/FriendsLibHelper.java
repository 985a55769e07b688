/*
 * Static helpers for the friends screens. They find the highlighted list item and wipe the locally
 * stored friends data. They open a friend's profile in an authenticated in-app web view after
 * sending a tracking event, and compute a list offset from the list height and screen density.
 */
package com.dradatro.android.friends;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dradatro.android.friends.model.FriendsContentProviderManager;
import com.dradatro.android.friends.model.Settings;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.friends.presenter.items.HighlightableItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.network.social.data.domainobject.FriendsUser;
import com.dradatro.android.ui.webview.WebViewActivity;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class FriendsLibHelper {
    public static int indexOfHighlightedItem(List<ListItem> list) {
        for (int i = 0; i < list.size(); i++) {
            // Returns the index of the first highlighted item. It returns -1 for an empty list or
            // when no item is highlighted.
            if ((list.get(i) instanceof HighlightableItem) && ((HighlightableItem) list.get(i)).isHighlighted()) {
                return i;
            }
        }
        return -1;
    }

    public static void clearFriendsData(Context context) {
        FriendsContentProviderManager manager = FriendsContentProviderManager.getInstance(context);
        // A null selection deletes every row of both the users and friendships tables. The two
        // stored sync timestamps are then reset to zero.
        manager.contentResolver.delete(UsersFacade.CONTENT_URI_USERS, null, null);
        manager.contentResolver.delete(UsersFacade.CONTENT_URI_FRIENDSHIPS, null, null);
        Settings.getInstance(context).preferences.edit().putLong("friendsUpdatedAt", 0).apply();
        Settings.getInstance(context).preferences.edit().putLong("friendsNextFullSync", 0).apply();
    }

    public static void openProfile(
        Context context,
        FriendsUser friendsUser,
        String uiType
    ) {
        // Nothing happens, not even tracking, when the context or user is null or the profile url
        // is empty.
        if (context != null && friendsUser != null && !TextUtils.isEmpty(friendsUser.getProfileUrl())) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ui_type", uiType);
            // The ui_type value is sent with the event, and tracking runs before the activity is
            // started.
            TrackingProvider.getInstance().tracker.trackEvent(
                context,
                "visit.profile_social",
                "social_friend_mgmt",
                hashMap
            );
            // Both parameters are appended after any existing query, so a profile url ending in
            // ?a=1 becomes ?a=1&in_app=true&back_to_profile=false.
            String profileUrl =
                Uri.parse(friendsUser.getProfileUrl())
                .buildUpon()
                .appendQueryParameter("in_app", "true")
                .appendQueryParameter("back_to_profile", "false")
                .build()
                .toString();
            WebViewActivity.IntentBuilder intentBuilder =
                new WebViewActivity.IntentBuilder(context);
            intentBuilder.title = friendsUser.getName();
            intentBuilder.url = profileUrl;
            // The signed-in user's token authenticates the profile page.
            String accessToken = UserServiceLocator.getUserRepository().accessToken.invoke();
            intentBuilder.accessToken = accessToken;
            intentBuilder.authenticate = true;
            context.startActivity(intentBuilder.build());
        }
    }

    /**
     * 56dp is converted to pixels and taken from half of
     * listHeight. For example listHeight=1080 at density 3 gives 540-168=372. The result is
     * negative when listHeight/2 is under 56dp, and the cast truncates toward zero.
     */
    public static int getCenteredOffset(Activity activity, float listHeight) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The window's display metrics supply the density that applyDimension uses to convert 56dp
        // to pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (listHeight / 2.0f - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, displayMetrics));
    }
}
