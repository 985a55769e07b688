/*
 * Shows a full-screen progress page while exercise videos download, then reports RESULT_OK or
 * RESULT_CANCELED. onCreate reads the id lists from the intent, loads the exercise rows, starts
 * one download bundle and registers for both direct progress callbacks and EventBus events tied to
 * its downloadId. Completion, failure, back and close each end the bundle or the screen, and
 * onDestroy undoes the registrations.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.results.videodownload.events.VideoBulkDownloadCompletedEvent;
import com.dradatro.android.results.videodownload.events.VideoDownloadEvent;
import com.dradatro.android.results.videodownload.events.VideoDownloadSizeCalculatedEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDownloadActivity extends DradatroBaseFragmentActivity implements ExerciseVideoDownloadManager.ProgressListener
{

	@BindView(R.id.progress)
	public MaterialProgressBar progressBar;
	@BindView(R.id.loadingVideos)
	public TextView title;
	@BindView(R.id.sizeTotal)
	public TextView sizeText;
	public Set<Exercise.Row> exercises;
	/**
	 * After onCreate this holds the one-rep-only rows plus every row in exercises.
	 */
	public Set<Exercise.Row> oneRepOnlyExercises;
	/**
	 * Bundle id returned by downloadVideos; used to cancel the bundle and to match events to this
	 * screen.
	 */
	public long downloadId;
	public ArrayList<Integer> exerciseIds;

	@Override
	public void onBackPressed()
	{
		ExerciseVideoDownloadManager.INSTANCE.cancelBundle(downloadId);
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_video_download);
		ButterKnife.bind(this);
		APMUtils.logEvent("video_download_activity_created");
		ArrayList<Integer> exerciseIdsToDownloadOneRepOnly = null;
		if (getIntent().getExtras() != null)
		{
			// Keys must match those written by createIntent; exerciseIds is dereferenced below, so
			// starting without the main list extra throws.
			exerciseIds = (ArrayList<Integer>) getIntent().getSerializableExtra("exercisesToDownloadList");
			exerciseIdsToDownloadOneRepOnly = (ArrayList<Integer>) getIntent().getSerializableExtra("exercisesToDownloadListOneRepOnly");
		}
		setTitle(null);
		getToolbar().setNavigationIcon(R.drawable.ic_close_x);

		exercises = new HashSet<>(ExerciseContentProviderManager.getInstance(getApplicationContext())
			.getExercisesByNumericIds(exerciseIds.toArray(new Integer[exerciseIds.size()])));

		oneRepOnlyExercises = new HashSet<>();
		if (exerciseIdsToDownloadOneRepOnly != null && !exerciseIdsToDownloadOneRepOnly.isEmpty())
		{
			oneRepOnlyExercises.addAll(
				ExerciseContentProviderManager.getInstance(getApplicationContext()).
					getExercisesByNumericIds(exerciseIdsToDownloadOneRepOnly.toArray(new Integer[exerciseIdsToDownloadOneRepOnly.size()])));
		}
		// Makes this a union of both sets, e.g. full-download exercises 1 and 2 with one-rep-only
		// exercise 3 gives all three.
		oneRepOnlyExercises.addAll(exercises);

		// Single-video wording; otherwise the layout's default title stays.
		if (exerciseIds != null && exerciseIds.size() == 1)
		{
			title.setText(R.string.downloading_video);
		}

		downloadId = ExerciseVideoDownloadManager.INSTANCE.downloadVideos(this, exercises, oneRepOnlyExercises, true, true);
		// Progress callbacks reach this activity through the shared map entry for its bundle id;
		// onDestroy removes the listener again.
		ExerciseVideoDownloadManager.progressListeners.put(downloadId, this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the sticky size event so a later instance doesn't receive this bundle's size.
		EventBus.getDefault().removeStickyEvent(VideoDownloadSizeCalculatedEvent.class);
		EventBus.getDefault().unregister(this);
		// don't listen to progress anymore
		ExerciseVideoDownloadManager.INSTANCE.removeProgressListener(this);
	}

	@Override
	public void onDownloadError()
	{

	}

	@Override
	public void onDownloadProgress(float progress)
	{
		progressBar.setIndeterminate(false);
		// Progress is a fraction, e.g. 0.425 becomes 42 after truncation; the first update
		// switches the bar out of indeterminate mode.
		progressBar.setProgress((int)(progress * (float)100));

	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(VideoDownloadSizeCalculatedEvent videoDownloadSizeCalculatedEvent)
	{
		if (videoDownloadSizeCalculatedEvent.freeBytes == downloadId)
		{
			sizeText.setText(Formatter.formatShortFileSize(this, videoDownloadSizeCalculatedEvent.totalBytes));
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final VideoDownloadEvent event)
	{
		// Any status other than 1 cancels the bundle and closes with RESULT_CANCELED; status 2
		// also shows a failure toast.
		if (event.status != 1)
		{
			setResult(RESULT_CANCELED);
			ExerciseVideoDownloadManager.INSTANCE.cancelBundle(downloadId);

			if (event.status == 2)
			{
				Toast.makeText(this, getString(R.string.downloading_video_failed), Toast.LENGTH_SHORT).show();
			}

			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// The toolbar close icon goes through onBackPressed so the bundle is cancelled as
			// well.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoBulkDownloadComplete(VideoBulkDownloadCompletedEvent completedEvent)
	{
		// Ignores completions of other bundles.
		if (completedEvent.enqueueId == downloadId)
		{
			if (progressBar != null)
			{
				progressBar.setProgress(100);
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Either list may be null; the one-rep-only list is skipped when null or empty, but the main
	 * list is required by onCreate.
	 */
	public static Intent createIntent(Context context, ArrayList<Integer> itemsToDownload, ArrayList<Integer> itemsToDownloadOneRepOnly)
	{
		Intent intent = new Intent(context, VideoDownloadActivity.class);
		intent.putExtra("exercisesToDownloadList", itemsToDownload);
		intent.putExtra("exercisesToDownloadListOneRepOnly", itemsToDownloadOneRepOnly);
		return intent;
	}
}
