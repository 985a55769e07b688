package com.dradatro.android.results.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.friends.view.FriendOverviewActivity;
import com.dradatro.android.results.remote.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FriendsHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.voicefeedback.VoiceFeedbackService;

/**
 * Base for drawer screens that require a logged-in user. It uses a custom home indicator whose
 * level 1 marks unseen friend requests.
 */
public abstract class ResultsDrawerActivity extends MaterialDrawerActivity {

    private Drawable drawerIndicator;
    private WorkoutMediaRouteHelper mediaRouteHelper;

    private void startVoiceFeedback() {
        Intent voiceFeedbackService = new Intent(this, VoiceFeedbackService.class);
        startService(voiceFeedbackService);
    }

    private void stopVoiceFeedback() {
        Intent voiceFeedbackService = new Intent(this, VoiceFeedbackService.class);
        stopService(voiceFeedbackService);
    }

    protected void openFriendOverview(String highlighUserId, String origin) {
        Intent friendOverviewIntent = new Intent(this, FriendOverviewActivity.class);
        friendOverviewIntent.putExtras(FriendsHelper.createFriendsExtras(this, highlighUserId, origin));
        startActivity(friendOverviewIntent);
    }

    /**
     * Level 1 means active and 0 means inactive. drawerIndicator is assigned only in the logged-in
     * branch of onCreate.
     */
    public void setIndicatorActive(boolean active) {
        int newState = active ? 1 : 0;
        drawerIndicator.setLevel(newState);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setToolbarElevation(int elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getToolbar().setElevation(elevation);
        }
    }

    @Override
    public void onFriendsClicked() {
        openFriendOverview(null, "drawer");
    }

    protected boolean isIndicatorActive() {
        return drawerIndicator.getLevel() == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // User settings are reset only when logout2 returns true. The login tour starts and this
        // screen finishes in either case.
        if (!User.getInstance().isLoggedIn()) {
            if (new UserHelper().logout2(this)) {
                ResultsSettings.getUserSettings().reset();
            }
            LoginTourActivity.startWithLogout(this);
            finish();
        } else {
            setupDrawer(savedInstanceState);

            // Cast sessions point back to MainActivity.
            Intent target = new Intent(this, MainActivity.class);

            if (ResultsUtils.isCastSupported()) {
                mediaRouteHelper = new WorkoutMediaRouteHelper(this, target);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getToolbar().setElevation(getResources().getDimensionPixelSize(2131493151));
            }

            // Phones are locked to portrait; tablets may rotate.
            if (!CommonUtils.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Paired with stopVoiceFeedback in onDestroy.
            startVoiceFeedback();

            // The built-in indicator is disabled so the custom drawable and its level are what the
            // user sees.
            drawerToggle.setDrawerIndicatorEnabled(false);

            drawerIndicator = getResources().getDrawable(2130837717);
            drawerToggle.setHomeAsUpIndicator(drawerIndicator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopVoiceFeedback();
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);

        // Opening the drawer counts as seeing the friend requests.
        if (isIndicatorActive()) {
            setIndicatorActive(false);
            FriendsHelper.markFriendRequestsSeen();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button toggles the drawer on the start side instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerVisible(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated once per menu creation. The cast button is added only when casting is supported.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(2132017159, menu);

        if (mediaRouteHelper != null) {
            mediaRouteHelper.addMediaRouteButton(menu);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The media route helper follows the activity's start and stop.
        if (mediaRouteHelper != null) {
            mediaRouteHelper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaRouteHelper != null) {
            mediaRouteHelper.stop();
        }
    }

}
