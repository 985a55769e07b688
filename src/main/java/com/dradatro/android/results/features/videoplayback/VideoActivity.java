/*
 * Plays an exercise video with a looping music track from the app's raw resources, on the phone's
 * own video view or, once one is delivered over the event bus, on a cast presentation's video
 * view. onResume reads the intent extras and sends the user to a download screen when the video
 * file is absent. Otherwise it builds the controller, sets the video path and starts the music,
 * and the prepared listeners then attach the controller, seek to the saved position and start the
 * video. savedPosition is shared by the lifecycle callbacks, the prepared listeners and the
 * saved-state bundle, so playback resumes where it stopped. The controller's callbacks drive the
 * music player, which is created lazily and released in stopMusic.
 */
package com.dradatro.android.results.features.videoplayback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.features.cast.CastVideoPresentation;
import com.dradatro.android.results.features.cast.chromecast.ShowVideoPresentationEvent;
import com.dradatro.android.results.features.cast.events.VideoPresentationReadyEvent;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.VideoDownloadActivity;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.common.settings.VoiceFeedbackObservable;

import gueei.binding.Observer;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends DradatroBaseFragmentActivity implements SimpleVideoControllerView.SimpleVideoCallbacks {

    /**
     * Bundle key for savedPosition, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String BUNDLE_VIDEO_POSITION = "BUNDLE_VIDEO_POSITION";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_EXERCISE_ID = "EXTRA_EXERCISE_ID";
    private static final String EXTRA_EXERCISE_NUMERIC_ID = "EXTRA_EXERCISE_NUMERIC_ID";
    private static final String EXTRA_SHOW_WORKOUT_TIME = "EXTRA_SHOW_WORKOUT_TIME";
    private static final String EXTRA_UI_SOURCE = "EXTRA_UI_SOURCE";
    /**
     * Only type value the switch in onResume handles; any other value, such as the -1 read when
     * EXTRA_TYPE is missing, falls to the default branch and is only logged.
     */
    private static final int EXTRA_TYPE_DEFAULT = 1;
    /**
     * Passed to setRequestedOrientation; 1 is the platform's portrait orientation constant.
     */
    private static final int PORTRAIT = 1;
    /**
     * Request code for VideoDownloadActivity; onActivityResult closes this screen unless that
     * result is RESULT_OK.
     */
    private static final int REQUEST_CODE_DOWNLOAD_VIDEO = 1;

    @Nullable
    @BindView(R.id.phone_videoview)
    public FastVideoView phoneVideoView;
    @Nullable
    @BindView(R.id.root)
    public RelativeLayout root;

    /**
     * Created in onCreate; updateMuteIcon posts the icon change through it, so it must exist
     * before the first updateMuteIcon call.
     */
    public Handler handler;

    /**
     * Set only by onEventMainThread; while non-null, getVideoView returns the presentation's view
     * instead of the phone view.
     */
    public CastVideoPresentation castVideoPresentation;
    public AbstractVideoControllerView controllerView;
    /**
     * Null until playMusicTrack builds it and again after stopMusic releases it.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;

    public int type;
    public MenuItem muteMenuItem;
    /**
     * Set whenever portrait is requested because a presentation exists; onResume then turns off
     * the controller's auto-hiding.
     */
    public boolean orientationForced;
    /**
     * Set when a presentation already exists in onCreate while the screen is not portrait; from
     * then on playMusicTrack returns without playing for this instance.
     */
    public boolean playbackSuppressed;

    /**
     * Position to resume at, captured in onPause, onStop and onEventMainThread; 0 means no seek,
     * and the prepared listeners reset it to 0 once used.
     */
    public int savedPosition;

    /**
     * Kept so a presentation that arrives later can load the same file.
     */
    public String videoPath; // Path of the video that was set on the video view

    @Nullable
    public String exerciseId;
    @Nullable
    public Integer exerciseNumericId;

    /**
     * Filled from the tracking reporter's metadataTarget in onResume when still empty.
     */
    public String screenSource;

    /**
     * Creates the intent that plays the video of the given exercise.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String exerciseId, @NonNull Integer exerciseNumericId, boolean videoSupportsExerciseTime, @NonNull String uiSource) {
        // The type is always EXTRA_TYPE_DEFAULT; the numeric id goes in as an int extra and
        // onResume reads it back with -1 as the default.
        final Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_TYPE, EXTRA_TYPE_DEFAULT);
        intent.putExtra(EXTRA_EXERCISE_ID, exerciseId);
        intent.putExtra(EXTRA_EXERCISE_NUMERIC_ID, exerciseNumericId);
        intent.putExtra(EXTRA_SHOW_WORKOUT_TIME, videoSupportsExerciseTime);
        intent.putExtra(EXTRA_UI_SOURCE, uiSource);
        return intent;
    }

    public final FastVideoView getVideoView() {
        // Can return null when there is no presentation and the layout has no phone view.
        return castVideoPresentation != null
                ? castVideoPresentation.videoView
                : phoneVideoView;
    }

    public final boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public final MediaPlayer.OnPreparedListener phonePreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer m) {
            // the phone video view is optional in the layout
            if (phoneVideoView!=null) {
                phoneVideoView.setMediaController(controllerView);
            }

            // Resetting to 0 keeps a later prepare of the same view from jumping back to this
            // position again.
            if (savedPosition != 0) {
                m.seekTo(savedPosition);
                savedPosition = 0;
            }

            m.start();
        }
    };

    public final MediaPlayer.OnPreparedListener castPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer m) {
            // onPause removes the controller from its parent, so this prepare adds it back under
            // root; the parent check avoids adding it twice.
            if (controllerView.getParent() == null && root != null) {
                root.addView(controllerView);
            }

            // The controller is attached to the presentation's view, not the phone view.
            castVideoPresentation.videoView.setMediaController(controllerView);

            if (savedPosition != 0) {
                m.seekTo(savedPosition);
                savedPosition = 0;
            }

            m.start();
        }
    };

    @Override
    public void closeClicked() {
        // The caller receives RESULT_CANCELED when the user closes the player.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A finishing activity counts as busy so music is not started during teardown; otherwise the
     * result is whether any music is active on the device.
     */
    public final boolean isAudioBusy() {
        if (isFinishing()) {
            return true;
        }

        if (audioManager == null) {
            // Looked up once and cached for later calls.
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }

        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Plays the looping music track in sync with the video position.
     */
    public final void playMusicTrack() {
        if (playbackSuppressed) {
            return;
        }

        try {
            // The first call builds a looping player on the music stream from the raw soundtrack,
            // prepares it synchronously and applies the stored mute preference: volume 0 when it
            // is true, 1 otherwise.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.results_soundtrack));
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();

                if (SevenDayTrialRuleset.getAppSettings().mutePreference.get()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0, 0);
                        updateMuteIcon();
                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1, 1);
                        updateMuteIcon();
                    }
                }
            }

            // Every call, with a new or reused player, seeks the music to the video's current
            // position; a video at 12000 starts the music at 12000.
            mediaPlayer.seekTo(getVideoView().getCurrentPosition());
            mediaPlayer.start();
        } catch (IOException e) {
            // An IOException from setting the data source or preparing ends the call without
            // starting music.
            AppLinks.M("VideoActivity", "playResultsMusicTrack", e);
        }
    }

    /**
     * Stops and releases the music player.
     */
    public final void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the next playMusicTrack build a fresh player.
            mediaPlayer = null;
        }
    }

    @SuppressWarnings("deprecation")
    public final void updateMuteIcon() {
        // Needs both the menu item from onPrepareOptionsMenu and the controller from onResume;
        // calls before either exists change nothing.
        if (muteMenuItem == null || controllerView == null) {
            return;
        }

        Resources.Theme theme = this.getTheme();
        // The icon follows the controller's muted flag, not the music player's volume.
        Drawable tempIcon = ResourcesCompat.getDrawable(getResources(), controllerView.muted ? R.drawable.ic_sound_off : R.drawable.ic_sound_on, theme);

        if (tempIcon != null) {
            tempIcon.setColorFilter(getResources().getColor(R.color.light_hint_tint), PorterDuff.Mode.SRC_ATOP);

            final Drawable finalIcon = tempIcon;
            // Posted through the handler made in onCreate, so the menu item is changed on that
            // thread's looper.
            handler.post(() -> muteMenuItem.setIcon(finalIcon));
        }
    }

    @Override
    public void muteClicked() {
        // Only the music is silenced; with no player nothing happens and the icon is not
        // refreshed.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
            updateMuteIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A download that did not return RESULT_OK closes the player; on success onResume runs
        // again and checks the file once more.
        if (requestCode == REQUEST_CODE_DOWNLOAD_VIDEO && resultCode != RESULT_OK) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        if (savedInstanceState != null) {
            // Restores the position stored by onSaveInstanceState so the prepared listeners can
            // seek to it.
            savedPosition = savedInstanceState.getInt(BUNDLE_VIDEO_POSITION, 0);
        }

        initContentView(R.layout.activity_video);

        ButterKnife.bind(this, this);

        // Keeps the screen on while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitle(null);

        if (phoneVideoView != null) {
            phoneVideoView.setOnPreparedListener(phonePreparedListener);
        }

        EventBus.getDefault().register(this);
        // Sticky, so subscribers that register later still receive it; onDestroy posts the false
        // counterpart.
        EventBus.getDefault().postSticky(new ShowVideoPresentationEvent(true));

        // Non-null here only if onEventMainThread has already run for this instance.
        if (castVideoPresentation != null) {
            if (!isPortrait()) {
                playbackSuppressed = true;
            }

            setRequestedOrientation(PORTRAIT);
            orientationForced = true;
        }

        Toolbar toolbar = getToolbar();

        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            AppLinks.Z1(this, navigationIcon, R.color.white);
            toolbar.setNavigationIcon(navigationIcon);
        }

        String uiSource = getIntent().getStringExtra(EXTRA_UI_SOURCE);
        // The played event is tracked only when the caller passed a UI source.
        if (uiSource != null) {
            Completable.i(() -> AppSessionTracker.getInstance().trackEvent("HowtoVideoPlayed", uiSource)).q(Schedulers.b).k().m();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (controllerView != null) {
            // The cast holds because onResume creates only SimpleVideoControllerView controllers.
            SimpleVideoControllerView simpleControllerView = (SimpleVideoControllerView) controllerView;
            // drop the controller's pending messages
            simpleControllerView.handler.removeMessages(2);
            VideoTextureView textureView = simpleControllerView.textureView;
            if (textureView != null) {
                textureView.release(false);
            }
            EventBus.getDefault().unregister(simpleControllerView);
            // Music is stopped here only when a controller exists.
            stopMusic();
        }

        EventBus.getDefault().unregister(this);

        if (!isChangingConfigurations()) {
            // hide the presentation only when the activity is not just recreated for a configuration change
            EventBus.getDefault().postSticky(new ShowVideoPresentationEvent(false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPresentationReadyEvent event) {
        // The position is read from whichever view was active before the swap; a phone view at
        // 30000 makes the new view's prepared listener seek to 30000.
        FastVideoView videoView = getVideoView();

        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
        }

        castVideoPresentation = event.presentation;

        if (castVideoPresentation != null) {
            if (videoPath != null) {
                // it means that we have been playing video locally before connecting cast presentation
                castVideoPresentation.videoView.setVideoPath(videoPath);
            }

            // A presentation arriving in landscape stops the music and forces portrait.
            if (!isPortrait()) {
                stopMusic();
                setRequestedOrientation(PORTRAIT);
                orientationForced = true;
            }

            castVideoPresentation.videoView.setOnPreparedListener(castPreparedListener);
        } else {
            // A null presentation means the presentation went away; in portrait the music stops.
            if (isPortrait()) {
                stopMusic();
            }
        }

        if (controllerView != null) {
            // The controller learns of the new presentation, or of null when it is gone.
            controllerView.setOnStatusListener(castVideoPresentation);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_mute) {
            // Toggles the controller's muted state, which the icon is then drawn from.
            controllerView.onMuteClicked();
            updateMuteIcon();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (controllerView != null) {
            controllerView.hideControls();

            // Remove controllerView from its parent
            ViewGroup wrapper = (ViewGroup) controllerView.getParent();
            // Detaching here lets castPreparedListener add the controller to root again on the
            // next prepare.
            if (wrapper != null) {
                wrapper.removeView(controllerView);
            }

            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        FastVideoView videoView = getVideoView();

        // A position of 0 is not stored, so an earlier non-zero savedPosition is kept.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            savedPosition = videoView.getCurrentPosition();
        }

        // Paired with the subscribe in onResume.
        VoiceFeedbackObservable.getInstance().unsubscribe(voiceFeedbackObserver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Kept so updateMuteIcon can change the icon later; returning true shows the menu.
        muteMenuItem = menu.findItem(R.id.menu_mute);
        updateMuteIcon();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        VoiceFeedbackObservable.getInstance().subscribe(voiceFeedbackObserver);

        String uiSource = null;
        // Extras are read again on every resume; a missing numeric id becomes -1.
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra(EXTRA_TYPE, -1);
            exerciseId = getIntent().getStringExtra(EXTRA_EXERCISE_ID);
            exerciseNumericId = getIntent().getIntExtra(EXTRA_EXERCISE_NUMERIC_ID, -1);
            uiSource = getIntent().getStringExtra(EXTRA_UI_SOURCE);
        }

        String playbackSource = null;

        if (exerciseId != null) {
            Exercise.Row exerciseRow = ExerciseContentProviderManager.getInstance(this).getExerciseById(exerciseId);

            // Missing video: the ids are reported, a download starts, and the return skips
            // controller setup and music until the download returns.
            if (!exerciseRow.isVideoDownloaded(this)) {
                // the video is missing: record the caller's ids and download it first
                APMUtils.reportEvent(
                        "video_activity_state",
                        new EventDescription("exercise_id_from_caller", exerciseId == null ? "null" : exerciseId),
                        new EventDescription("numeric_exercise_id_from_caller", exerciseNumericId),
                        new EventDescription("exercise_id_internal", exerciseRow.id == null ? "null" : exerciseRow.id),
                        new EventDescription("numeric_exercise_id_internal", exerciseRow.numericId),
                        new EventDescription("ui_source", uiSource == null ? "null" : uiSource)
                );

                // Asks for the single numeric id; the second list is passed empty.
                startActivityForResult(VideoDownloadActivity.createIntent(this, new ArrayList<>(Collections.singletonList(exerciseNumericId)), new ArrayList<>(0)), REQUEST_CODE_DOWNLOAD_VIDEO);
                return;
            }
        }

        switch (type) {
            case EXTRA_TYPE_DEFAULT:
                Uri uri = VideoRepo.getVideoUri$default(new VideoRepo(), exerciseId, true, null, 4);

                // A new controller is built on every resume, replacing the previous one.
                controllerView = new SimpleVideoControllerView(
                        this,
                        this,
                        uri.getPath(),
                        getIntent().getBooleanExtra(EXTRA_SHOW_WORKOUT_TIME, false),
                        false
                );

                String path = uri.getPath();

                try {
                    FastVideoView videoView = getVideoView();

                    if (videoView != null) {
                        videoView.setVideoPath(path);
                        this.videoPath = path;
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Video File not found", Toast.LENGTH_SHORT).show();
                }

                // For any other type playbackSource stays null when the screen view is reported.
                playbackSource = "exercise_video_playback";

                break;
            default:
                AppLinks.L("VideoActivity", "Error in setupControllers: No case defined for type = " + type);
                break;
        }

        if (controllerView != null) {
            controllerView.setOnStatusListener(castVideoPresentation);
        }

        if (orientationForced) {
            controllerView.setHidingEnabled(false);
        }

        // Music starts only when no other music is active.
        if (!isAudioBusy()) {
            playMusicTrack();
        }

        if (TextUtils.isEmpty(screenSource)) {
            screenSource = SevenDayTrialRuleset.getTrackingReporter().metadataTarget;
        }

        SevenDayTrialRuleset.getTrackingReporter().reportScreenView(this, playbackSource);

        updateMuteIcon();

        // Runs after playMusicTrack's seek, so the music ends up at savedPosition rather than at
        // the video's current position.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(savedPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(BUNDLE_VIDEO_POSITION, savedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        FastVideoView videoView = getVideoView();

        if (videoView != null) {
            // Unlike onPause, a position of 0 is stored here too.
            savedPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public void onVideoCompleted() {
        // The music ends with the video; the next start builds a new player.
        stopMusic();
    }

    @Override
    public void pauseClicked() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void startClicked() {
        // Music restarts at the video's current position through playMusicTrack's seek.
        if (!isAudioBusy()) {
            playMusicTrack();
        }
    }

    @Override
    public void unmuteClicked() {
        if (mediaPlayer != null) {
            // Restores full volume; with no player nothing happens.
            mediaPlayer.setVolume(1, 1);
            updateMuteIcon();
        }
    }

    /**
     * Subscribed in onResume and removed in onPause; when voice feedback reports STOP, the music
     * restarts only if no other music is active and the video is playing.
     */
    public Observer voiceFeedbackObserver = (o, arg) -> {
        VoiceFeedbackObservable observable = (VoiceFeedbackObservable) o;
        boolean isStopped = observable.getPlaybackState() == VoiceFeedbackObservable.PlaybackState.STOP;
        if (isStopped && !isAudioBusy() && getVideoView() != null && getVideoView().isPlaying()) {
            playMusicTrack();
        }
    };
}
