/*
 * Shows one stored workout: a header image, title and duration, the note, feeling and location, an
 * optional warm-up row and, unless it is a single-exercise workout, its completed exercises
 * grouped into rounds by a CursorLoader. onViewCreated reads the workout id and a serialized
 * Workout.Row from the arguments and drives the setup, and onLoadFinished appends the round and
 * exercise rows to container. Between onStart and onStop the fragment is registered on EventBus,
 * and a WorkoutAdditionalInfoChangedEvent reloads the workout and redraws the extra info. The
 * options menu opens an edit screen for that info or deletes the workout after confirmation. When
 * the header photo loads, its detected face centre is posted as a sticky event.
 */
package com.dradatro.android.results.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutFacade;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.events.FaceCenterPointDetectedEvent;
import com.dradatro.android.results.events.WorkoutAdditionalInfoChangedEvent;
import com.dradatro.android.results.markdownparser.content.ContentItem;
import com.dradatro.android.results.service.GoogleFitDeleteService;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.FaceDetectorHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.results.util.sharinghandler.AfterWorkoutFragmentHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryDetailFragment extends ResultsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static final String KEY_REPS_OR_DURATION = "singleExerciseReps";
	public static final String KEY_WORKOUT_NAME = "workoutName";
	public static final String KEY_WORKOUT_ID = "workoutId";
	/**
	 * Id of the only loader, used by both initLoader and restartLoader.
	 */
	private static final int LOADER_COMPLETED_EXERCISES = 1;
	@BindView(R.id.history_detail_note)
	TextView note;
	@BindView(R.id.history_detail_note_divider)
	View noteDivider;
	@BindView(R.id.additional_info_location_container)
	View locationContainer;
	@BindView(R.id.additional_info_feeling_container)
	View feelingContainer;
	@BindView(R.id.additional_info_feeling_icon)
	ImageView feelingIcon;
	@BindView(R.id.additional_info_location_icon)
	ImageView locationIcon;
	@BindView(R.id.additional_info_location_description)
	TextView locationText;
	@BindView(R.id.additional_info_feeling_description)
	TextView feelingText;
	@BindView(R.id.additional_info_location_mood_divider)
	View locationMoodDivider;
	/**
	 * Taken from the arguments and replaced from the content provider in onEvent; while it is
	 * null, onViewCreated skips building the content.
	 */
	Workout.Row workout;
	@BindView(R.id.listElements)
	LinearLayout container;
	@BindView(2131952171)
	ImageView ivHeader;
	@BindView(R.id.header_liveworkout_header_timeText)
	TextView headerTime;
	@BindView(R.id.header_liveworkout_header_title)
	TextView headerTitle;

	@Nullable
	@BindView(R.id.app_bar_layout)
	AppBarLayout appbarLayout;

	@Nullable
	@BindView(R.id.detail_scroll_view)
	NestedScrollView scrollView;

	/**
	 * Copies of the workout's feeling and location, refreshed on every setAdditionalInfo call.
	 */
	protected int selectedFeeling;
	protected String selectedLocation;
	FaceDetectorHelper faceDetectorHelper;
	List<ContentItem> content;
	private long workoutId;
	private String workoutName;
	private boolean isSingleExerciseWorkout;
	/**
	 * Key for the photo lookup in loadWorkoutImage; it is only set when the arguments carry a
	 * workout.
	 */
	private String workoutSampleId;
	/**
	 * Placed in front of the workout name in the header for single-exercise workouts.
	 */
	private String givenRepsOrDuration;
	/**
	 * Created in onViewCreated; every inflate method below relies on it being set.
	 */
	private LayoutInflater inflater;

	/**
	 * Starts the delete service only when the user's Google Fit flag is set, passing the workout
	 * id.
	 */
	private void deleteFromGoogleFit() {
		if (User.getInstance().googleFitConnected.get()) {
			getActivity().startService(new Intent(getActivity(), GoogleFitDeleteService.class)
					.putExtra("extra_workout_id", workoutId));
		}
	}

	private void deleteWorkout() {
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.delete_workout))
				.setMessage(getString(R.string.delete_workout_confirmation))
				.setPositiveButton(com.dradatro.android.common.R.string.delete, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The workoutId field is still set after this row is deleted, so
						// deleteFromGoogleFit can pass it to the service.
						WorkoutContentProviderManager.getInstance(getActivity()).deleteWorkout(workoutId);
						deleteFromGoogleFit();
						SyncUtils.requestSync(getActivity(), 2);
						// Leaves the screen once the workout it shows has been deleted; Cancel
						// only closes the dialog.
						getActivity().onBackPressed();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Groups consecutive cursor rows into rounds, so it relies on rows arriving ordered by round.
	 * The last row's round gives the total for the "x of y" header. Example: rounds 0,0,1,1 with
	 * durations 30000, 20000, 40000 and 10000 ms give lastRound 1, a header for round 1 of 2
	 * lasting 50 s followed by its two exercises, then a header for round 2 of 2 lasting 50 s. An
	 * empty cursor fails moveToLast and adds nothing.
	 */
	private void inflateExerciseItems(Cursor cursor) {
		if (cursor.moveToLast()) {
			int lastRound = cursor.getInt(cursor.getColumnIndex("round"));
			cursor.moveToFirst();
			List<CompletedExercise.Row> currentRound = new ArrayList<>();
			int currentDurationInSeconds = 0;
			int currentRoundIt = 0;
			while (!cursor.isAfterLast()) {
				CompletedExercise.Row row = CompletedExercise.Row.fromCursor(cursor);
				row.name = cursor.getString(cursor.getColumnIndex("name"));
				// A row with round 0 never starts a new group, and a change of round first flushes
				// the rows collected so far.
				if (row.round != currentRoundIt && row.round != 0) {
					inflateRoundItem(currentDurationInSeconds, currentRoundIt, lastRound);
					inflateExerciseItems(currentRound);
					currentRound.clear();
					currentDurationInSeconds = 0;
					currentRoundIt = row.round;
				}
				currentRound.add(row);
				// Durations are in milliseconds and each row is truncated to whole seconds before
				// summing, so 1500 ms counts as 1 s.
				currentDurationInSeconds += row.duration / 1000;
				cursor.moveToNext();
			}
			// The loop only flushes a round when the next one starts, so the last round is written
			// out here.
			inflateRoundItem(currentDurationInSeconds, currentRoundIt, lastRound);
			inflateExerciseItems(currentRound);
		}
	}

	private void inflateExerciseItems(List<CompletedExercise.Row> exercisesOfRound) {
		for (CompletedExercise.Row row : exercisesOfRound) {
			View view = inflater.inflate(R.layout.view_workout_exercise_list_row, null);
			// For a duration exercise, repsOrDuration is milliseconds shown as whole seconds plus
			// the short seconds suffix, so 45000 gives "45" and the suffix; otherwise it is shown
			// as a count.
			String exerciseReps = row.isDurationExercise.booleanValue() ? row.repsOrDuration / 1000 + getActivity().getString(com.dradatro.android.common.R.string.second_short) : String.valueOf(row.repsOrDuration);
			((TextView) view.findViewById(R.id.rounds_exercise_name)).setText(exerciseReps + " " + row.name);
			((TextView) view.findViewById(R.id.rounds_exercise_duration)).setText(DradatroBaseFormatter.formatDuration(row.duration));
			container.addView(view);
		}
	}

	/**
	 * Round numbers are zero-based and shown one-based: currentRoundIt 0 with lastRound 2 passes 1
	 * and 3 to the placeholder. The seconds are turned back into milliseconds for the formatter.
	 */
	private void inflateRoundItem(int durationInSeconds, int currentRoundIt, int lastRound) {
		View view = inflater.inflate(R.layout.view_workout_round_list_row, null);
		((TextView) view.findViewById(R.id.round_number_text_view)).setText(getActivity().getString(R.string.round_placeholder,
				currentRoundIt + 1, lastRound + 1));
		((TextView) view.findViewById(R.id.round_duration_text_view)).setText(DradatroBaseFormatter.formatDuration(durationInSeconds * 1000));
		container.addView(view);
	}

	/**
	 * Reuses the round row layout and passes warmupDuration unchanged to the formatter.
	 */
	private void inflateWarmupItem() {
		View view = inflater.inflate(R.layout.view_workout_round_list_row, null);
		((TextView) view.findViewById(R.id.round_number_text_view)).setText(getString(com.dradatro.android.common.R.string.warmup));
		((TextView) view.findViewById(R.id.round_duration_text_view)).setText(DradatroBaseFormatter.formatDuration(workout.warmupDuration));
		container.addView(view);
	}

	private void loadWorkoutImage() {
		final Photo.Row photoRow = WorkoutContentProviderManager.getInstance(getActivity()).getPhoto(workoutSampleId);
		if (photoRow != null) {
			// Prefers the remote URL and falls back to the local URI only when the remote one is
			// null.
			String imageUrlFromResultsApi = photoRow.remoteUrl == null ? photoRow.localUri : photoRow.remoteUrl;
			Glide.with(getActivity()).load(imageUrlFromResultsApi).l().b(R.drawable.avatar_default).into(new BitmapImageViewTarget(ivHeader) {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					// super puts the bitmap into ivHeader before face detection runs on the same
					// bitmap.
					super.onResourceReady(resource, glideAnimation);
					faceDetectorHelper.detectFaceCenterPoint(resource, new FaceDetectorHelper.OnFaceCenterPointDetectorListener() {
						@Override
						public void onFaceCenterPointDetected(PointF centerPoint) {
							if (centerPoint == null) {
								// A missing face is sent as (-1, -1), so subscribers always
								// receive a point.
								centerPoint = new PointF(-1, -1);
							}
							// Posted as sticky, so a subscriber that registers later still
							// receives the latest centre point.
							EventBus.getDefault().postSticky(new FaceCenterPointDetectedEvent(centerPoint));
						}
					});
				}
			});
		} else {
			// Without a photo the header falls back to the first completed exercise's bundled
			// image; with no workout or no completed exercises it is left unchanged.
			if (workout == null) {
				return;
			}
			List<?> completedExercises = WorkoutContentProviderManager.getInstance(getActivity()).getCompletedExercises(workout.id);
			if (completedExercises.isEmpty()) {
				return;
			}
			CompletedExercise.Row completedExerciseRow = (CompletedExercise.Row) completedExercises.get(0);
			String name = completedExerciseRow.name;
			String legNamePostfix = "";
			// legNamePostfix is only used for its length of two, so both "_l" and "_r" are
			// stripped: "lunge_r" becomes "lunge".
			if (name.endsWith("_l") || name.endsWith("_r")) {
				legNamePostfix = "_l";
				name = name.substring(0, name.length() - legNamePostfix.length());
			}
			String assetPath = AssetUtil.getExerciseImagePath(name);
			Bitmap bitmap = AssetUtil.loadBitmap(getActivity(), assetPath);
			ivHeader.setImageBitmap(bitmap);
		}
	}

	/**
	 * Puts only the workout id in the arguments; onViewCreated builds the content only when a
	 * Workout.Row is also stored under "key_extra_workout".
	 */
	public static HistoryDetailFragment newInstance(long workoutId) {
		HistoryDetailFragment fragment = new HistoryDetailFragment();
		Bundle args = new Bundle();
		args.putLong(KEY_WORKOUT_ID, workoutId);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Dereferences workout, so it must be non-null. The note, feeling and location views are each
	 * shown only when their value is present, and the method ends by reloading the header image.
	 */
	private void setAdditionalInfo() {
		note.setVisibility(workout.note != null && workout.note.length() > 0 ? View.VISIBLE : View.GONE);
		note.setText(workout.note);


		selectedFeeling = workout.feeling;
		selectedLocation = workout.location;
		if(selectedFeeling > 0) {
			feelingContainer.setVisibility(View.VISIBLE);
			feelingIcon.setImageResource(ResultsUtils.getFeelingIcon(selectedFeeling));
			feelingText.setText(ResultsUtils.getFeelingText(selectedFeeling));
		} else {
			feelingContainer.setVisibility(View.GONE);
		}

		if(selectedLocation != null && selectedLocation.length() > 0) {
			locationContainer.setVisibility(View.VISIBLE);
			locationIcon.setSelected(true);
			locationIcon.setImageResource(ResultsUtils.getLocationIcon(selectedLocation));
			setImageViewTint(locationIcon, true);
			locationText.setText(ResultsUtils.getLocationText(selectedLocation));

		} else {
			locationContainer.setVisibility(View.GONE);
		}

		// Reads the workout fields directly, so any non-null location counts here; noteDivider
		// then needs both a note and a location or feeling.
		final boolean hasLocationOrMood = (workout.location != null || workout.feeling > 0);
		noteDivider.setVisibility(workout.note != null && workout.note.length() > 0 && hasLocationOrMood ? View.VISIBLE : View.GONE);
		// locationMoodDivider stays hidden for single-exercise workouts even when a location or
		// feeling exists.
		locationMoodDivider.setVisibility(hasLocationOrMood && !isSingleExerciseWorkout ? View.VISIBLE : View.GONE);

		loadWorkoutImage();
	}

	/**
	 * Tints only below API 21, white when toWhite is set and otherwise the results primary colour;
	 * on newer versions it does nothing.
	 */
	private void setImageViewTint(ImageView imageView, boolean toWhite) {
		if (Build.VERSION.SDK_INT < 21) {
			imageView.setColorFilter(ContextCompat.getColor(getActivity(), toWhite ? com.dradatro.android.onboarding.R.color.white : R.color.results_primary_color));
		}
	}

	/**
	 * Opens a single-fragment activity that hosts SharingNavigatorFragment. Its fragment list
	 * holds only AdditionalInfoFragment, and it receives the edit flag and the workout id. onEvent
	 * refreshes this screen when a WorkoutAdditionalInfoChangedEvent arrives.
	 */
	private void showAdditionalInfoScreen() {
		final Bundle bundle = new Bundle();
		bundle.putLong("EXTRA_WORKOUT_ID", workoutId);
		bundle.putBoolean("editAdditionalInfo", true);
		bundle.putSerializable("extra_handler_class", AfterWorkoutFragmentHandler.class);
		bundle.putStringArrayList("key_fragment_list", new ArrayList<>(Arrays.asList(AdditionalInfoFragment.class.getName())));

		Intent intent = TranslucentStatusBarSingleFragmentActivity.getStartIntent(getActivity(),
				SharingNavigatorFragment.class, bundle);
		startActivity(intent);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] params = new String[] {
				ResultsContentProvider.COMPLETED_EXERCISES_QUERY,
				String.valueOf(workoutId)
		};
		// Sends the named completed-exercises query through the raw-SQL URI: "rawQuery" is the
		// selection, and the query name and workout id are the selection arguments.
		return new CursorLoader(getActivity(), WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery", params, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the detector that onViewCreated creates for each new view.
		faceDetectorHelper.release();
	}

	/**
	 * Because the subscription is sticky, an event posted while this fragment was stopped is
	 * delivered when onStart registers it. It runs on the posting thread.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
	public void onEvent(WorkoutAdditionalInfoChangedEvent event) {
		// Removing the sticky event stops it from being delivered again at the next registration.
		EventBus.getDefault().removeStickyEvent(event);
		workout = WorkoutContentProviderManager.getInstance(getActivity()).getWorkout(workoutId);
		setAdditionalInfo();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		inflateExerciseItems(data);
	}

	/**
	 * Nothing needs clearing, because onLoadFinished reads the whole cursor and keeps no reference
	 * to it.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.results_history_menu_edit_additional_info:
				showAdditionalInfoScreen();
				// The edit item returns the superclass result, while delete reports the item as
				// handled.
				return super.onOptionsItemSelected(item);
			case R.id.results_history_menu_delete:
				deleteWorkout();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.results_history_menu_delete);

		// The delete item is hidden while no workout is loaded and for training-plan workouts.
		item.setVisible(workout != null && !workout.workoutType.equals("training_plan"));
	}

	@Override
	public void onStart() {
		super.onStart();
		ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "history_detail");
		// Paired with unregister in onStop, so events are received only while the fragment is
		// started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().show();
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(null);
		// The arguments are read first because workoutId and workout are used by everything that
		// follows.
		if(getArguments() != null) {
			workoutId = getArguments().getLong(KEY_WORKOUT_ID);
			workoutName = getArguments().getString(KEY_WORKOUT_NAME);
			givenRepsOrDuration = getArguments().getString(KEY_REPS_OR_DURATION);
			workout = (Workout.Row) getArguments().getSerializable("key_extra_workout");
			if (workout != null) {
				workoutSampleId = workout.sampleId;
			}
		}
		// Both helpers must exist before setAdditionalInfo and loadWorkoutImage use them.
		inflater = LayoutInflater.from(getActivity());
		faceDetectorHelper = new FaceDetectorHelper(getActivity());
		if (workout != null) {
			isSingleExerciseWorkout = workout.workoutType.equals("single_exercise");
			setAdditionalInfo();
			if(workout.warmupDuration > 0){
				inflateWarmupItem();
			}

			if(!isSingleExerciseWorkout) {
				// On a fresh start initLoader reuses an existing loader; after recreation
				// restartLoader discards it and runs the query again.
				if (savedInstanceState == null) {
					getLoaderManager().initLoader(LOADER_COMPLETED_EXERCISES, null, this);
				} else {
					getLoaderManager().restartLoader(LOADER_COMPLETED_EXERCISES, null, this);
				}
			}

			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
					DateUtils.formatDateTime(getActivity(), workout.startTimestamp, DateUtils.FORMAT_SHOW_DATE));
			// For a single exercise, reps "20" and name "X" give the header "20 X".
			headerTitle.setText(isSingleExerciseWorkout ? givenRepsOrDuration + " " + workoutName : workoutName);

			headerTime.setText(DradatroBaseFormatter.formatDuration(workout.duration));
		}
		loadWorkoutImage();
	}
}
