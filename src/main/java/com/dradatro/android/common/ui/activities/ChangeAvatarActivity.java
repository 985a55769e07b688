/*
 * Hosts ChangeAvatarFragment for cropping a new avatar and returns the cropped file's path to the
 * caller. The fragment reports through onCropStateChanged whether saving is possible, and that
 * toggles the save menu item. Choosing save writes the crop to the fragment's output file and
 * finishes with RESULT_OK and a photoPath extra. Up finishes with RESULT_CANCELED.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dradatro.android.common.R;
import com.dradatro.android.common.fragments.ChangeAvatarFragment;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.util.DeviceUtil;

import java.io.File;

public class ChangeAvatarActivity extends DradatroEmptyFragmentActivity implements ChangeAvatarFragment.CropStateListener {

	private ChangeAvatarFragment fragment;
	private boolean saveEnabled = false;

	@Override
	public void onCreate(Bundle bundle) {
		// createFragment returns this field, so it must be assigned before super.onCreate runs.
		fragment = ChangeAvatarFragment.newInstance();
		super.onCreate(bundle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Phones are locked to portrait, while tablets keep any orientation.
		if(!DeviceUtil.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		CommonTrackingHelper.getInstance().trackScreenView(this, "avatar_chooser");
	}

	@Override
	protected final Fragment createFragment() {
		return fragment;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facebook.getInstance(this).onResume(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		// The save item stays hidden until the fragment reports that saving is enabled.
		menu.findItem(R.id.menu_save).setVisible(saveEnabled);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (itemId == R.id.menu_save) {
			// Save the cropped image; a failed crop reports an error and yields no file
			File file;
			// If the fragment is detached or has no crop view, file stays null and the activity
			// stays open without any message.
			if (fragment.isAdded() && fragment.cropView != null) {
				// Success needs two things: the save call must return true, and the output file
				// must exist afterwards.
				if (fragment.cropView.saveCroppedImage(fragment.outputFile) && fragment.outputFile.exists()) {
					file = fragment.outputFile;
				} else {
					fragment.onCropFinished(false, R.string.error_image_crop);
					file = null;
				}
			} else {
				file = null;
			}
			if (file != null) {
				Intent intent = new Intent();
				intent.putExtra("photoPath", file.getAbsolutePath());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}

		// Returns true for every item, so super.onOptionsItemSelected is never consulted.
		return true;
	}

	@Override
	public final void onCropStateChanged(boolean saveEnabled) {
		this.saveEnabled = saveEnabled;
		// Invalidating the menu makes the system call onCreateOptionsMenu again, which reapplies
		// visibility from saveEnabled.
		supportInvalidateOptionsMenu();
	}
}
