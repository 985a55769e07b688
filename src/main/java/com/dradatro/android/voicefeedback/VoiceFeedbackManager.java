/*
 * Plays queued voice commands one at a time on a dedicated worker thread through a single reused
 * MediaPlayer, and manages audio focus around them. Callers enqueue commands or change playState,
 * then notify the worker, which waits on its own Thread object as a monitor and acts on the state
 * each time it wakes. The completion listener moves the state to COMPLETE, so the worker removes
 * the head of the queue and plays the next one. A second handler thread runs a watchdog that
 * publishes STOP and gives up audio focus after each clip's duration plus its guard period.
 * startVoiceFeedbackThread must run before playback, since it creates both threads and the focus
 * handler.
 */
package com.dradatro.android.voicefeedback;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.common.settings.VoiceFeedbackObservable;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VoiceFeedbackManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Worker state machine: public methods write the state under playStateLock and then notify the
     * worker thread, which reads it on each pass of its loop and usually moves it back to READY or
     * on to PLAYING.
     */
    public enum PlayState {
        NOT_READY,          // Set when the Vfb Thread hasn't been started
        READY,              // Set when the Vfb Thread is started
        PAUSE,              // Set to temporarly stop the Vfb and can be resumed
        PLAYING,            // Mediaplayer is playing, don't set unless Mediaplayer is playing
        STOP,               // Set to stop the Vfb thread
        SKIP_COMMAND,       // Skip the current command and continue with the next
        COMPLETE,           // The Mediaplayer playback for the current voice command is complete
        RESUME              // Set when trying to resume a paused Vfb
    }

    public static final int MAX_SPOKEN_NUMBER = 999999;
    public static final String TAG = "VoiceFeedbackManager";
    /**
     * Static, so every instance shares it, and each constructor replaces it with the service from
     * its own context.
     */
    private static AudioManager audioManager;
    public static final int FREE_VFB_PREVIEW_METERS = 2000;
    private final VoiceFeedbackObservable voiceFeedbackObservable = VoiceFeedbackObservable.getInstance();
    private final Context context;
    /**
     * Written only inside playStateLock but read without it; volatile makes each write visible to
     * the worker loop and to getPlayState.
     */
    public volatile PlayState playState = PlayState.NOT_READY;
    private final Object playStateLock = new Object();
    /**
     * Last focus value requested or reported. -1 means none is held and also forces
     * requestAudioFocus to ask the AudioManager again. respectAudioFocus chooses mute, stop or
     * normal volume from it.
     */
    public volatile int currentFocusType = -1;
    public boolean isPowerSongPlaying = false;
    /**
     * Also the monitor the worker waits on and callers notify. Setting it to null ends the worker
     * loop, whose condition compares it with the running thread.
     */
    private volatile Thread playerThread;
    private volatile HandlerThread volumeHandlerThread;
    /**
     * The head is the command being played or about to play. It stays in the queue until it
     * completes, is skipped, expires or fails to load.
     */
    private volatile ConcurrentLinkedQueue<VoiceCommand> voiceCommandBuffer = new ConcurrentLinkedQueue<>();
    private MediaPlayer mediaPlayer = null;
    private boolean isThreadStopping = false;
    /**
     * Bound to the looper of volumeHandlerThread by startVoiceFeedbackThread; null until then.
     */
    private volatile Handler focusHandler;
    /**
     * When true, stopVoiceFeedbackThread defers the quit until a command completes with the queue
     * empty.
     */
    private boolean shouldStopThreadWhenCommandQueueEmpty = false;


    /**
     * Watchdog task posted by setAudioFocusWatchdog on the focus handler thread. Once a clip plus
     * its guard period has elapsed, it publishes STOP and abandons audio focus.
     */
    public class FocusResetRunnable implements Runnable {
        @Override
        public final void run() {
            voiceFeedbackObservable.setPlaybackState(VoiceFeedbackObservable.PlaybackState.STOP);
            releaseAudioFocusAndWatchdog();
        }
    }


    /**
     * Worker loop: each pass peeks the queue head, re-reads the selected language and branches on
     * playState. It keeps running while playerThread still points at this thread and exits through
     * the NOT_READY branch.
     */
    public class VoiceFeedbackRunnable implements Runnable {
        @Override
        public final void run() {
            final Thread thisThread = Thread.currentThread();
            while (playerThread == thisThread) {
                VoiceFeedbackLanguageInfo languageInfo = VoiceFeedbackSettings.get().selectedLanguageInfo.get();
                VoiceCommand voiceCommand = voiceCommandBuffer.peek();
                // With nothing queued the worker idles. Under NOT_READY it instead falls through
                // to the teardown branch below, so past this check the head is non-null in every
                // branch except NOT_READY, which does not use it.
                if (voiceCommand == null && playState != PlayState.NOT_READY) {
                    synchronized (playStateLock) {
                        if (playState == PlayState.COMPLETE) {
                            playState = PlayState.READY;
                        }
                    }
                    // The emptiness is checked again under the same monitor that
                    // notifyPlayerThread takes, so a command added after the peek is either seen
                    // here or its notify arrives after wait has started.
                    synchronized (playerThread) {
                        if (voiceCommandBuffer.isEmpty() && playState != PlayState.NOT_READY) {
                            setThreadToSleep();
                        }
                    }
                    continue;
                }
                if (playState == PlayState.READY) {
                    boolean isCommandVersionAvailable;
                    // An empty version string skips the language check; otherwise the selected
                    // language must offer this command's version, or the command is dropped.
                    if (voiceCommand.getVersion().equals("")) {
                        isCommandVersionAvailable = true;
                    } else {
                        isCommandVersionAvailable = languageInfo.isCommandVersionAvailable(voiceCommand);
                    }
                    if (voiceCommand.hasExpired() || !isCommandVersionAvailable) {
                        voiceCommandBuffer.poll();
                        continue;
                    }
                    // Reuses the existing player after a reset, or creates one if a branch below
                    // released it.
                    mediaPlayer = getInitializedMediaPlayer(mediaPlayer);
                    try {
                        setDataSource(mediaPlayer, voiceCommand);
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        voiceCommandBuffer.poll();
                        continue;
                    }
                    if (voiceCommand.isDuckingAllowed()) {
                        // Example: a 3000 ms clip with a 500 ms guard period arms the watchdog to
                        // release focus 3500 ms from now.
                        long guardPeriod = mediaPlayer.getDuration() + voiceCommand.getGuardPeriod();
                        setAudioFocusWatchdog(guardPeriod, voiceCommand);
                    }
                    // PLAYING is set before start so this assignment cannot overwrite a COMPLETE
                    // written by the completion listener for a very short clip.
                    synchronized (playStateLock) {
                        playState = PlayState.PLAYING;
                    }
                    try {
                        if (voiceCommand.isDuckingAllowed()) {
                            // Applies the current focus value, which can mute the clip or stop
                            // playback entirely before it starts.
                            respectAudioFocus();
                        }
                        mediaPlayer.start();
                        isPowerSongPlaying = voiceCommand.isPowerSong();
                        voiceCommand.toString();
                    } catch (IllegalStateException e2) {
                        voiceCommandBuffer.poll();
                    }
                } else if (playState == PlayState.PLAYING) {
                    // Nothing to do until the completion listener or a caller changes the state
                    // and notifies.
                    setThreadToSleep();
                } else if (playState == PlayState.COMPLETE) {
                    // Completion path: clears the power song flag, reports success to the command,
                    // removes it, and returns to READY so the next pass plays the new head. A
                    // pending deferred stop is checked last, when the queue may have just emptied.
                    if (voiceCommand.isPowerSong()) {
                        isPowerSongPlaying = false;
                    }
                    voiceCommand.onCommandSuccessfullyPlayed();
                    voiceCommandBuffer.poll();
                    synchronized (playStateLock) {
                        playState = PlayState.READY;
                    }
                    checkIfShouldStopVoiceFeedbackThread();
                } else if (playState == PlayState.NOT_READY) {
                    // Teardown: stop may throw if the player never started, so it is caught and
                    // release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        } catch (IllegalStateException e3) {
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    releaseAudioFocusAndWatchdog();
                    voiceCommandBuffer.clear();
                    // Clearing playerThread makes startVoiceFeedbackThread treat the worker as
                    // gone.
                    synchronized (playerThread) {
                        playerThread = null;
                    }
                    return;
                } else if (playState == PlayState.STOP) {
                    // The player is released only if it was playing; an idle or paused one is kept
                    // and reset on the next load. The queue is emptied and the worker returns to
                    // READY, then idles on the next pass.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                        }
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    voiceCommandBuffer.clear();
                    releaseAudioFocusAndWatchdog();
                    synchronized (playStateLock) {
                        playState = PlayState.READY;
                    }
                } else if (playState == PlayState.PAUSE) {
                    // Pausing also drops focus and cancels the watchdog, then the worker waits.
                    // Each notify while still paused repeats this branch.
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } catch (IllegalStateException e4) {
                    }
                    releaseAudioFocusAndWatchdog();
                    setThreadToSleep();
                } else if (playState == PlayState.RESUME) {
                    // Restarts the paused player and re-arms the watchdog for what is left.
                    // Example: a 3000 ms clip paused at 1200 ms with a 500 ms guard gives 1800 +
                    // 500 = 2300 ms.
                    try {
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            if (voiceCommand.isDuckingAllowed()) {
                                respectAudioFocus();
                            }
                            mediaPlayer.start();
                            if (voiceCommand.isDuckingAllowed()) {
                                long guardPeriod = voiceCommand.getGuardPeriod() + (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
                                setAudioFocusWatchdog(guardPeriod, voiceCommand);
                            }
                        }
                        synchronized (playStateLock) {
                            playState = PlayState.PLAYING;
                        }
                    } catch (IllegalStateException e5) {
                    }
                } else if (playState == PlayState.SKIP_COMMAND) {
                    // Stops and discards the current player, and removes the head only when a
                    // player exists. Focus is then released and the worker returns to READY to
                    // load the next head.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            voiceCommandBuffer.poll();
                            if (mediaPlayer != null) {
                                mediaPlayer.reset();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    } catch (IllegalStateException e6) {

                    }

                    releaseAudioFocusAndWatchdog();
                    synchronized (playStateLock) {
                        playState = PlayState.READY;
                    }
                }
            }
        }
    }

    /**
     * Creates the first player up front; the worker threads are not started here.
     */
    public VoiceFeedbackManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = getInitializedMediaPlayer(null);
    }


    /**
     * Maps the 0 to 100 volume setting onto a logarithmic gain, 1 - ln(100 - p) / ln(100).
     * Examples: p = 0 gives 0, p = 50 gives about 0.15 and p = 90 gives 0.5. 100 or more gives
     * full gain 1.0, which also avoids ln(0).
     */
    private float calculateVolume() {
        int percentVolume = VoiceFeedbackSettings.get().volume.get();
        if (percentVolume >= 100) {
            return 1.0f;
        }
        return (float) (1.0d - (Math.log(100 - percentVolume) / Math.log(100.0d)));
    }

    /**
     * Acts only after stopVoiceFeedbackThread has been called. The quit happens here, from the
     * completion branch, once the queue is empty and deferral is enabled.
     */
    private void checkIfShouldStopVoiceFeedbackThread() {
        if (!this.isThreadStopping) {
            return;
        }
        if (this.shouldStopThreadWhenCommandQueueEmpty && this.voiceCommandBuffer.isEmpty()) {
            quitVoiceFeedbackHandlerThread();
        }
    }

    /**
     * The completion listener is attached only when a new player is created; a reused player keeps
     * it. Every call resets the player to idle, which stops any clip still in progress; this is
     * how pushFrontAndPlay interrupts playback.
     */
    private MediaPlayer getInitializedMediaPlayer(MediaPlayer player) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    if (VoiceFeedbackManager.this.playState != null) {
                        synchronized (playStateLock) {
                            VoiceFeedbackManager.this.playState = PlayState.COMPLETE;
                        }
                    }
                    // Wakes the worker, which finishes the command in its COMPLETE branch.
                    notifyPlayerThread();
                }
            });
        }
        player.reset();
        player.setAudioStreamType(3);
        player.setWakeMode(this.context, 1);
        return player;
    }

    /**
     * Case-insensitive prefix test: paths such as "Audio/en" or "audio" are read from the app's
     * assets.
     */
    private boolean isVoiceCommandStoredInAssets(VoiceCommand voiceCommand) {
        return voiceCommand.getPath().toLowerCase(Locale.US).startsWith("audio");
    }

    private void musicPlayerIncompatible() {
    }

    /**
     * Takes the thread's monitor, as notify requires. It does nothing when the worker has already
     * exited and cleared playerThread.
     */
    private final void notifyPlayerThread() {
        final Thread thread = playerThread;
        if (thread != null) {
            synchronized (thread) {
                thread.notify();
            }
        }
    }

    /**
     * Sets NOT_READY and wakes the worker so it tears itself down, then quits the watchdog thread.
     */
    private void quitVoiceFeedbackHandlerThread() {
        synchronized (playStateLock) {
            this.playState = PlayState.NOT_READY;
        }
        notifyPlayerThread();
        HandlerThread handlerThread = volumeHandlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        volumeHandlerThread = null;
    }

    /**
     * Also resets currentFocusType to -1, so the next requestAudioFocus asks the AudioManager
     * again instead of reusing a cached grant. The catch covers a focusHandler that has not yet
     * been created.
     */
    private void releaseAudioFocusAndWatchdog() {
        this.voiceFeedbackObservable.setPlaybackState(VoiceFeedbackObservable.PlaybackState.STOP);
        try {
            this.focusHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        this.currentFocusType = -1;
        this.isPowerSongPlaying = false;
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Returns true without a new request when the value matches the one last stored. The code
     * treats a result of 1 as granted; any other result leaves currentFocusType at -1.
     */
    private boolean requestAudioFocus(int audioStream) {
        if (this.currentFocusType == audioStream) {
            return true;
        }
        if (audioManager.requestAudioFocus(this, 3, audioStream) == 1) {
            this.currentFocusType = audioStream;
            return true;
        }
        this.currentFocusType = -1;
        return false;
    }

    /**
     * -3 mutes the clip, and -2 and -1 stop playback through stopPlayback. Any other value,
     * including the requested ones stored by requestAudioFocus, plays at the volume from
     * calculateVolume.
     */
    private void respectAudioFocus() {
        if (this.mediaPlayer == null) {
            return;
        }
        switch (this.currentFocusType) {
            case -3:
                this.mediaPlayer.setVolume(0.0f, 0.0f);
                return;
            case -2:
            case -1:
                stopPlayback();
                return;
            default:
                float volume = calculateVolume();
                this.mediaPlayer.setVolume(volume, volume);
                return;
        }
    }

    /**
     * Publishes POWERSONG or PLAY and requests focus with 2 for power songs and 3 otherwise. On
     * success it replaces any pending watchdog with one due guardPeriod milliseconds from now. It
     * requires startVoiceFeedbackThread to have created focusHandler.
     */
    private void setAudioFocusWatchdog(long guardPeriod, VoiceCommand voiceCommand) {
        int requestedAudioStream = 3;
        VoiceFeedbackObservable voiceFeedbackObservable = this.voiceFeedbackObservable;
        VoiceFeedbackObservable.PlaybackState playbackState = voiceCommand.isPowerSong() ? VoiceFeedbackObservable.PlaybackState.POWERSONG : VoiceFeedbackObservable.PlaybackState.PLAY;
        voiceFeedbackObservable.setPlaybackState(playbackState);
        if (voiceCommand.isPowerSong()) {
            requestedAudioStream = 2;
        }
        if (requestAudioFocus(requestedAudioStream)) {
            this.focusHandler.removeCallbacksAndMessages(null);
            long startTime = SystemClock.uptimeMillis() + guardPeriod;
            this.focusHandler.postAtTime(new FocusResetRunnable(), startTime);
            return;
        }
        musicPlayerIncompatible();
    }

    /**
     * Chooses one of four sources from the command's directory: assets, the app cache directory
     * (exact path match), a parsed URI, or, for power songs, the first MediaStore audio row whose
     * title matches. The asset descriptor and file stream are closed right after the player takes
     * the descriptor.
     */
    private void setDataSource(MediaPlayer player, VoiceCommand voiceCommand) throws Exception {
        if (voiceCommand == null || voiceCommand.getPath() == null || player == null) {
            return;
        }
        // Example: directory "audio/en" and command "start.mp3" give "audio/en/start.mp3".
        String path = voiceCommand.getPath() + File.separator + voiceCommand.getCommand();

        if (isVoiceCommandStoredInAssets(voiceCommand)) {
            final AssetFileDescriptor afd = this.context.getAssets().openFd(path);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }


        } else if (voiceCommand.getPath().equals(this.context == null ? null : this.context.getCacheDir().getPath())) {
            try (FileInputStream fileInputStream = new FileInputStream(path)) {
                player.setDataSource(fileInputStream.getFD());
            }
        } else if (!voiceCommand.isPowerSong()) {
            Uri myUri = Uri.parse(path);
            player.setDataSource(this.context, myUri);
        } else {
            // power songs
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = "title = ?";
            try (Cursor cursor = contentResolver.query(uri, null, selection, new String[]{voiceCommand.getPowersongTitle()}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    Uri songUri = ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex("_id")));
                    player.setDataSource(this.context, songUri);
                }
            }
        }
    }

    /**
     * Waits on the worker's own monitor until notifyPlayerThread is called. An interrupt only ends
     * the wait, and the loop then re-reads the state.
     */
    private void setThreadToSleep() {
        try {
            synchronized (this.playerThread) {
                playerThread.wait();
            }
        } catch (InterruptedException e) {
            e.toString();
        }
    }

    /**
     * Enqueues one command when voice feedback is enabled, playback is forced or it is a power
     * song. The command is dropped while the AudioManager reports mode 2.
     */
    public void addCommand(VoiceCommand voiceCommand, boolean forcePlayback) {
        boolean isEnabled = VoiceFeedbackSettings.get().enabled.get();
        if (voiceCommand != null) {
            if (isEnabled || forcePlayback || voiceCommand.isPowerSong()) {
                if (audioManager.getMode() == 2) {
                    return;
                }
                // A non-repeatable command replaces every equal command already queued, including
                // a head that may be playing, and then goes to the tail. The queue's iterator
                // tolerates removal during the loop.
                if (!voiceCommandBuffer.isEmpty() && !voiceCommand.isRepeatable()) {
                    for (VoiceCommand bufferCommand : voiceCommandBuffer) {
                        if (bufferCommand.equals(voiceCommand)) {
                            voiceCommandBuffer.remove(bufferCommand);
                        }
                    }
                }
                voiceCommandBuffer.add(voiceCommand);
                notifyPlayerThread();
            }
        }
    }

    /**
     * Batch form of addCommand, but power songs get no bypass here. Each non-repeatable command in
     * the list removes equal queued entries before the whole list is appended in order. Entries
     * within the list are not deduplicated against each other.
     */
    public void addCommands(List<VoiceCommand> voiceCommandList, boolean forcePlayback) {
        if (voiceCommandList != null && voiceCommandList.size() >= 1) {
            boolean isEnabled = VoiceFeedbackSettings.get().enabled.get();
            if (isEnabled || forcePlayback) {
                if (audioManager.getMode() == 2) {
                    return;
                }
                if (!voiceCommandBuffer.isEmpty()) {
                    for (VoiceCommand command : voiceCommandList) {
                        if (!command.isRepeatable()) {
                            for (VoiceCommand bufferCommand : voiceCommandBuffer) {
                                if (bufferCommand.equals(command)) {
                                    voiceCommandBuffer.remove(bufferCommand);
                                }
                            }
                        }
                    }
                }
                if (!voiceCommandList.isEmpty()) {
                    voiceCommandBuffer.addAll(voiceCommandList);
                    notifyPlayerThread();
                }
            }
        }
    }

    public void clearVoiceCommandBuffer() {
        voiceCommandBuffer.clear();
    }

    public PlayState getPlayState() {
        return this.playState;
    }

    /**
     * True only while the worker holds PLAYING; a paused or completed clip counts as not in
     * progress.
     */
    public boolean isInProgress() {
        return this.playState == PlayState.PLAYING;
    }

    public boolean isVoiceFeedbackThreadRunning() {
        if (playerThread != null && playerThread.isAlive()) {
            return true;
        }
        return false;
    }

    /**
     * Stores only the four handled values; any other value leaves currentFocusType unchanged. The
     * new value is applied at once only while a clip is playing; otherwise it is used when the
     * next clip starts.
     */
    @Override
    public void onAudioFocusChange(int focusState) {
        switch (focusState) {
            case -3:
                this.currentFocusType = -3;
                break;
            case -2:
                this.currentFocusType = -2;
                break;
            case -1:
                this.currentFocusType = -1;
                break;
            case 1:
                this.currentFocusType = 1;
                break;
        }
        if (isInProgress()) {
            respectAudioFocus();
        }
    }

    /**
     * Any state except NOT_READY becomes PAUSE, and the worker is woken to pause the player.
     */
    public void pausePlayback() {
        boolean shouldNotifyPlayerThread = false;
        synchronized (playStateLock) {
            if (this.playState != PlayState.NOT_READY) {
                this.playState = PlayState.PAUSE;
                shouldNotifyPlayerThread = true;
            }
        }
        if (shouldNotifyPlayerThread) {
            notifyPlayerThread();
        }
    }

    /**
     * Replaces the queue with the power song and forces READY so the worker loads it on its next
     * pass. addCommand accepts it even with forcePlayback false because it is marked as a power
     * song.
     */
    public void playPowerSong(VoiceCommand voiceCommand) {
        if (this.playState != PlayState.NOT_READY) {
            voiceCommand.setPowerSong(true);
            clearVoiceCommandBuffer();
            addCommand(voiceCommand, false);
            synchronized (playStateLock) {
                this.playState = PlayState.READY;
            }
        }
        notifyPlayerThread();
    }

    /**
     * Clears the queue and forces READY, so the worker's next pass resets the player and plays
     * this command even if another clip was playing. If addCommand rejects the command, the queue
     * is left empty and the worker idles.
     */
    public void pushFrontAndPlay(VoiceCommand voiceCommand, boolean forcePlayback) {
        clearVoiceCommandBuffer();
        addCommand(voiceCommand, forcePlayback);
        synchronized (playStateLock) {
            this.playState = PlayState.READY;
        }
        notifyPlayerThread();
    }

    /**
     * Mutes stream 3 only when its volume is above 0, and unmutes it only when its volume is 0.
     */
    public void setMute(boolean enable) {
        int volume = audioManager.getStreamVolume(3);
        synchronized (playStateLock) {
            if (enable && volume > 0) {
                audioManager.setStreamMute(3, true);
            } else if (!enable && volume == 0) {
                audioManager.setStreamMute(3, false);
            }
        }
    }

    public void setStopThreadWhenCommandQueueEmpty(boolean enable) {
        this.shouldStopThreadWhenCommandQueueEmpty = enable;
    }

    /**
     * Only PLAYING or PAUSE can be skipped; returns whether the worker was asked to skip.
     */
    public boolean skipCurrentVoiceCommand() {
        boolean shouldNotifyPlayerThread = false;
        synchronized (playStateLock) {
            if (this.playState == PlayState.PLAYING || this.playState == PlayState.PAUSE) {
                this.playState = PlayState.SKIP_COMMAND;
                shouldNotifyPlayerThread = true;
            }
        }
        if (shouldNotifyPlayerThread) {
            notifyPlayerThread();
        }
        return shouldNotifyPlayerThread;
    }

    /**
     * Clears any queued commands, then starts each thread only if it is not already alive. READY
     * is set before start because the worker's first pass would treat NOT_READY with an empty
     * queue as a request to tear down and exit.
     */
    public void startVoiceFeedbackThread() {
        voiceCommandBuffer.clear();
        if (playerThread == null || !playerThread.isAlive()) {
            playerThread = new Thread(new VoiceFeedbackRunnable(), "MediaPlayerWorker");
            synchronized (playStateLock) {
                this.playState = PlayState.READY;
            }
            playerThread.start();
        }
        if (this.volumeHandlerThread == null || !this.volumeHandlerThread.isAlive()) {
            this.volumeHandlerThread = new HandlerThread("MediaVolumeWatchdog");
            this.volumeHandlerThread.setDaemon(true);
            this.volumeHandlerThread.start();
            this.focusHandler = new Handler(this.volumeHandlerThread.getLooper());
        }
    }

    /**
     * Only a state other than NOT_READY or READY is changed to STOP.
     */
    public void stopPlayback() {
        boolean shouldNotifyPlayerThread = false;
        synchronized (playStateLock) {
            if (this.playState != PlayState.NOT_READY && this.playState != PlayState.READY) {
                this.playState = PlayState.STOP;
                shouldNotifyPlayerThread = true;
            }
        }
        if (shouldNotifyPlayerThread) {
            notifyPlayerThread();
        }
    }

    /**
     * Skips the power song only while the flag is set. skipCurrentVoiceCommand itself acts only
     * from PLAYING or PAUSE.
     */
    public void stopPowerSong() {
        if (this.isPowerSongPlaying) {
            skipCurrentVoiceCommand();
            this.isPowerSongPlaying = false;
            this.voiceFeedbackObservable.setPlaybackState(VoiceFeedbackObservable.PlaybackState.STOP);
        }
    }

    /**
     * With deferral off, the worker and watchdog quit now. With it on,
     * checkIfShouldStopVoiceFeedbackThread quits them after a command completes with the queue
     * empty.
     */
    public void stopVoiceFeedbackThread() {
        this.isThreadStopping = true;
        if (!this.shouldStopThreadWhenCommandQueueEmpty) {
            // only quit right away when not waiting for the command queue to run empty
            quitVoiceFeedbackHandlerThread();
        }
    }
}
