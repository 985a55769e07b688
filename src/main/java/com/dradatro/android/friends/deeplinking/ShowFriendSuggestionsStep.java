/*
 * A LaunchIntentStep that opens FriendSuggestionsActivity with the friends configuration under
 * "friendsConfig" and autoConnectFacebook set to false. The intent is built in a static helper
 * because it must exist before the superclass constructor runs.
 */
package com.dradatro.android.friends.deeplinking;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.view.FriendSuggestionsActivity;

public final class ShowFriendSuggestionsStep extends LaunchIntentStep {
    public ShowFriendSuggestionsStep(final Context context, final FriendsConfiguration configuration, final DeepLinkOpenType deepLinkOpenType) {
        super(createIntent(context, configuration), deepLinkOpenType);
    }

    private static Intent createIntent(final Context context, final FriendsConfiguration configuration) {
        final Intent intent = new Intent(context, FriendSuggestionsActivity.class);
        intent.putExtra("friendsConfig", configuration);
        // The flag is fixed to false for every suggestions link, so callers cannot enable it
        // through this step.
        intent.putExtra("autoConnectFacebook", false);
        return intent;
    }
}
