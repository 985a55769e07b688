/*
 * Hosts FriendSuggestionsFragment and hands it the launching intent's extras as arguments. It also
 * forwards activity results to the Facebook sharing provider.
 */
package com.dradatro.android.friends.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.suggestions.main.view.FriendSuggestionsFragment;

public final class FriendSuggestionsActivity extends DradatroBaseDeepLinkActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result with a null intent is dropped entirely, reaching neither super nor the Facebook
        // handler.
        if (intent != null) {
            super.onActivityResult(requestCode, resultCode, intent);
            Facebook.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_friend_fragment);
        // Only on first creation; on recreation the fragment manager restores the fragment
        // together with its arguments.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            int containerId = R.id.activity_friend_fragment_content;
            Bundle extras = getIntent().getExtras();
            // Missing extras become an empty Bundle, so the fragment always receives non-null
            // arguments.
            if (extras == null) {
                extras = new Bundle();
            }
            Fragment friendSuggestionsFragment = new FriendSuggestionsFragment();
            friendSuggestionsFragment.setArguments(extras);
            beginTransaction.replace(containerId, friendSuggestionsFragment).commit();
        }
    }
}
