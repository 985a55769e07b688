/*
 * Plays queued voice commands one at a time on a dedicated worker thread, using a single
 * MediaPlayer, and manages system audio focus around each sound. Callers enqueue commands through
 * addCommand, addCommands, playPowerSong or pushFrontAndPlay, and steer playback by writing
 * playState under playStateLock and then waking the worker, which waits and is notified on the
 * playerThread object itself. The worker loop peeks at the head of voiceCommandBuffer and acts on
 * the current playState, while the MediaPlayer completion listener and the audio focus callback
 * feed state changes back into it. startVoiceFeedbackThread must run first, because it starts the
 * worker and creates the watchdog Handler that abandons focus once a sound is expected to end.
 */
package com.dradatro.android.common.voicefeedback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.data.VoiceCommand;
import com.dradatro.android.common.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.common.settings.VoiceFeedbackObservable;
import com.dradatro.android.common.settings.VoiceFeedbackObservable.PlaybackState;
import com.dradatro.android.common.settings.VoiceFeedbackSettings;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.debug.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VoiceFeedbackManager implements OnAudioFocusChangeListener
{
    public static final String TAG = "VoiceFeedbackManager";

    public static final int MAX_SPOKEN_NUMBER = 999999;
    public static final int FREE_VFB_PREVIEW_METERS = 2000;
    private final Context context;
    /**
     * Starts as NOT_READY until startVoiceFeedbackThread runs. It is written under playStateLock
     * but read without it by the worker loop and by isInProgress, so volatile is what makes each
     * write visible across threads.
     */
    public volatile PlayState playState = PlayState.NOT_READY;
    /**
     * Guards writes to playState. It is a different monitor from playerThread, which the worker
     * uses for wait and notify.
     */
    private final Object playStateLock = new Object();
    /**
     * -1 means no focus is held. Otherwise it holds the last gain type granted to
     * requestAudioFocus or the last loss or gain type reported to onAudioFocusChange, and
     * respectAudioFocus picks the volume behaviour from it.
     */
    public volatile int currentFocusType = -1;

    /**
     * Runs on volumeHandlerThread's looper and holds at most one pending FocusResetRunnable,
     * because each new watchdog first removes earlier callbacks.
     */
    private volatile Handler focusHandler;
    private volatile HandlerThread volumeHandlerThread;
    /**
     * Serves both as the worker handle and as the wait/notify monitor. The worker loop keeps
     * running only while this field still refers to the running thread.
     */
    private volatile Thread playerThread;
    /**
     * The head is the command currently being prepared, playing or paused. It is read with peek
     * and removed with poll only once that command finishes, is skipped or fails.
     */
    private volatile ConcurrentLinkedQueue<VoiceCommand> voiceCommandBuffer = new ConcurrentLinkedQueue<VoiceCommand>();

    /**
     * Set from the executed flag of each command when it starts, and cleared on completion, on
     * focus release and by stopPowerSong.
     */
    public boolean isPowerSongPlaying = false;
    private final VoiceFeedbackObservable voiceFeedbackObservable = VoiceFeedbackObservable.getInstance();
    /**
     * Static, so every new instance overwrites it with its own context's service.
     */
    private static AudioManager audioManager;

    /**
     * Released and set to null by the STOP, SKIP_COMMAND and NOT_READY handling, and created again
     * by getInitializedMediaPlayer when the next command is prepared.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * The worker loop has one branch per value. READY means the head may be started, and COMPLETE,
     * STOP and SKIP_COMMAND each end by returning to READY.
     */
    public enum PlayState
    {
        NOT_READY, READY, PAUSE, PLAYING, STOP, SKIP_COMMAND, COMPLETE, RESUME
    }

    public VoiceFeedbackManager(Context context)
    {
        this.context = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = getInitializedMediaPlayer(null);
    }

    /**
     * A null command is dropped. When voice feedback is disabled, a command is kept only if
     * finalStateOnly is true or the command is already marked executed, so a disabled setting with
     * finalStateOnly false and an executed command still passes. Every command is dropped while
     * the phone is in a call.
     */
    public void addCommand(VoiceCommand voiceCommand, boolean finalStateOnly)
    {
        boolean isVoiceFeedbackEnabled = VoiceFeedbackSettings.getInstance().enabled.get();
        if (voiceCommand == null || (!isVoiceFeedbackEnabled && !finalStateOnly && !voiceCommand.isExecuted()))
        {
            return;
        }

        if (audioManager.getMode() == AudioManager.MODE_IN_CALL)
        {
            return;
        }

        // A command that is not enabled first removes every queued command it matches and is then
        // appended itself. Removing during the loop is allowed because ConcurrentLinkedQueue
        // iterators are weakly consistent and never throw ConcurrentModificationException.
        if (!voiceCommandBuffer.isEmpty() && !voiceCommand.isEnabled())
        {
            for (VoiceCommand vc : voiceCommandBuffer)
            {
                if (vc.matches(voiceCommand))
                {
                    voiceCommandBuffer.remove(vc);
                }
            }
        }
        voiceCommandBuffer.add(voiceCommand);

        notifyPlayerThread();
    }

    /**
     * Applies the same call-mode and matching rules as addCommand, but here the executed flag of
     * the commands does not bypass the disabled setting. A null or empty list returns without
     * waking the worker.
     */
    public void addCommands(List<VoiceCommand> voiceCommands, boolean finalStateOnly)
    {
        boolean isVoiceFeedbackEnabled = VoiceFeedbackSettings.getInstance().enabled.get();
        if (voiceCommands == null || voiceCommands.size() < 1 || (!isVoiceFeedbackEnabled && !finalStateOnly))
        {
            return;
        }

        if (audioManager.getMode() == AudioManager.MODE_IN_CALL)
        {
            return;
        }

        if (!voiceCommandBuffer.isEmpty())
        {
            for (VoiceCommand voiceCommand : voiceCommands)
            {
                if (!voiceCommand.isEnabled())
                {
                    for (VoiceCommand vc : voiceCommandBuffer)
                    {
                        if (vc.matches(voiceCommand))
                        {
                            voiceCommandBuffer.remove(vc);
                        }
                    }
                }
            }
        }
        if (!voiceCommands.isEmpty())
        {
            // Appends in list order, so the commands play in that order after anything already
            // queued.
            voiceCommandBuffer.addAll(voiceCommands);
            notifyPlayerThread();
        }
    }

    public void clearVoiceCommandBuffer()
    {
        voiceCommandBuffer.clear();
    }

    /**
     * Maps the 0 to 100 setting onto a 0 to 1 gain through 1 - log(100 - v)/log(100). For example,
     * 0 gives 0, 50 gives about 0.15, 90 gives 0.5 and 99 gives 1. Values of 100 or more are
     * handled first because log(0) is negative infinity.
     */
    private float calculateVolume()
    {
        float modifiedLevel = 0.0f;

        int tempVolume = VoiceFeedbackSettings.getInstance().volume.get();
        if (tempVolume >= 100)
        {
            modifiedLevel = 1.0f;
        }
        else
        {
            double score = Math.log(100 - tempVolume) / Math.log(100);
            // absolute value scaling function (horizontal mirror to logarithmic function)
            modifiedLevel = (float)(1 - score);
        }
        return modifiedLevel;
    }

    /**
     * Passing null creates a new player and attaches the completion listener, which happens only
     * on that first creation. reset() returns an existing player to the idle state, which stops
     * any sound it is playing and allows setDataSource to be called again.
     */
    private MediaPlayer getInitializedMediaPlayer(MediaPlayer mp)
    {
        if (mp == null)
        {
            mp = new MediaPlayer();

            mp.setOnCompletionListener(new OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    if (playState != null)
                    {
                        synchronized (playStateLock)
                        {
                            playState = PlayState.COMPLETE;
                        }
                    }
                    // Wakes the worker sleeping in the PLAYING branch so that it handles COMPLETE
                    // and moves on to the next command.
                    notifyPlayerThread();
                }
            });
        }

        mp.reset();

        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A partial wake lock keeps the CPU running while the sound plays with the screen off.
        mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

        return mp;
    }

    /**
     * Gets the current playback state.
     * 
     * @return the current PlayState.
     */
    public PlayState getPlayState()
    {
        return playState;
    }

    /**
     * Only PLAYING counts, so a paused command is not in progress and focus changes during a pause
     * are recorded without acting on them.
     */
    public boolean isInProgress()
    {
        return playState == PlayState.PLAYING;
    }

    public boolean isVoiceFeedbackThreadRunning()
    {
        return playerThread != null && playerThread.isAlive();
    }

    /**
     * Records the new focus state in currentFocusType. Values not listed in the switch leave it
     * unchanged. The recorded state is applied at once only while a sound is playing.
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_LOSS:
                // loss is not temporary and we don't want it to continue in background
                this.currentFocusType = AudioManager.AUDIOFOCUS_LOSS;
                Log.debug(TAG, "AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                this.currentFocusType = focusChange;
                Log.debug(TAG, focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ? "AUDIOFOCUS_LOSS_TRANSIENT" : focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK" : "");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                this.currentFocusType = AudioManager.AUDIOFOCUS_GAIN;
                Log.debug(TAG, "AUDIOFOCUS_GAIN");
                break;
        }

        if (isInProgress())
        {
            respectAudioFocus();
        }
    }

    /**
     * Pauses the playback and wakes the player thread.
     */
    public void pausePlayback()
    {
        // Any state other than NOT_READY becomes PAUSE, including READY with nothing playing. The
        // worker then pauses the player, releases focus and sleeps, and it repeats this on every
        // wake until another call changes the state.
        boolean shouldNotify = false;
        synchronized (playStateLock)
        {
            if (playState != PlayState.NOT_READY)
            {
                playState = PlayState.PAUSE;
                shouldNotify = true;
            }
        }
        if (shouldNotify)
        {
            notifyPlayerThread();
        }
    }

    /**
     * Clears the queue and marks the command executed, so it passes addCommand's disabled check,
     * requests AUDIOFOCUS_GAIN_TRANSIENT and reports POWERSONG. Forcing READY makes the worker
     * reset the player, which cuts off any current sound, and start the new head. When the worker
     * is not running, nothing is queued and only a wake is sent.
     */
    public void playPowerSong(VoiceCommand vc)
    {
        if (playState != PlayState.NOT_READY)
        {
            vc.setExecuted(true);
            voiceCommandBuffer.clear();

            addCommand(vc, false);
            synchronized (playStateLock)
            {
                playState = PlayState.READY;
            }
        }
        notifyPlayerThread();
    }

    /**
     * Clearing the queue first makes vc the only command, and useDebugMode acts as finalStateOnly,
     * so it can play while voice feedback is disabled. Unlike playPowerSong, it sets READY even
     * when the state was NOT_READY.
     */
    public void pushFrontAndPlay(VoiceCommand vc, boolean useDebugMode)
    {
        voiceCommandBuffer.clear();
        // add vc to the commands queue
        addCommand(vc, useDebugMode);
        synchronized (playStateLock)
        {
            playState = PlayState.READY;
        }

        notifyPlayerThread();
    }

    /**
     * Cancels any pending focus reset, marks focus as not held, clears the power song flag and
     * gives focus back to the system. The try block absorbs the NullPointerException thrown when
     * focusHandler has not been created yet.
     */
    private void releaseAudioFocusAndWatchdog()
    {
        Log.debug(TAG, "RELEASE audio focus");
        voiceFeedbackObservable.setPlaybackState(PlaybackState.STOP);
        try
        {
            focusHandler.removeCallbacksAndMessages(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        currentFocusType = -1;
        isPowerSongPlaying = false;

        audioManager.abandonAudioFocus(this);
    }

    /**
     * Check if the stream needs to be muted or unmuted
     * 
     * @param voiceFeedbackMute - boolean value of the application setting
     *        used to check if the user wants the stream muted or unmuted
     */
    public void setMute(boolean voiceFeedbackMute)
    {
        // Changes the stream only when it disagrees with the request: it mutes only if the music
        // volume is above 0 and unmutes only if the volume reads 0.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        synchronized (playStateLock)
        {
            if (voiceFeedbackMute && streamVolume > 0)
            {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
            else
            {
                if (!voiceFeedbackMute && streamVolume == 0)
                {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
            }
        }
    }

    // ask system for the permission to play sound
    private boolean requestAudioFocus(int focusType)
    {
        // Skips the system request when the same focus type is already held. On denial,
        // currentFocusType is reset to -1 so that the next call asks again.
        if (currentFocusType != focusType)
        {
            int errorCode = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusType);
            if (errorCode == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            {
                Log.debug(TAG, "AUDIOFOCUS_REQUEST_GRANTED");
                currentFocusType = focusType;
            }
            else
            {
                currentFocusType = -1;
                Log.debug(TAG, "AUDIOFOCUS_REQUEST_DENIED");
                return false;
            }
        }
        return true;
    }

    // some minor sound behavior change for the following focus lost types
    private void respectAudioFocus()
    {
        if (mediaPlayer == null)
        {
            return;
        }

        // LOSS and LOSS_TRANSIENT go through stopPlayback, which also empties the whole queue. The
        // default case covers -1 and the gain types and restores the volume from the settings.
        switch (currentFocusType)
        {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                stopPlayback(); // stop the voice feedback if the focus of the system
                                // was taken
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mediaPlayer.setVolume(0.0f, 0.0f);
                break;
            default:
                // set voice feedback volume to the correct level (set
                // inside the settings)
                float currentVolume = calculateVolume();
                mediaPlayer.setVolume(currentVolume, currentVolume);
                break;
        }
    }

    /**
     * Logs that another player does not grant the audio focus.
     */
    private void musicPlayerIncompatible()
    {
        Log.warn(TAG, "Hostile Music Player does not grant audio focus");
    }

    /**
     * Posted at the expected end of playback. It runs on the watchdog thread and reports STOP,
     * then gives up focus.
     */
    private class FocusResetRunnable implements Runnable
    {
        @Override
        public void run()
        {
            voiceFeedbackObservable.setPlaybackState(PlaybackState.STOP);
            releaseAudioFocusAndWatchdog();
        }
    }

    /**
     * Executed commands ask for exclusive transient focus, and all others ask for MAY_DUCK so that
     * other audio only lowers its volume. The end time uses uptimeMillis because postAtTime
     * schedules on that clock. For example, a 500 ms delay plus a 2000 ms sound at uptime 10000
     * resets focus at 12500.
     */
    private void setAudioFocusWatchdog(long millisecondsUntilPlaysEnd, VoiceCommand vc)
    {
        if (vc.isExecuted())
        {
            voiceFeedbackObservable.setPlaybackState(PlaybackState.POWERSONG);
        }
        else
        {
            voiceFeedbackObservable.setPlaybackState(PlaybackState.PLAY);
        }

        // ask system for the permission to play sound
        if (requestAudioFocus(vc.isExecuted() ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK))
        {
            focusHandler.removeCallbacksAndMessages(null);
            long systemTimeAtPlayedEnd = SystemClock.uptimeMillis() + millisecondsUntilPlaysEnd;

            focusHandler.postAtTime(new FocusResetRunnable(), systemTimeAtPlayedEnd);
        }
        else
        {
            musicPlayerIncompatible();
        }
    }

    private boolean isVoiceCommandStoredInAssets(VoiceCommand voiceCommand)
    {
        // Locale.US keeps lowercasing independent of the device locale, so the "audio" prefix
        // check gives the same result everywhere.
        return voiceCommand.getCategory().toLowerCase(Locale.US).startsWith("audio");
    }

    /**
     * Builds the path as category/phrase and picks one of three sources: APK assets for categories
     * starting with "audio", a local file for the voice feedback directory, and a parsed Uri for
     * anything else. On null input it returns without setting a source, so the caller's prepare()
     * fails and the command is dropped.
     */
    private void setDataSource(MediaPlayer mp, VoiceCommand vc) throws Exception
    {
        if (vc == null || vc.getCategory() == null || mp == null)
        {
            return;
        }

        String path = vc.getCategory() + File.separator + vc.getPhrase();

        if (isVoiceCommandStoredInAssets(vc))
        {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            try
            {
                // The offset and length limit the player to this asset's section of the packaged
                // file that the descriptor points into.
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            finally
            {
                afd.close();
            }
        }
        else if (vc.getCategory().equals(FileUtil.getVoiceFeedbackDirectory(context)))
        {
            FileInputStream fis = new FileInputStream(path);
            try
            {
                FileDescriptor fd = fis.getFD();
                mp.setDataSource(fd);
            }
            finally
            {
                // The stream can be closed as soon as setDataSource returns, because MediaPlayer
                // keeps its own reference to the descriptor.
                fis.close();
            }
        }
        else
        {
            Uri uri = Uri.parse(path);
            mp.setDataSource(context, uri);
        }
    }

    /**
     * Waits on the playerThread monitor with no timeout, so only notifyPlayerThread wakes it. It
     * must run on the worker thread, and an interrupt is only logged before the loop continues.
     */
    private void setThreadToSleep()
    {
        try
        {
            synchronized (playerThread)
            {
                playerThread.wait();
            }
        }
        catch (InterruptedException e)
        {
            Log.warn(ApplicationStatus.getInstance().getAppConfig().getApplicationLogTag(), e.toString());
        }
    }

    /**
     * Skips a voice command, if one is playing. Does not stop the player thread.
     * 
     * @return true if a voice command was skipped, false otherwise.
     */
    public boolean skipCurrentVoiceCommand()
    {
        boolean skippedCommand = false;
        synchronized (playStateLock)
        {
            if (playState == PlayState.PLAYING || playState == PlayState.PAUSE)
            {
                playState = PlayState.SKIP_COMMAND;
                skippedCommand = true;
            }
        }
        if (skippedCommand)
        {
            notifyPlayerThread();
        }
        return skippedCommand;
    }

    /**
     * Stops a power song, if one is playing. Does not stop the player thread.
     */
    public void stopPowerSong()
    {
        // Uses isPowerSongPlaying to decide whether the current command is an executed one before
        // skipping it.
        if (isPowerSongPlaying)
        {
            skipCurrentVoiceCommand();
            isPowerSongPlaying = false;
            voiceFeedbackObservable.setPlaybackState(PlaybackState.STOP);
        }
    }

    /**
     * Starts the player thread, which is responsible for voice feedback.
     */
    public void startVoiceFeedbackThread()
    {
        // Clears leftover commands before starting. READY is set before start() so that the new
        // loop's first pass sees a usable state and not NOT_READY, which would make it exit at
        // once.
        voiceCommandBuffer.clear();

        if (playerThread == null || !playerThread.isAlive())
        {
            playerThread = new Thread(new VoiceFeedbackRunnable(), "MediaPlayerWorker");

            synchronized (playStateLock)
            {
                playState = PlayState.READY;
            }

            playerThread.start();
        }

        if (volumeHandlerThread == null || !volumeHandlerThread.isAlive())
        {
            volumeHandlerThread = new HandlerThread("MediaVolumeWatchdog");
            // A daemon thread does not keep the process alive. Its Handler must exist before any
            // visible command plays, because setAudioFocusWatchdog uses it without a null check.
            volumeHandlerThread.setDaemon(true);
            volumeHandlerThread.start();
            focusHandler = new Handler(volumeHandlerThread.getLooper());
        }
    }

    /**
     * Stops the playback, if a sound is being played back. The thread keeps running.
     */
    public void stopPlayback()
    {
        boolean shouldNotify = false;
        synchronized (playStateLock)
        {
            // NOT_READY and READY are left alone, so a shut-down or idle worker is not woken. STOP
            // makes the worker stop the player, clear the queue, release focus and go back to
            // READY.
            if (playState != PlayState.NOT_READY && playState != PlayState.READY)
            {
                playState = PlayState.STOP;
                shouldNotify = true;
            }
        }
        if (shouldNotify)
        {
            notifyPlayerThread();
        }
    }

    private final void notifyPlayerThread()
    {
        // Reading the volatile field once means that the null check and the monitor use refer to
        // the same thread object, even if the worker clears the field on exit.
        final Thread thread = playerThread;
        if (thread != null)
        {
            synchronized (thread)
            {
                thread.notify();
            }
        }
    }

    /**
     * Lets the player thread finish and quits the volume watchdog thread.
     */
    public void stopVoiceFeedbackThread()
    {
        // The worker exits asynchronously: on its next pass it releases the player and focus,
        // clears the queue and sets playerThread to null. The watchdog thread is quit right away.
        synchronized (playStateLock)
        {
            playState = PlayState.NOT_READY;
        }
        notifyPlayerThread();
        HandlerThread handlerThread = volumeHandlerThread;
        if (handlerThread != null)
        {
            handlerThread.quit();
        }
        volumeHandlerThread = null;
    }
    
    private class VoiceFeedbackRunnable implements Runnable
    {
        @Override
        public void run()
        {
            Thread currentThread = Thread.currentThread();
            // The loop ends when playerThread no longer refers to this thread, which the NOT_READY
            // branch arranges before it breaks.
            while (playerThread == currentThread)
            {
                VoiceCommand currentVc = null;
                // Read on every pass, so a language change applies to the next command that is
                // checked.
                VoiceFeedbackLanguageInfo vfInfo = VoiceFeedbackSettings.getInstance().selectedLanguageInfo.get();
                currentVc = voiceCommandBuffer.peek();

                // Every later branch except NOT_READY can therefore rely on a non-null head. The
                // queue check is repeated inside the monitor: an add whose notify arrives after
                // that check has to wait until this thread is waiting, so the wake-up is not lost.
                if (currentVc == null && playState != PlayState.NOT_READY)
                {
                    synchronized (playStateLock)
                    {
                        if (playState == PlayState.COMPLETE)
                        {
                            playState = PlayState.READY;
                        }
                    }
                    synchronized (playerThread)
                    {
                        if (voiceCommandBuffer.isEmpty() && playState != PlayState.NOT_READY)
                        {
                            setThreadToSleep();
                        }
                    }
                }
                else if (playState == PlayState.READY)
                {
                    // check if this command can be played
                    boolean canCommandBePlayed = currentVc.getMessage().equals("") &&
                            vfInfo.canPlay(currentVc);

                    // Expired or unplayable commands are dropped without a sound, and the next
                    // pass checks the new head.
                    if (currentVc.isExpired() || !canCommandBePlayed)
                    {
                        voiceCommandBuffer.poll();
                    }
                    else
                    {
                        mediaPlayer = getInitializedMediaPlayer(mediaPlayer);

                        try
                        {
                            setDataSource(mediaPlayer, currentVc);
                            mediaPlayer.prepare();
                        }
                        catch (Exception e)
                        {
                            // A source that cannot be set or prepared drops the command, and
                            // continue moves straight to the next head.
                            voiceCommandBuffer.poll();
                            continue;
                        }

                        // Only visible commands request focus, start the watchdog and apply the
                        // focus-based volume. Invisible commands play with the player's current
                        // volume.
                        if (currentVc.isVisible())
                        {
                            // adjust the time for the watchdog with the delay for this vc added
                            long timeUntilThisPlaysIsOver = currentVc.getDelayMillis() + mediaPlayer.getDuration();
                            setAudioFocusWatchdog(timeUntilThisPlaysIsOver, currentVc);
                        }

                        // PLAYING is set before start() so that a completion firing right away
                        // writes COMPLETE after it and is not overwritten, which would leave the
                        // worker asleep with no wake to come.
                        synchronized (playStateLock)
                        {
                            playState = PlayState.PLAYING;
                        }
                        try
                        {
                            if (currentVc.isVisible())
                            {
                                respectAudioFocus();
                            }
                            mediaPlayer.start();
                            isPowerSongPlaying = currentVc.isExecuted();

                            if (ApplicationStatus.getInstance().getAppConfig().isDeveloperVersion())
                            {
                                Log.info(TAG, "playing command: " + currentVc);
                            }
                        }
                        catch (IllegalStateException e)
                        {
                            // A player that refuses to start drops the command.
                            voiceCommandBuffer.poll();
                        }
                    }
                }
                else if (playState == PlayState.PLAYING)
                {
                    // Sleeps until the completion listener or a control call changes the state and
                    // sends a wake.
                    setThreadToSleep();
                }
                else if (playState == PlayState.COMPLETE)
                {
                    // Clears the power song flag for executed commands, reports the finished
                    // status, drops the head and returns to READY so that the next pass starts the
                    // following command.
                    if (currentVc.isExecuted())
                    {
                        isPowerSongPlaying = false;
                    }
                    currentVc.notifyStatus();
                    voiceCommandBuffer.poll();

                    synchronized (playStateLock)
                    {
                        playState = PlayState.READY;
                    }
                }
                else if (playState == PlayState.NOT_READY)
                {
                    // Stops and releases the player, releases focus and empties the queue before
                    // clearing playerThread. The next startVoiceFeedbackThread and READY pass then
                    // builds a new player through getInitializedMediaPlayer(null).
                    if (mediaPlayer != null)
                    {
                        try
                        {
                            if (mediaPlayer.isPlaying())
                            {
                                mediaPlayer.stop();
                            }
                        }
                        catch (IllegalStateException e)
                        {
                            // ignored
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    releaseAudioFocusAndWatchdog();
                    voiceCommandBuffer.clear();

                    synchronized (playerThread)
                    {
                        playerThread = null;
                    }
                    break;
                }
                else if (playState == PlayState.STOP)
                {
                    // Only a playing player is released here. A paused one is kept and reset when
                    // the next command is prepared. The whole queue is cleared, not just the head.
                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                    {
                        try
                        {
                            mediaPlayer.stop();
                        }
                        catch (IllegalStateException e)
                        {
                            // ignored, the player is released anyway
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    voiceCommandBuffer.clear();
                    releaseAudioFocusAndWatchdog();

                    synchronized (playStateLock)
                    {
                        playState = PlayState.READY;
                    }
                }
                else if (playState == PlayState.PAUSE)
                {
                    // The head stays queued. Focus is released while paused, and the next RESUME
                    // requests it again through setAudioFocusWatchdog.
                    try
                    {
                        if (mediaPlayer != null && mediaPlayer.isPlaying())
                        {
                            mediaPlayer.pause();
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        // ignored
                    }
                    releaseAudioFocusAndWatchdog();
                    setThreadToSleep();
                }
                else if (playState == PlayState.RESUME)
                {
                    // Continues from the paused position. The watchdog gets only the remaining
                    // time: for example, a 0 ms delay, a 3000 ms duration and position 1200 give
                    // 1800 ms. If start() throws, the state stays RESUME and the branch runs again
                    // on the next pass.
                    try
                    {
                        if (mediaPlayer != null && !mediaPlayer.isPlaying())
                        {
                            if (currentVc.isVisible())
                            {
                                respectAudioFocus();
                            }
                            mediaPlayer.start();
                            if (currentVc.isVisible())
                            {
                                // adjust the time for the watchdog with the delay for this vc added
                                long millisecondsUntilPlaysEnd = currentVc.getDelayMillis() +
                                        (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
                                setAudioFocusWatchdog(millisecondsUntilPlaysEnd, currentVc);
                            }
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        continue;
                    }
                    synchronized (playStateLock)
                    {
                        playState = PlayState.PLAYING;
                    }
                }
                else if (playState == PlayState.SKIP_COMMAND)
                {
                    try
                    {
                        // The head is removed whenever a player exists, whether it was playing or
                        // paused. Otherwise the state just returns to READY.
                        if (mediaPlayer != null)
                        {
                            mediaPlayer.stop();
                            voiceCommandBuffer.poll();
                            if (mediaPlayer != null)
                            {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        // ignored
                    }
                    // Focus is released and the state returns to READY even when no player
                    // existed, in which case the head stays and is started again.
                    releaseAudioFocusAndWatchdog();
                    synchronized (playStateLock)
                    {
                        playState = PlayState.READY;
                    }
                }
            }
        }
    }
}
