/*
 * Hosts FindFriendsFragment in the shared friends container and reports the search screen's
 * opening and closing to the tracker. It also serves as the fragment's callback for installing its
 * toolbar as the action bar.
 */
package com.dradatro.android.friends.view;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.findfriends.view.FindFriendsFragment;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;

public final class FindFriendsActivity extends DradatroBaseDeepLinkActivity implements FindFriendsFragment.FragmentCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the entry transition so the screen appears without animation; finish() applies
        // a fade instead.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_friend_fragment);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it again would throw away the restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_friend_fragment_content, new FindFriendsFragment()).commit();
        }
        // The open event is tracked once per launch, and only when the caller supplied a
        // "uiSource" extra, which is sent as ui_source.
        if (savedInstanceState == null) {
            String stringExtra = getIntent().getStringExtra("uiSource");
            if (stringExtra != null) {
                TrackingProvider.getInstance().tracker.trackAdjustUsageInteractionEvent(this, "click.search_open", "social_search", Collections.singletonMap("ui_source", stringExtra));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the fade replaces the default exit transition.
        overridePendingTransition(R.anim.friends_search_fade_in, R.anim.friends_search_fade_out);
    }

    @Override
    public void onDestroy() {
        // Runs on every destruction, including recreation after a configuration change, while the
        // open event is skipped on recreation.
        TrackingProvider.getInstance().tracker.trackAdjustUsageInteractionEvent(this, "close.search", "social_search", Collections.emptyMap());
        super.onDestroy();
    }

    @Override
    public void setupActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar() can return null, so the up arrow is enabled only when a bar was
        // installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
