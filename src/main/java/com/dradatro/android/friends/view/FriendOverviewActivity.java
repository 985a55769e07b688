package com.dradatro.android.friends.view;

import android.os.Bundle;

import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.overview.view.FriendsOverviewFragment;

/**
 * Friends overview of a user: hosts FriendsOverviewFragment, which gets the intent's extras (the
 * "friendsConfig" FriendsConfiguration that RtFriends and the friends deep links put there) as its
 * arguments.
 */
public final class FriendOverviewActivity extends DradatroBaseDeepLinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_fragment);
        // Only on a fresh start. On recreation the restored fragment keeps its own arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_friend_fragment_content, FriendsOverviewFragment.Companion.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
