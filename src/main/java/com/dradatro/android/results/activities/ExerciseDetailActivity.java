/*
 * Shows one exercise, identified by the id extra, in a detail fragment, and can act as a cast
 * screen. startActivity builds the launch intent. onCreate adds the fragment and, when casting is
 * enabled, creates the media-route helper, which the options menu and the start and stop callbacks
 * then use. Every use of the helper checks for null, so with casting off the route menu item and
 * route callbacks are left alone.
 */
package com.dradatro.android.results.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.fragments.ExerciseDetailFragment;
import com.dradatro.android.results.remote.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.DeviceUtil;

public class ExerciseDetailActivity extends DradatroBaseFragmentActivity {
    private WorkoutMediaRouteHelper mediaRouteHelper;

    public static String KEY_ID = "id";

    /**
     * With an image view, the launch uses a shared-element transition whose transition name is the
     * exercise id; with null it starts plainly.
     */
    public static void startActivity(Activity activity, String id, ImageView imageView) {
        Intent intent = new Intent(activity, ExerciseDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        if (imageView != null) {
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, id).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public WorkoutMediaRouteHelper getMediaRouteHelper() {
        return this.mediaRouteHelper;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!getIntent().hasExtra(KEY_ID)) {
            finish();
        }
        // Phones get a fixed requested orientation; tablets keep the default.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(1);
        }
        setContentView(2130968612);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second one.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(2132017393, ExerciseDetailFragment.newInstance(getIntent().getStringExtra(KEY_ID)));
            beginTransaction.commit();
        }
        // The helper is created only when casting is enabled, and it gets an intent that targets
        // MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        if (ResultsUtils.isCastEnabled()) {
            this.mediaRouteHelper = new WorkoutMediaRouteHelper(this, intent);
        }
        if (Build.VERSION.SDK_INT < 21) {
            getWindow().clearFlags(67108864);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The home button finishes after the shared-element return transition instead of
        // navigating up.
        ActivityCompat.finishAfterTransition(this);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2132082696, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Connects the cast menu item's route provider to the helper's selector, if the inflated
        // menu has that item.
        if (this.mediaRouteHelper != null) {
            WorkoutMediaRouteHelper helper = this.mediaRouteHelper;
            MenuItem findItem = menu.findItem(2132018834);
            if (findItem != null) {
                MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(findItem);
                mediaRouteActionProvider.setRouteSelector(helper.routeSelector);
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.mediaRouteHelper != null) {
            WorkoutMediaRouteHelper helper = this.mediaRouteHelper;
            // The route callback is registered while started and removed again in onStop, so the
            // two calls must stay paired.
            helper.mediaRouter.addCallback(helper.routeSelector, helper.routeCallback, 4);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mediaRouteHelper != null) {
            this.mediaRouteHelper.mediaRouter.removeCallback(this.mediaRouteHelper.routeCallback);
        }
    }
}
