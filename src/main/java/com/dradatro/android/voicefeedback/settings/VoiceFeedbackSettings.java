/*
 * Holds the voice feedback preferences as SettingObservable fields, each built with a preference
 * key and a default, and shares one instance through get(). selectedLanguageInfo resolves the
 * selected language as a DependentObservable over selectedLanguageId and the older
 * selectedLanguage code. It looks up language records through VoiceFeedbackContentProviderManager.
 * When a record is missing or unavailable, it falls back first to a default language and then to
 * English. Every lookup helper sets a record's isAvailable to false when VoiceUtils reports that
 * language as not available, so callers read availability from that flag.
 */
package com.dradatro.android.voicefeedback.settings;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.voicefeedback.VoiceUtils;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;

import gueei.binding.DependentObservable;
import gueei.binding.IObservable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class VoiceFeedbackSettings implements Serializable {
    /**
     * Preference keys passed to the SettingObservable constructors below, one per setting.
     */
    public static final String KEY_VOICE_FEEDBACK_ENABLED = "vfb_enabled";
    public static final String KEY_VOICE_FEEDBACK_GUIDANCE_ENABLED = "vf_guidance_enabled";
    public static final String KEY_VOICE_FEEDBACK_DUCKING_ENABLED = "vfb_enable_ducking";
    public static final String KEY_VOICE_FEEDBACK_SOUND_ON_DISTANCE = "vf_sound_on_distance";
	public static final String KEY_VOICE_FEEDBACK_SAYEVENTS = "voiceFeedbackSettingsSaySummary";
    public static final String KEY_VOICE_FEEDBACK_SAY_CHECKED_ITEMS = "say_checked";
    public static final String KEY_VOICE_FEEDBACK_SAY_DISTANCE = "vf_say_distance";
    public static final String KEY_VOICE_FEEDBACK_SAY_TIME = "vf_say_time";
    public static final String KEY_VOICE_FEEDBACK_SAY_PACE = "vf_say_pace";
    public static final String KEY_VOICE_FEEDBACK_SAY_SPEED = "vf_say_speed";
    public static final String KEY_VOICE_FEEDBACK_SAY_CALORIES = "vf_say_calories";
    public static final String KEY_VOICE_FEEDBACK_SAY_HEART_RATE = "vf_say_heart_rate";
    public static final String KEY_VOICE_FEEDBACK_SAY_HEART_RATE_ZONE_EVENTS = "vf_say_hr_zones_events";
    public static final String KEY_VOICE_FEEDBACK_SAY_SYSTEM_EVENTS = "vf_say_system_events";
    public static final String KEY_VOICE_FEEDBACK_SAY_SESSION_SUMMARY = "vf_say_session_summary";
    public static final String KEY_VOICE_FEEDBACK_SAY_PACE_ZONES = "vf_say_pace_zones";
    public static final String KEY_VOICE_FEEDBACK_SAY_WORKOUT = "vf_say_interval_workout";
    public static final String KEY_VOICE_FEEDBACK_DISTANCE_INTERVAL = "vf_distance_interval_float";
    public static final String KEY_VOICE_FEEDBACK_TIME_INTERVAL = "vf_time_interval_bolt";
    public static final String KEY_VOICE_FEEDBACK_VOLUME = "vfb_volume";
    public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE = "vfb_selected_language";
    public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID = "vfb_selected_language_id";
    public static final String KEY_VOICE_SHORT_FEEDBACK = "vfb_short_feedback";

    /**
     * Defaults handed to the volume, distance interval and time interval settings in the
     * constructor.
     */
    public static final int DEFAULT_VOLUME = 100;
    public static final float DEFAULT_DISTANCE_INTERVAL = 1f;
    public static final int DEFAULT_TIME_INTERVAL = 0;

    /**
     * Shared instance, created lazily by get(). It is volatile so that a write on one thread is
     * visible to reads on other threads.
     */
    private static volatile VoiceFeedbackSettings INSTANCE = null;

    private static final long serialVersionUID = -6258062250413748722L;

    /**
     * Every setting is created with its key and default. The two language settings are built
     * before selectedLanguageInfo, because it depends on them.
     */
    public VoiceFeedbackSettings() {
        this.shortFeedback = new SettingObservable<>(Boolean.class, KEY_VOICE_SHORT_FEEDBACK, false, null);
        this.enabled = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_ENABLED, true, null);
        this.volume = new SettingObservable<>(Integer.class, KEY_VOICE_FEEDBACK_VOLUME, DEFAULT_VOLUME, null);
        this.guidanceEnabled = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_GUIDANCE_ENABLED, true, null);
        this.voiceFeedbackDuckingAllowed = new SettingObservable<>(Boolean.class,KEY_VOICE_FEEDBACK_DUCKING_ENABLED,true,null);
        this.timeInterval = new SettingObservable<>(Integer.class, KEY_VOICE_FEEDBACK_TIME_INTERVAL, DEFAULT_TIME_INTERVAL, null);
        this.distanceInterval = new SettingObservable<>(Float.class, KEY_VOICE_FEEDBACK_DISTANCE_INTERVAL, DEFAULT_DISTANCE_INTERVAL, null);
        this.soundOnDistance = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SOUND_ON_DISTANCE, false, null);
        this.sayDistance = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_DISTANCE, true, null);
        this.sayTime = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_TIME, true, null);
        this.sayPace = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_PACE, true, null);
        this.saySpeed = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_SPEED, false, null);
        this.sayCalories = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_CALORIES, true, null);
        this.sayHeartRate = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_HEART_RATE, true, null);
        this.sayHeartRateZonesEvents = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_HEART_RATE_ZONE_EVENTS,true,null);
        this.saySystemEvents = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_SYSTEM_EVENTS,true,null);
        this.saySessionSummary = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_SESSION_SUMMARY,true,null);
        this.sayIntervalWorkout = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_WORKOUT,true,null);
        this.sayIntervalPaceZones = new SettingObservable<>(Boolean.class, KEY_VOICE_FEEDBACK_SAY_PACE_ZONES,true,null);
        // Only German or English is chosen here. A device set to German gives the legacy code
        // setting the default "de", and any other device language, such as French, gives "en".
        final Locale currentLocale = Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage()) ? Locale.GERMAN : Locale.ENGLISH;
        this.selectedLanguage = new SettingObservable<>(String.class, KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE, currentLocale.getLanguage(), null);
        // getDefaultValue replaces the -1 passed in. It asks the content provider for the English
        // record, or for the German one on a German device, and returns that record's id, or -1
        // when the record is missing.
        this.selectedLanguageId = new SettingObservable<Integer>(Integer.class, KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID, -1, null){
            @Override
            public Integer getDefaultValue(){
                int languageId;
                final VoiceFeedbackLanguageInfo enVoiceFeedbackLanguage = getLanguageInfo(Locale.ENGLISH.getLanguage(), 1);
                VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = enVoiceFeedbackLanguage;
                //German devices default to German, all others to English
                if(Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())){
                    currentVoiceFeedbackLanguage = getLanguageInfo(Locale.GERMAN.getLanguage(), 1);
                }
                if(currentVoiceFeedbackLanguage != null){
                    currentVoiceFeedbackLanguage.toString();
                }
                languageId = currentVoiceFeedbackLanguage != null ? currentVoiceFeedbackLanguage.getId() : -1;
                return languageId;
            }
        };
        // Recalculated whenever either dependency changes. The args arrive in the order given
        // here: the id first, then the code.
        this.selectedLanguageInfo = new DependentObservable<VoiceFeedbackLanguageInfo>(VoiceFeedbackLanguageInfo.class, new IObservable[]{selectedLanguageId, selectedLanguage}) {
           @Override
           public VoiceFeedbackLanguageInfo calculateValue(Object... args) throws Exception {
                VoiceFeedbackLanguageInfo returnValue = null;
                //check if is id
                if(args != null) {
                    // Only the first Integer argument is tried, and the loop stops there even when
                    // no record has that id.
                    for (Object currentArg : args) {
                        if (currentArg instanceof Integer) {
                            VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = getLanguageInfo((Integer) currentArg);
                            if (currentVoiceFeedbackLanguage != null) {
                                currentVoiceFeedbackLanguage.getId();
                                Objects.toString(currentVoiceFeedbackLanguage.isAvailable.get());
                                returnValue = currentVoiceFeedbackLanguage;
                            }
                            break;
                        }
                    }
                    // The language code is used only when the id gave no record.
                    if(returnValue == null) {
                        //check if is language
                        for (Object currentArg : args) {
                            if (currentArg instanceof String) {
                                VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = getLanguageInfo((String) currentArg, 1);
                                returnValue = currentVoiceFeedbackLanguage;
                                break;
                            }
                        }
                    }
                }
                //check if language is available
                if(returnValue == null || !returnValue.isAvailable.get()){
                    // Fallback chain: the record for the default id, then English if that record
                    // is also missing or unavailable. For example, a stored id with no record plus
                    // an unavailable code "fr" on a German device resolves to German if German is
                    // available, and to English if not. The English result is not checked, so it
                    // may still be null or unavailable.
                    VoiceFeedbackLanguageInfo defaultVoiceFeedbackLanguage = getLanguageInfo(selectedLanguageId.getDefaultValue());
                    if(defaultVoiceFeedbackLanguage == null || !defaultVoiceFeedbackLanguage.isAvailable.get()){
                        defaultVoiceFeedbackLanguage = getLanguageInfo("en", 1);
                    }
                    returnValue = defaultVoiceFeedbackLanguage;
                }
                return returnValue;
            }
        };
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static VoiceFeedbackSettings get(){
        if(INSTANCE == null){
            INSTANCE = new VoiceFeedbackSettings();
        }
        return INSTANCE;
    }

    /**
     * Looks up one record by id through the content provider manager and returns null when none
     * matches. isAvailable is only ever set to false here, never back to true, so a passing check
     * leaves the record's current value as it is.
     */
    public VoiceFeedbackLanguageInfo getLanguageInfo(Integer id) {
        RtApplication context = RtApplication.getInstance();
        VoiceFeedbackContentProviderManager voiceFeedbackContentProviderManager = VoiceFeedbackContentProviderManager.getInstance(context);
        VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = voiceFeedbackContentProviderManager.getLanguageInfo(id);
        if(currentVoiceFeedbackLanguage != null){
            if(!VoiceUtils.checkIfLanguageIsAvailable(context, currentVoiceFeedbackLanguage)) {
                currentVoiceFeedbackLanguage.isAvailable.set(false);
            }
        }
        return currentVoiceFeedbackLanguage;
    }

    /**
     * Marks each record from the manager's list in place and returns that same list.
     */
    public List<VoiceFeedbackLanguageInfo> getLanguageInfos() {
        RtApplication context = RtApplication.getInstance();
        VoiceFeedbackContentProviderManager voiceFeedbackContentProviderManager = VoiceFeedbackContentProviderManager.getInstance(context);
        List<VoiceFeedbackLanguageInfo> languageInfos = voiceFeedbackContentProviderManager.getLanguageInfos();
        for(VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage : languageInfos){
            if(!VoiceUtils.checkIfLanguageIsAvailable(context, currentVoiceFeedbackLanguage)) {
                currentVoiceFeedbackLanguage.isAvailable.set(false);
            }
        }
        return languageInfos;
    }

    /**
     * Returns the first record whose language code exactly equals the device language, for example
     * "fr" matching a French record, without checking its availability. If none matches, it falls
     * back to the English record, which can be null.
     */
    public VoiceFeedbackLanguageInfo getLocaleIfExistsOrDefault(List<VoiceFeedbackLanguageInfo> languageInfos) {
        final String currentLanguage = Locale.getDefault().getLanguage();
        for(VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage : languageInfos){
            if(currentVoiceFeedbackLanguage.language.get().equals(currentLanguage)) {
                return currentVoiceFeedbackLanguage;
            }
        }
        return getLanguageInfo("en");
    }

    /**
     * Shorthand for the versioned lookup with version 0.
     */
    public VoiceFeedbackLanguageInfo getLanguageInfo(String language){
        return getLanguageInfo(language, 0);
    }

    /**
     * Same lookup and availability marking as the id overload, but keyed by language code.
     */
    public VoiceFeedbackLanguageInfo getLanguageInfo(String language, int languageVersion){
        RtApplication context = RtApplication.getInstance();
        VoiceFeedbackContentProviderManager voiceFeedbackContentProviderManager = VoiceFeedbackContentProviderManager.getInstance(context);
        VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = voiceFeedbackContentProviderManager.getLanguageInfo(language);
        if(currentVoiceFeedbackLanguage != null){
            if(!VoiceUtils.checkIfLanguageIsAvailable(context, currentVoiceFeedbackLanguage)) {
                currentVoiceFeedbackLanguage.isAvailable.set(false);
            }
        }
        return currentVoiceFeedbackLanguage;
    }

    public SettingObservable<Boolean> shortFeedback;
    public SettingObservable<Boolean> enabled;
    public SettingObservable<Boolean> guidanceEnabled;
    public SettingObservable<Boolean> soundOnDistance;
    public SettingObservable<Integer> volume;
    public SettingObservable<Boolean> voiceFeedbackDuckingAllowed;
    public SettingObservable<Float> distanceInterval;
    public SettingObservable<Integer> timeInterval;
    public SettingObservable<Boolean> sayDistance;
    public SettingObservable<Boolean> sayTime;
    public SettingObservable<Boolean> sayPace;
    public SettingObservable<Boolean> saySpeed;
    public SettingObservable<Boolean> sayCalories;
    public SettingObservable<Boolean> sayHeartRate;
    public SettingObservable<Boolean> sayHeartRateZonesEvents;
    public SettingObservable<Boolean> saySystemEvents;
    public SettingObservable<Boolean> saySessionSummary;
    public SettingObservable<Boolean> sayIntervalWorkout;
    public SettingObservable<Boolean> sayIntervalPaceZones;
    /**
     * Older code-based selection, still a dependency and a fallback input of selectedLanguageInfo.
     */
    @Deprecated
    public SettingObservable<String> selectedLanguage;
    /**
     * Id of the chosen language record. It takes precedence over selectedLanguage when the
     * language is resolved.
     */
    public SettingObservable<Integer> selectedLanguageId;
    /**
     * Resolved language record. The service reads it for folder names, the built-in flag and the
     * choice of speech engine.
     */
    public DependentObservable<VoiceFeedbackLanguageInfo> selectedLanguageInfo;
}
