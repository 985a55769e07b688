/*
 * Plays voice feedback for events posted on the default EventBus. Each event's command string
 * becomes a VoiceCommand that points at an .mp3 file, and that command is queued on, or pushed to
 * the front of, a VoiceFeedbackManager playback thread. File locations and the number-speaking
 * engine both follow the selected language in the shared VoiceFeedbackSettings singleton. onCreate
 * creates the manager and starts its thread before registering for events, and onDestroy stops the
 * thread and unregisters. Clients bind through a LocalBinder that wraps this service instance.
 */
package com.dradatro.android.voicefeedback.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.LocalBinder;
import com.dradatro.android.util.CollectionUtil;
import com.dradatro.android.common.util.BooleanWrapper;
import com.dradatro.android.common.voicefeedback.EnglishTTSEngine;
import com.dradatro.android.common.voicefeedback.FrenchTTSEngine;
import com.dradatro.android.common.voicefeedback.GermanTTSEngine;
import com.dradatro.android.common.voicefeedback.ItalianTTSEngine;
import com.dradatro.android.common.voicefeedback.JapaneseTTSEngine;
import com.dradatro.android.common.voicefeedback.SpainTTSEngine;
import com.dradatro.android.common.voicefeedback.TTSEngine;
import com.dradatro.android.voicefeedback.VoiceCommand;
import com.dradatro.android.voicefeedback.VoiceFeedbackManager;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackNumberEvent;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceFeedbackService extends Service
{
    /**
     * Process-wide settings instance. selectedLanguageInfo and voiceFeedbackDuckingAllowed are
     * read again for every command, so a change applies from the next event on without restarting
     * the service.
     */
    protected final VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
    protected VoiceFeedbackManager voiceFeedbackManager;

    /**
     * Returned by onBind, so bound clients reach this service object directly.
     */
    private IBinder binder = new LocalBinder<VoiceFeedbackService>(this);

    private String getSelectedLanguageSystemName()
    {
        // Folder name of the selected language, used as the last path segment for
        // language-specific audio.
        return this.settings.selectedLanguageInfo.get().getSystemName();
    }

    private TTSEngine getTTSEngine()
    {
        // Picks a number-speaking engine by a case-insensitive match on the selected language
        // code, so "DE" also gives the German engine. "pt", "ptBR", "zh" and any code that matches
        // nothing, such as "nl", get the English engine. A new engine is built on each call.
        return getSelectedLanguage().equalsIgnoreCase("de") ? new GermanTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("en") ? new EnglishTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("fr") ? new FrenchTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("es") ? new SpainTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("it") ? new ItalianTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("ja") ? new JapaneseTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("pt") ? new EnglishTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("ptBR") ? new EnglishTTSEngine()
		        : getSelectedLanguage().equalsIgnoreCase("zh") ? new EnglishTTSEngine()
		        : new EnglishTTSEngine();
    }

    /**
     * Returns null for a null or empty location, and also when a complete path does not name an
     * existing regular file. Otherwise the file name and its folder are split out, and ducking
     * follows the current setting.
     */
    public VoiceCommand createVoiceCommandFromString(String location, boolean isCompletePath)
    {
        VoiceCommand ret = null;

        if(location != null && !location.equals("")) {
            boolean voiceFeedbackDuckingAllowed = settings.voiceFeedbackDuckingAllowed.get();

            if(isCompletePath){
                File f = new File(location);
                if(f.exists() && !f.isDirectory()){
                    ret = new VoiceCommand(f.getName(), f.getParent(), true, voiceFeedbackDuckingAllowed);
                }
            } else {
                boolean isLanguageStoredInternal = isLanguageStoredInternal();
                //every cheering command is looked up as the shared "cheering" entry
                String locationNoVersion = !location.contains("cheering") ? location : "cheering";
	            // Language-independent commands sit directly under the audio folder, with no
	            // language segment. For location "km", a language that is not built in gives
	            // <files dir>/audio/<system name>/km.mp3, and a built-in one gives audio/<system
	            // name>/km.mp3. An independent command gives audio/<location>.mp3 either way. A
	            // location containing "cheering" is checked only as "cheering", but its file keeps
	            // the full location name.
	            boolean isLanguageIndependent = CollectionUtil.contains(VoiceFeedbackLanguageInfo.LANGUAGE_INDEPENDENT_COMMANDS, locationNoVersion);
                String path = "audio";
                if (!isLanguageStoredInternal) {
                   if (!isLanguageIndependent) {
                       path = FileUtil.getFilesDirPath(getApplicationContext()) + File.separator + "audio";
                   }
                }
                if(!isLanguageIndependent){
                    path = new StringBuilder(path).append(File.separator).append(getSelectedLanguageSystemName()).toString();
                }
                ret = new VoiceCommand(location.concat(".mp3"), path, true, voiceFeedbackDuckingAllowed);
            }
        }

        return ret;
    }

    public String getSelectedLanguage()
    {
        return this.settings.selectedLanguageInfo.get().language.get();
    }

    /**
     * False when no language info resolves, which sends language-specific audio to the app's files
     * directory.
     */
    public boolean isLanguageStoredInternal(){
        return this.settings.selectedLanguageInfo.get() != null && this.settings.selectedLanguageInfo.get().isBuiltIn.get();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return this.binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The manager and its thread must exist before registering, because the event handlers use
        // the manager as soon as events arrive.
        this.voiceFeedbackManager = new VoiceFeedbackManager(getApplicationContext());
        this.voiceFeedbackManager.startVoiceFeedbackThread();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        // The thread is stopped only if it is running. The manager reference is then dropped and
        // the subscription removed, so no further events are delivered.
        if(this.voiceFeedbackManager != null)
            if(this.voiceFeedbackManager.isVoiceFeedbackThreadRunning())
                this.voiceFeedbackManager.stopVoiceFeedbackThread();
        this.voiceFeedbackManager = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this off the main thread. The engine turns the number into one clip name
     * per spoken part. Each clip is queued in order with a fixed guard period of 4000 and the demo
     * flag off.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(VoiceFeedbackNumberEvent voiceFeedbackNumberEvent)
    {
        TTSEngine ttsEngine = getTTSEngine();
        List<String> commands = ttsEngine.createNumberCommand(voiceFeedbackNumberEvent.getCommand(), TTSEngine.Gender.object, 0, null, new BooleanWrapper(false));
        for(String command : commands) {
            VoiceCommand voiceCommand = createVoiceCommandFromString(command,false);
	        voiceCommand.setGuardPeriod(4000);
            this.voiceFeedbackManager.addCommand(voiceCommand, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(VoiceFeedbackEvent voiceFeedbackEvent)
    {
        if(voiceFeedbackEvent != null){
            // "STOP" halts playback and queues nothing. "CLEAR_VOICE_COMMANDS" empties the buffer,
            // and is then resolved and queued like any other command name.
            if(voiceFeedbackEvent.getCommand().equalsIgnoreCase("STOP")) {
                voiceFeedbackManager.stopPlayback();
            } else {
                if(voiceFeedbackEvent.getCommand().equalsIgnoreCase("CLEAR_VOICE_COMMANDS")) {
                    voiceFeedbackManager.clearVoiceCommandBuffer();
                }
                VoiceCommand voiceCommand = createVoiceCommandFromString(voiceFeedbackEvent.getCommand(), false);
                voiceCommand.setGuardPeriod(voiceFeedbackEvent.getGuardPeriod());
                // Interrupting commands go to the front and start at once. Other commands are
                // appended and carry the event's demo flag.
                if(voiceFeedbackEvent.isInterrupt()){
                    voiceFeedbackManager.pushFrontAndPlay(voiceCommand, false);
                } else {
                    this.voiceFeedbackManager.addCommand(voiceCommand, voiceFeedbackEvent.isDemo());
                }
            }
        }
    }
}
