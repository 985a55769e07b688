/*
 * Plays exercise videos for one exercise, or for a list that a fitness-test controller steps
 * through. The video shows on the phone's view or on a cast presentation's view. onResume reads
 * the launch extras and refreshes the rows; if a full video is missing it starts the download
 * screen, otherwise setupPlayer builds the controller, loads the video and starts a looping
 * background track. VideoPresentationReadyEvent switches between the phone and cast views. Both
 * prepared listeners seek once to videoPosition, which onPause, onStop and the event handler
 * capture and the instance state saves.
 */
package com.dradatro.android.results.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.VoiceFeedbackObservable;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.activities.workout.FitnessTestWorkoutActivity;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.ShowVideoPresentationEvent;
import com.dradatro.android.results.events.VideoPresentationReadyEvent;
import com.dradatro.android.results.remote.cast.CastVideoPresentation;
import com.dradatro.android.results.remote.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.videoController.AbstractVideoControllerView;
import com.dradatro.android.results.ui.videoController.FitnessTestVideoControllerView;
import com.dradatro.android.results.ui.videoController.SimpleVideoControllerView;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseVideoFileUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import gueei.binding.IObservable;
import gueei.binding.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends DradatroBaseFragmentActivity implements
        FitnessTestVideoControllerView.FitnessTestVideoCallbacks,
        SimpleVideoControllerView.SimpleVideoCallbacks {

    private static final String KEY_EXERCISE_ID = "EXTRA_EXERCISE_ID";
    private static final String KEY_EXERCISE_LIST = "EXTRA_EXERCISE_LIST";
    private static final String KEY_EXERCISE_NUMERIC_ID = "EXTRA_EXERCISE_NUMERIC_ID";
    private static final String KEY_TYPE = "EXTRA_TYPE";
    private static final String KEY_SHOW_WORKOUT_TIME = "EXTRA_SHOW_WORKOUT_TIME";
    private static final String KEY_VIDEO_INDEX = "EXTRA_VIDEO_INDEX";
    private static final String KEY_START_FITNESS_TEST = "EXTRA_START_FITNESS_TEST";
    private static final String KEY_IS_FITNESS_TEST = "EXTRA_IS_FITNESS_TEST";

    private static final String BUNDLE_VIDEO_INDEX = "BUNDLE_VIDEO_INDEX";
    private static final String BUNDLE_VIDEO_POSITION = "BUNDLE_VIDEO_POSITION";

    private static final String EVENT_LABEL_EXERCISE_VIDEO_PLAYBACK = "exercise_video_playback";
    private static final String EVENT_LABEL_FITNESS_TEST_VIDEO_PLAYER = "fitness_test_video_player";

    /**
     * TYPE_NONE is what onResume gets when the type extra is absent; the list type works out to 2.
     */
    private static final int TYPE_NONE = -1;
    private static final int TYPE_SINGLE_EXERCISE = 1;
    private static final int TYPE_EXERCISE_LIST = TYPE_SINGLE_EXERCISE + 1;

    @Nullable
    @Bind(R.id.view_video)
    protected FastVideoView phoneVideoView;
    @Nullable
    @Bind(R.id.root)
    protected RelativeLayout rootLayout;
    @Nullable
    @Bind(R.id.image)
    protected ImageView imageView;

    private AbstractVideoControllerView controllerView;

    /**
     * Kept in a field so that the same instance passed to subscribe in onResume can be passed to
     * unsubscribe in onPause.
     */
    private Observer voiceFeedbackObserver =
            (observable, o) -> onVoiceFeedbackChanged(observable, o);

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private MenuItem soundMenuItem;
    private ArrayList<Exercise.Row> exerciseRows;
    private CastVideoPresentation castPresentation;
    private WorkoutMediaRouteHelper mediaRouteHelper;

    private int videoIndex;
    private int videoPosition;
    private int type;

    private String exerciseId;
    private Integer exerciseNumericId;
    private String trackingId;
    private String videoPath;

    private boolean skipPlayback;
    private boolean portraitLocked;
    private boolean startFitnessTest;

    public static Intent createSingleExerciseIntent(Context context, String exerciseId,
                                                    Integer exerciseNumericId, boolean showWorkoutTime) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_SINGLE_EXERCISE);
        intent.putExtra(KEY_EXERCISE_ID, exerciseId);
        intent.putExtra(KEY_EXERCISE_NUMERIC_ID, exerciseNumericId);
        intent.putExtra(KEY_SHOW_WORKOUT_TIME, showWorkoutTime);

        return intent;
    }

    /**
     * The list is put in as a Serializable extra; onResume reads it back with getSerializableExtra
     * and replaces its rows with fresh ones from the content provider.
     */
    public static Intent createExerciseListIntent(Context context, ArrayList<Exercise.Row> exerciseList,
                                                  int videoIndex, boolean startFitnessTest, boolean isFitnessTest) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_EXERCISE_LIST);
        intent.putExtra(KEY_EXERCISE_LIST, exerciseList);
        intent.putExtra(KEY_VIDEO_INDEX, videoIndex);
        intent.putExtra(KEY_START_FITNESS_TEST, startFitnessTest);
        intent.putExtra(KEY_IS_FITNESS_TEST, isFitnessTest);

        return intent;
    }

    private void finishOnClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void setSoundIcon(Drawable drawable) {
        soundMenuItem.setIcon(drawable);
    }

    /**
     * Restarts the background loop once voice feedback reaches STOP, unless some music is already
     * active.
     */
    private void onVoiceFeedbackChanged(IObservable iObservable, Collection collection) {
        if (((VoiceFeedbackObservable) iObservable).getPlaybackState() == VoiceFeedbackObservable.PlaybackState.STOP && !isAudioPlaying()) {
            playMusic();
        }
    }

    /**
     * videoPath is recorded only after setVideoPath succeeds, so setupCastPresentation can later
     * reload that same file on the cast view; any exception leaves videoPath unchanged and only
     * shows a toast.
     */
    private void loadVideo(String uri) {
        try {
            FastVideoView tempVideoView = getActiveVideoView();

            if (tempVideoView != null) {
                tempVideoView.setVideoPath(uri);
                videoPath = uri;
            }
        } catch (Exception ex) {
            Toast.makeText(this, "Video File not found", Toast.LENGTH_SHORT).show();
        }
    }

    final void onStartTestClick(DialogInterface dialogInterface, int i) {
        startFitnessTestWorkout();
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The controller is attached only when the video is prepared, so the controls appear
            // with a ready player.
            phoneVideoView.setMediaController(controllerView);

            // The saved position is used for one prepare only: with 12000 ms stored in onPause,
            // the video seeks to 12000 and the field drops to 0, so a later prepare starts from
            // the beginning.
            if (videoPosition != 0) {
                mediaPlayer.seekTo(videoPosition);
                videoPosition = 0;
            }

            mediaPlayer.start();
        }
    };

    private void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        portraitLocked = true;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Expects onResume to have set type, exerciseId and exerciseRows; with any other type neither
     * case runs and no controller is built.
     */
    private void setupPlayer() {
        // set and load video uri
        String exerciseId = null;
        String eventLabel = null;

        switch (type) {
            case TYPE_SINGLE_EXERCISE:
                exerciseId = this.exerciseId;
                Uri uri = ExerciseVideoFileUtil.getVideoUri(this, this.exerciseId, true);
                controllerView =
                        new SimpleVideoControllerView(this, this, uri.getPath(), isShowWorkoutTime(), false);

                loadVideo(uri.getPath());
                eventLabel = EVENT_LABEL_EXERCISE_VIDEO_PLAYBACK;
                break;
            case TYPE_EXERCISE_LIST:
                // A stored index of 0 counts as unset, so a restored 0 is replaced by the intent's
                // index; with an intent index of 3, a restored 0 becomes 3.
                if (videoIndex == 0) {
                    videoIndex = getIntent().getIntExtra(KEY_VIDEO_INDEX, 0);
                }

                controllerView = new FitnessTestVideoControllerView(this,
                        exerciseRows.toArray(new Exercise.Row[exerciseRows.size()]), videoIndex, this, false, !isPortrait());
                ((FitnessTestVideoControllerView) controllerView).setImageView(imageView);
                // videoIndex must lie within exerciseRows, or get throws.
                exerciseId = exerciseRows.get(videoIndex).id;
                Uri videoPath = ExerciseVideoFileUtil.getVideoUri(this, exerciseId, true);
                loadVideo(videoPath.getPath());
                eventLabel = EVENT_LABEL_FITNESS_TEST_VIDEO_PLAYER;
                break;
        }

        // set up controller and show controls
        setControllerStatusListener();

        // While portrait is locked for casting, the controls stay visible and the exercise's still
        // image is shown.
        if (portraitLocked) {
            controllerView.setHidingEnabled(false);
            if (imageView != null) {
                imageView.setImageBitmap(AssetUtil.loadBitmap(this, AssetUtil.getExerciseImagePath(exerciseId)));
            }
        }

        if (!isAudioPlaying()) {
            // start music playback
            playMusic();
        }

        // The tracking id is fetched once and kept across resumes, so the report in finish uses
        // the same id as the screen view.
        if (TextUtils.isEmpty(trackingId)) {
            trackingId = ResultsTrackingHelper.getInstance().getTrackingId();
        }

        ResultsTrackingHelper.getInstance().reportScreenView(this, eventLabel);
        updateSoundIcon();
    }

    private void startFitnessTestWorkout() {
        FitnessTestWorkoutData testWorkoutData =
                WorkoutDataHandler.getFitnessTestWorkoutData(this, "body_transformation_12_weeks-version_1", ResultsUtils.getFitnessTestVariant());

        WorkoutData warmUpData = WorkoutDataHandler.getStandaloneData(this, "warm_up");
        // finish runs first and reports the current playback before the test workout starts.
        finish();
        startActivity(FitnessTestWorkoutActivity.getFitnessTestIntent(this, warmUpData, testWorkoutData,
                "assessment_test_loose_body_weight"));
    }

    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Yes starts the fitness test, no closes this screen.
        dialogBuilder.setMessage(R.string.fitness_test_start_dialog)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> onStartTestClick(dialogInterface, i))
                .setNegativeButton(R.string.no, (dialogInterface, i) -> finishOnClick(dialogInterface, i))
                .show();
    }

    /**
     * Returns true while finishing so that callers never start music on a closing activity.
     * isMusicActive reports any music on the device, including this activity's own loop.
     */
    private boolean isAudioPlaying() {
        if (isFinishing()) {
            return true;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        return audioManager.isMusicActive();
    }

    /**
     * The player is built and prepared synchronously only once and then reused; every call
     * restarts it. skipPlayback suppresses everything. The stored mute setting is applied before
     * the first start.
     */
    private void playMusic() {
        if (!skipPlayback) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName()
                            + "/" + R.raw.exercise_play_loop));
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                    boolean isMuted = ResultsSettings.getInstance().musicMuted.get();

                    if (isMuted) {
                        muteMusic();
                    } else {
                        unmuteMusic();
                    }
                }

                mediaPlayer.start();
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    private void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void releaseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the next playMusic build a new player.
            mediaPlayer = null;
        }
    }

    private void muteMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
            updateSoundIcon();
        }
    }

    private void unmuteMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
            updateSoundIcon();
        }
    }

    private boolean isShowWorkoutTime() {
        return getIntent().getBooleanExtra(KEY_SHOW_WORKOUT_TIME, false);
    }

    /**
     * castPresentation may be null, which passes null to the controller as its listener.
     */
    private void setControllerStatusListener() {
        if (controllerView != null) {
            controllerView.setOnStatusListener(castPresentation);
        }
    }

    /**
     * A cast session takes over playback: the background loop is released and the activity is held
     * in portrait; castPreparedListener then seeks and starts the cast video.
     */
    private void setupCastPresentation() {
        if (videoPath != null) {
            castPresentation.getVideoView().setVideoPath(videoPath);
        }

        if (!isPortrait()) {
            releaseMusic();
            lockPortrait();
        }

        castPresentation.getVideoView().setOnPreparedListener(castPreparedListener);
    }

    /**
     * Releases the loop and asks for landscape when casting ends while the activity is in
     * portrait.
     */
    private void unlockLandscape() {
        if (isPortrait()) {
            releaseMusic();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private FastVideoView getActiveVideoView() {
        // The cast view takes priority whenever a presentation is set.
        return castPresentation != null ? castPresentation.getVideoView() : phoneVideoView;
    }

    private final MediaPlayer.OnPreparedListener castPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // onPause removes the controller from its parent, so it is put back into rootLayout
            // here when the cast video is prepared again.
            if (controllerView.getParent() == null) {
                rootLayout.addView(controllerView);
            }

            castPresentation.getVideoView().setMediaController(controllerView);

            if (videoPosition != 0) {
                mediaPlayer.seekTo(videoPosition);
                videoPosition = 0;
            }

            mediaPlayer.start();
        }
    };

    private void updateSoundIcon() {
        // Needs both the menu item and the controller; onPrepareOptionsMenu calls this again once
        // the item exists.
        if (soundMenuItem != null && controllerView != null) {
            Resources.Theme theme = getTheme();

            final Drawable drawable =
                    ResourcesCompat.getDrawable(getResources(),
                            controllerView.isMuted() ? R.drawable.ic_sound_off : R.drawable.ic_sound_on, theme);
            drawable.setColorFilter(getResources().getColor(R.color.toolbar_font), PorterDuff.Mode.SRC_ATOP);
            // Setting the icon is posted to mainThreadHandler instead of being applied directly.
            mainThreadHandler.post(() -> setSoundIcon(drawable));
        }
    }

    public void hideSystemUi() {
        // Only on API 19 and later and only in landscape, where immersive fullscreen also hides
        // the action bar; showSystemUi undoes it under the same conditions.
        if (Build.VERSION.SDK_INT >= 19 && !isPortrait()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);

            getSupportActionBar().hide();
        }
    }

    public void showSystemUi() {
        if (Build.VERSION.SDK_INT >= 19 && !isPortrait()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getSupportActionBar().show();
        }
    }

    // *****************************
    // ** activity lifecycle
    // *****************************

    @Override
    public void onAllChaptersFinished() {
        // Assumes the list controller whenever startFitnessTest is set. When updateMuteIcon()
        // returns true the test starts at once; otherwise the user is asked.
        if (!startFitnessTest) {
            finish();
        } else if (((FitnessTestVideoControllerView) controllerView).updateMuteIcon()) {
            startFitnessTestWorkout();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Starts the loop only if no music is active, so the track is not started twice.
        if (!isAudioPlaying()) {
            playMusic();
        }
    }

    @Override
    public void onPlaybackPaused() {
        pauseMusic();
    }

    @Override
    public void onCloseRequested() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        // Reports only when the controller has a media player. For a list, the id comes from the
        // controller's current video index.
        if (controllerView != null && controllerView.getMediaPlayer() != null) {
            String id = type == TYPE_SINGLE_EXERCISE ? exerciseId : exerciseRows.get(((FitnessTestVideoControllerView) controllerView).getVideoIndex()).id;
            ResultsTrackingHelper.getInstance().reportVideoPlayback(this,
                    id, controllerView.getMediaPlayer().getCurrentPosition(), controllerView.getMediaPlayer().getDuration(), trackingId);
        }

        super.finish();
    }

    @Override
    public void onMuted() {
        muteMusic();
    }

    @Override
    public void onUnmuted() {
        unmuteMusic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the download screen started from onResume; after an OK result onResume
        // runs again and re-checks the downloads.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                // videos were not downloaded
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Mirrors onAllChaptersFinished for the back key, but checks the controller type before
        // casting it.
        if (controllerView instanceof FitnessTestVideoControllerView && startFitnessTest) {
            if (((FitnessTestVideoControllerView) controllerView).updateMuteIcon()) {
                startFitnessTestWorkout();
            } else {
                showExitDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the list position; onResume then rebuilds the player from these values.
            videoIndex = savedInstanceState.getInt(BUNDLE_VIDEO_INDEX, 0);
            videoPosition = savedInstanceState.getInt(BUNDLE_VIDEO_POSITION, 0);
        }

        initContentView(R.layout.activity_video);
        ButterKnife.bind(this, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This intent, pointing to MainActivity, is handed to the media route helper.
        Intent intent = new Intent(this, MainActivity.class);

        if (ResultsUtils.isCastEnabled()) {
            mediaRouteHelper = new WorkoutMediaRouteHelper(this, intent);
        }

        setTitle(null);

        if (phoneVideoView != null) {
            phoneVideoView.setOnPreparedListener(preparedListener);
        }

        EventBus.getDefault().register(this);
        // Posted sticky so that subscribers registering later still see that the video screen is
        // showing; onDestroy posts false.
        EventBus.getDefault().postSticky(new ShowVideoPresentationEvent(true));

        // while casting, the activity is kept in portrait
        if (castPresentation != null) {
            if (!isPortrait()) {
                // skip the background music when coming from landscape
                skipPlayback = true;
            }
            lockPortrait();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the controller's playback and releases the background loop only when a controller
        // was built.
        if (controllerView != null) {
            controllerView.stopPlayback();
            releaseMusic();
        }

        EventBus.getDefault().unregister(this);

        // During a configuration change the sticky true event is left in place.
        if (!isChangingConfigurations()) {
            EventBus.getDefault().postSticky(new ShowVideoPresentationEvent(false));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPresentationReadyEvent event) {
        // The position is read from the view that was active before the switch, so playback
        // continues where it was on the other screen.
        FastVideoView activeVideoView = getActiveVideoView();

        if (activeVideoView != null) {
            videoPosition = activeVideoView.getCurrentPosition();
        }

        castPresentation = event.getPresentation();

        if (castPresentation != null) {
            setupCastPresentation();
        } else {
            unlockLandscape();
        }

        // Re-points the controller's status listener at the new presentation, or at null when
        // casting ended.
        setControllerStatusListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            case R.id.action_sound:
                // After toggling mute, control falls through to default, so the value returned by
                // super becomes the result.
                controllerView.onMuteClicked();
                updateSoundIcon();
                // fall through
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pause player and remove controller
        if (controllerView != null) {
            controllerView.hide();
            // The controller is detached so that castPreparedListener can add it to rootLayout
            // again.
            ViewGroup parent = (ViewGroup) controllerView.getParent();
            if (parent != null) {
                parent.removeView(controllerView);
            }

            pauseMusic();
        }

        FastVideoView activeVideoView = getActiveVideoView();

        // A position of 0 does not overwrite one captured earlier.
        if (activeVideoView != null && activeVideoView.getCurrentPosition() != 0) {
            videoPosition = activeVideoView.getCurrentPosition();
        }

        // Pairs with the subscribe in onResume, which happens only when the player was set up.
        VoiceFeedbackObservable.getInstance().unsubscribe(voiceFeedbackObserver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each prepare, so the sound item is looked up again and its icon
        // refreshed.
        menu.clear();
        getMenuInflater().inflate(R.menu.video_menu, menu);

        if (mediaRouteHelper != null) {
            mediaRouteHelper.addMenuItems(menu);
        }

        soundMenuItem = menu.findItem(R.id.action_sound);
        updateSoundIcon();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isFitnessTest = false;

        if (getIntent().getExtras() != null) {
            // The extras are read again on every resume, including after returning from the
            // download screen.
            type = getIntent().getIntExtra(KEY_TYPE, TYPE_NONE);
            exerciseId = getIntent().getStringExtra(KEY_EXERCISE_ID);
            exerciseNumericId = getIntent().getIntExtra(KEY_EXERCISE_NUMERIC_ID, -1);
            exerciseRows = (ArrayList<Exercise.Row>) getIntent().getSerializableExtra(KEY_EXERCISE_LIST);
            isFitnessTest = getIntent().getBooleanExtra(KEY_IS_FITNESS_TEST, false);
            startFitnessTest = getIntent().getBooleanExtra(KEY_START_FITNESS_TEST, true);
        }

        ArrayList<Integer> missingVideoIds = new ArrayList<>();
        ArrayList<Integer> missingShortVideoIds = new ArrayList<>();

        // For a single exercise, exerciseRows is replaced by that one row only when its video is
        // missing.
        if (exerciseId != null) {
            Exercise.Row row = ExerciseContentProviderManager.getInstance(this).getExerciseById(exerciseId);

            if (!row.isVideoDownloaded(this)) {
                missingVideoIds.add(exerciseNumericId);
                exerciseRows = new ArrayList<>();
                exerciseRows.add(row);
            }
        } else {
            List<String> exerciseRowsIds = new ArrayList<>();

            // This branch expects exerciseRows from the list intent to be non-null.
            for (Exercise.Row exerciseRow : exerciseRows) {
                exerciseRowsIds.add(exerciseRow.id);
            }

            List<Exercise.Row> exerciseList = ExerciseContentProviderManager.getInstance(getApplicationContext())
                    .getExercisesByIds(exerciseRowsIds.toArray(new String[exerciseRows.size()]));

            // The rows are replaced by the provider's fresh rows, in the order that
            // getExercisesByIds returns them; videoIndex indexes into this refreshed list.
            exerciseRows.clear();
            exerciseRows.addAll(exerciseList);

            for (Exercise.Row exerciseRow : exerciseRows) {
                if (!exerciseRow.isVideoDownloaded(this)) {
                    missingVideoIds.add(exerciseRow.numericId);
                }
            }

            // check also if all of the warmup exercises short videos are also downloaded
            if (isFitnessTest) {
                for (Exercise.Row exerciseRow : WorkoutDataHandler.getStandaloneData(this, "warm_up").getTrainingDayExercises().values()) {
                    // A warm-up exercise is listed for its short video only if its full video is
                    // not already missing.
                    if (!exerciseRow.isShortVideoDownloaded(this) && !missingVideoIds.contains(exerciseRow.numericId)) {
                        missingShortVideoIds.add(exerciseRow.numericId);
                    }
                }

            }
        }

        // Only missing full videos start the download; missing short videos are passed along but
        // do not start it on their own.
        if (missingVideoIds.size() > 0) {
            startActivityForResult(VideoDownloadActivity.getStartIntent(this, missingVideoIds, missingShortVideoIds), 1);
        } else {
            setupPlayer();
            VoiceFeedbackObservable.getInstance().subscribe(voiceFeedbackObserver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (controllerView instanceof FitnessTestVideoControllerView) {
            // The index is saved only for the list controller; a single exercise needs none.
            outState.putInt(BUNDLE_VIDEO_INDEX, ((FitnessTestVideoControllerView) controllerView).getVideoIndex());
        }

        // Saves the position captured by the last pause, stop or view switch.
        outState.putInt(BUNDLE_VIDEO_POSITION, videoPosition);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mediaRouteHelper != null) {
            mediaRouteHelper.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mediaRouteHelper != null) {
            mediaRouteHelper.onStop();
        }

        if (controllerView != null) {
            // keep the last seen exercise index
            if (type == TYPE_EXERCISE_LIST) {
                // The list type always gets a FitnessTestVideoControllerView in setupPlayer, so
                // this cast holds.
                videoIndex = ((FitnessTestVideoControllerView) controllerView).getVideoIndex();
            }
        }

        FastVideoView activeVideoView = getActiveVideoView();

        if (activeVideoView != null) {
            // Unlike onPause, this stores the position even when it is 0.
            videoPosition = activeVideoView.getCurrentPosition();
        }
    }
}
