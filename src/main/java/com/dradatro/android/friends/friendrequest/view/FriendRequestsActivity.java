package com.dradatro.android.friends.friendrequest.view;

import android.os.Bundle;

import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity;
import com.dradatro.android.friends.R;

/**
 * Incoming friend requests: hosts FriendRequestFragment, which gets the intent's extras (the
 * overview's arguments, with its "friendsConfig") as its arguments.
 */
public final class FriendRequestsActivity extends DradatroBaseDeepLinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_fragment);
        // Only on a fresh start. On recreation the restored fragment keeps its own arguments.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            FriendRequestFragment fragment = new FriendRequestFragment();
            fragment.setArguments(extras == null ? new Bundle() : extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_friend_fragment_content, fragment)
                    .commit();
        }
    }
}
