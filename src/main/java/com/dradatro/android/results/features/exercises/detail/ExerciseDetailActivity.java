/*
 * Hosts the exercise detail screen. Callers launch it through startActivity, which packs the id
 * and toolbar flag via getArgumentsBundle; onCreate reads them back and adds
 * ExerciseDetailFragment into the root layout. A non-null image view turns the launch into a
 * shared-element transition, and leaving via home uses finishAfterTransition so that transition
 * can reverse. Cast menu setup and the start/stop helper calls run only when mediaRouteHelper is
 * set.
 */
package com.dradatro.android.results.features.exercises.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import bolts.AppLinks;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.util.DeviceUtil;

/**
* This class is responsible for simply showing the exercise detail
*/
public class ExerciseDetailActivity extends DradatroBaseFragmentActivity {

	/**
	 * Extra keys written by getArgumentsBundle and read back in onCreate, so both sides must use
	 * the same names.
	 */
	public static String KEY_ID = "id";
	public static String KEY_FORCE_TOOLBAR = "force_toolbar";
	public WorkoutMediaRouteHelper mediaRouteHelper;

	public static Bundle getArgumentsBundle(String id, boolean forceToolbar) {
		Bundle out = new Bundle();
		out.putString(KEY_ID, id);
		out.putBoolean(KEY_FORCE_TOOLBAR, forceToolbar);
		return out;
	}

	public static void startActivity(Activity activity, String id, boolean forceToolbar, ImageView imageView) {
		Intent startIntent = new Intent(activity, ExerciseDetailActivity.class);
		startIntent.putExtras(getArgumentsBundle(id, forceToolbar));
		if (imageView != null) {
			// The exercise id doubles as the shared-element transition name, so the matching view
			// in the opened screen needs that same name for the animation to pair them.
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, id);
			activity.startActivity(startIntent, options.toBundle());
		} else {
			activity.startActivity(startIntent);
		}
	}

	@Override
	public void onActivityOpenTypeModal() {
		super.onActivityOpenTypeModal();
		if (getToolbar() != null) {
			// Replaces the navigation icon with the result of AppLinks.Y1 applied to the close
			// drawable and the secondary text color.
			getToolbar().setNavigationIcon(AppLinks.Y1(this, R.drawable.ic_close_x, R.color.text_color_secondary));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getIntent().hasExtra(KEY_ID)) {
			finish();
		}

		// Orientation is pinned to portrait whenever DeviceUtil.j returns false for this context.
		if (!DeviceUtil.j(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		initContentView(R.layout.activity_exercise_detail);

		// On recreation the fragment manager restores the existing fragment, so adding only on a
		// fresh start avoids stacking a duplicate detail fragment in rootLayout.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A missing force-toolbar extra defaults to false.
			transaction.add(R.id.rootLayout, ExerciseDetailFragment.newInstance(getIntent().getStringExtra(KEY_ID), getIntent().getBooleanExtra(KEY_FORCE_TOOLBAR, false)));
			transaction.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_drawer_base, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				ActivityCompat.finishAfterTransition(this);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mediaRouteHelper != null) {
			mediaRouteHelper.b(menu);
			MenuItem item = menu.findItem(R.id.menu_action_cast);
			MediaRouteButton btn = new MediaRouteButton(this);
			// The cast button reuses the inflated item's icon and the helper's d selector, then
			// becomes the item's action view.
			btn.setRemoteIndicatorDrawable(item.getIcon());
			btn.setRouteSelector(mediaRouteHelper.d);
			item.setActionView(btn);
		}
		// Returns true in every case so the menu is still displayed when no helper exists.
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mediaRouteHelper != null) {
			// Paired with the d call in onStop, so the helper's calls bracket the visible part of
			// the lifecycle.
			mediaRouteHelper.c();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mediaRouteHelper != null) {
			mediaRouteHelper.d();
		}
	}
}
