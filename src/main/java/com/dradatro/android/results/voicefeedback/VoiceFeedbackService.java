/*
 * Android service that plays voice feedback for workout events. On creation it starts the voice
 * feedback manager's thread and subscribes to the default EventBus. Each VoiceFeedbackEvent is
 * handled on a background thread and becomes a stop, a buffer clear, or an mp3 command that is
 * queued or pushed to the front. On destruction the service stops the thread, drops the manager
 * and unsubscribes, and clients that bind get a local binder wrapping the service.
 */
package com.dradatro.android.results.voicefeedback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradatro.android.common.data.VoiceCommand;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.LocalBinder;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.voicefeedback.VoiceFeedbackManager;
import com.dradatro.android.results.events.VoiceFeedbackEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.settings.ResultsVoiceFeedbackSettings;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceFeedbackService extends Service {

    private final static String TAG = "VoiceFeedbackService";
    private VoiceFeedbackManager voiceFeedbackManager;
    /**
     * Settings are read each time a command is built, so a language change applies to later
     * commands without restarting the service.
     */
    private final ResultsVoiceFeedbackSettings settings = (ResultsVoiceFeedbackSettings) ResultsVoiceFeedbackSettings.getInstance();
    private final IBinder binder = new LocalBinder<>(this);

    protected long stopSelfTimeout;

    private final String name;

    /**
     * The platform creates services through this no-argument constructor, which supplies the
     * thread name and a one-hour stop timeout.
     */
    public VoiceFeedbackService() {
        this("ResultsVoiceFeedbackThread", TimeUnit.HOURS.toMillis(1));
    }

    public VoiceFeedbackService(String theName, long theStopSelfTimeout) {
        name = theName;
        stopSelfTimeout = theStopSelfTimeout;
    }

    private String getSelectedLanguageSystemName() {
        String systemName = settings.selectedLanguage.get().getSystemName();
        Log.debug(TAG, "VoiceFeedbackService::getSelectedLanguageSystemName: " + systemName);
        return systemName;
    }

    private boolean isLanguageStoredInternal() {
        return settings.selectedLanguage.get().storedInternally.get().booleanValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.info(TAG, "Service " + this.getClass().getSimpleName() + " OnBind");

        return binder;
    }

    @Override
    public void onCreate() {
        Log.debug(TAG, "onCreate");

        voiceFeedbackManager = new VoiceFeedbackManager(getApplicationContext());
        voiceFeedbackManager.startVoiceFeedbackThread();

        // Subscribing after the thread starts means no event is delivered before the manager
        // exists.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.debug(TAG, "onDestroy");

        // The thread is stopped only while it is running, and nulling the manager afterwards
        // releases it.
        if (voiceFeedbackManager != null && voiceFeedbackManager.isVoiceFeedbackThreadRunning()) {
            voiceFeedbackManager.stopVoiceFeedbackThread();
        }
        voiceFeedbackManager = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * BACKGROUND mode keeps path building and manager calls off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(VoiceFeedbackEvent event) {
        if (event != null) {
            if (event.getCommand().equalsIgnoreCase(VoiceFeedbackCommandSet.COMMAND_STOP)) {
                voiceFeedbackManager.stopPlayback();
            } else {
                if (event.getCommand().equalsIgnoreCase(VoiceFeedbackCommandSet.COMMAND_CLEAR_VOICE_COMMANDS)) {
                    voiceFeedbackManager.clearVoiceCommandBuffer();
                }

                VoiceCommand voiceCommand = createVoiceCommandFromString(event.getCommand(), false);
                voiceCommand.setDelayMillis(event.getDelayMillis());

                if (event.isPushFront()) {
                    voiceFeedbackManager.pushFrontAndPlay(voiceCommand, false);
                } else {
                    voiceFeedbackManager.addCommand(voiceCommand, event.getTimeoutSeconds());
                }

            }
        }
    }

    private VoiceCommand createVoiceCommandFromString(String commandString, boolean isFullCommand) {
        if (commandString == null || commandString.equals("")) {
            return null;
        }
        // The enabled setting is read for each command and stored on it, so toggling it affects
        // only commands built afterwards.
        boolean voiceFeedbackEnabled = ResultsSettings.getInstance().voiceFeedbackEnabled.get().booleanValue();
        VoiceCommand voiceCommand = null;
        if (isFullCommand) {
            // A full command is a file path, rejected when the file is missing or is a directory,
            // and its parent becomes the folder.
            File commandFile = new File(commandString);
            if (!commandFile.exists() || commandFile.isDirectory()) {
                return null;
            }
            Log.debug(TAG, "createVoiceCommandFromString, isFullCommand: name: " + commandFile.getName() + " path: "
                    + commandFile.getParent());
            voiceCommand = new VoiceCommand(commandFile.getName(), commandFile.getParent(), true, voiceFeedbackEnabled);
        } else {
            String voiceFeedbackPath;
            // For a short command the folder is "audio" for built-in languages, or "audio" under
            // FileUtil's storage path. The language's system name is appended to the folder, and
            // the file is the command plus ".mp3", so "go" becomes go.mp3 in audio/<system name>.
            if (isLanguageStoredInternal()) {
                voiceFeedbackPath = "audio";
            } else {
                voiceFeedbackPath = FileUtil.getStoragePath(getApplicationContext()) + File.separator + "audio";
            }
            voiceFeedbackPath += File.separator + getSelectedLanguageSystemName();
            voiceCommand = new VoiceCommand(commandString + ".mp3", voiceFeedbackPath, true, voiceFeedbackEnabled);
        }
        return voiceCommand;
    }
}
