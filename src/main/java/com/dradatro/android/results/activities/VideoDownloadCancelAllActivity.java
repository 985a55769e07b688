/*
 * Asks, in a dialog that cannot be dismissed, whether to cancel all exercise video downloads, then
 * calls cancelAllDownloads(true) through the service's local binder. The service is bound in
 * onStart and unbound in onStop. If the user confirms before the connection arrives, a flag defers
 * the cancel to onServiceConnected. Either button ends the activity: cancel at once, confirm once
 * the call has run.
 */
package com.dradatro.android.results.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;

import com.dradatro.android.gold.R;
import com.dradatro.android.results.service.ExerciseVideoDownloadService;

public class VideoDownloadCancelAllActivity extends Activity
{
	private ExerciseVideoDownloadService downloadService;
	/**
	 * Set when confirmation arrives with no service; it survives an unbind, so the next connection
	 * still runs the cancel.
	 */
	private boolean cancelAllPending;
	private ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The binder is cast to ExerciseVideoDownloadService.LocalBinder, so the service must
			// run in this process.
			VideoDownloadCancelAllActivity.this.downloadService = ((ExerciseVideoDownloadService.LocalBinder) service).getService();
			if (VideoDownloadCancelAllActivity.this.cancelAllPending)
			{
				// The flag is cleared first so a later reconnect does not cancel a second time.
				VideoDownloadCancelAllActivity.this.cancelAllPending = false;
				VideoDownloadCancelAllActivity.this.downloadService.cancelAllDownloads(true);
				VideoDownloadCancelAllActivity.this.finish();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			VideoDownloadCancelAllActivity.this.downloadService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// show dialog to ask user if all downloads should be cancelled or not
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder //
				.setTitle(R.string.cancel_all_downloads) //
				.setMessage(R.string.dialog_cancel_all_downloads) //
				.setCancelable(false) //
				.setPositiveButton(R.string.cancel_all_downloads_confirm, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// downloadService is null before onServiceConnected and after a disconnect;
						// in that case the cancel runs once the service connects.
						if (VideoDownloadCancelAllActivity.this.downloadService == null)
						{
							VideoDownloadCancelAllActivity.this.cancelAllPending = true;
							dialog.dismiss();
							return;
						}
						VideoDownloadCancelAllActivity.this.downloadService.cancelAllDownloads(true);
						dialog.dismiss();
						VideoDownloadCancelAllActivity.this.finish();
					}
				}) //
				.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						VideoDownloadCancelAllActivity.this.finish();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Intent intent = new Intent(this, ExerciseVideoDownloadService.class);
		// BIND_AUTO_CREATE creates the service if needed; onServiceConnected then supplies
		// downloadService.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Unbinding pairs with the bind in onStart; downloadService stays set until a disconnect
		// callback clears it.
		unbindService(serviceConnection);
	}
}
