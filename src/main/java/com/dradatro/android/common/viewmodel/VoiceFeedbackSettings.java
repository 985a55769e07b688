/*
 * Holds the voice-feedback preferences as observable settings, each with its key and default, and
 * works out which language entry to use. The language id's default and the derived language info
 * both call the subclass's abstract lookups. A subclass must therefore be able to answer
 * getLanguageInfo before either value is read. selectedLanguageInfo depends on both the id and the
 * deprecated language string. It prefers the id, then the string, and falls back to defaults when
 * the chosen entry is missing or not available.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Context;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;

import gueei.binding.DependentObservable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public abstract class VoiceFeedbackSettings implements Serializable {

    private static final long serialVersionUID = -6258062250413748722L;

    public static final int DEFAULT_VOLUME = 100;
    public static final int DEFAULT_TIME_INTERVAL = 0;

    public static final String KEY_VOICE_FEEDBACK_ENABLED = "vf_enabled";
    public static final String KEY_VOICE_FEEDBACK_VOLUME = "vf_volume";
    public static final String KEY_VOICE_SHORT_FEEDBACK = "vf_short_feedback";
    public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE = "vf_selected_language";
    public static final String KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID = "vf_selected_language_id";

    public SettingObservable<Boolean> enabled;
    public SettingObservable<Integer> volume;
    public SettingObservable<Boolean> shortFeedback;

    /**
     * @deprecated use selectedLanguageId instead
     */
    @Deprecated
    public SettingObservable<String> selectedLanguage;
    public SettingObservable<Integer> selectedLanguageId;
    public DependentObservable<VoiceFeedbackLanguageInfo> selectedLanguageInfo;

    public VoiceFeedbackSettings() {

        enabled = new SettingObservable<Boolean>(Boolean.class,
                KEY_VOICE_FEEDBACK_ENABLED, true);

        shortFeedback = new SettingObservable<Boolean>(Boolean.class,
                KEY_VOICE_SHORT_FEEDBACK, false);

        volume = new SettingObservable<Integer>(Integer.class,
                KEY_VOICE_FEEDBACK_VOLUME, DEFAULT_VOLUME);

        // The string default is German only when the device language is German; any other device
        // language, for example French, yields English.
        String defaultLocale = Locale.getDefault().getLanguage()
                .equals(Locale.GERMAN.getLanguage()) ? Locale.GERMAN.getLanguage() : Locale.ENGLISH.getLanguage();

        selectedLanguage = new SettingObservable<String>(String.class,
                KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE, defaultLocale);

        // The -1 given here is replaced by the override below, which looks the default up again on
        // every call, so it follows the current locale and the subclass's data.
        selectedLanguageId = new SettingObservable<Integer>(Integer.class,
                KEY_VOICE_FEEDBACK_SELECTED_LANGUAGE_ID, -1) {
            @Override
            public Integer getDefaultValue() {
                VoiceFeedbackLanguageInfo languageInfo = getLanguageInfo(
                        Locale.ENGLISH.getLanguage(),
                        1);
                // The English lookup always runs first; on a German device a second lookup
                // replaces it.
                if (Locale.getDefault().getLanguage()
                        .equals(Locale.GERMAN.getLanguage())) {
                    languageInfo = getLanguageInfo(
                            Locale.GERMAN.getLanguage(),
                            1);
                }
                Log.a("VoiceFeedbackSettings",
                        "VoiceFeedbackSettings::selectedLanguageId, getDefaultValue: "
                                + (languageInfo != null
                                ? languageInfo.toString()
                                : "")
                );
                // -1 means no entry was found for the chosen language at step 1.
                return languageInfo != null ? languageInfo.getId() : -1;
            }
        };

        // calculateValue picks its inputs by type rather than by position, so the order of the two
        // dependencies does not matter.
        selectedLanguageInfo = new DependentObservable<VoiceFeedbackLanguageInfo>(
                VoiceFeedbackLanguageInfo.class, selectedLanguageId,
                selectedLanguage) {

            @Override
            public VoiceFeedbackLanguageInfo calculateValue(Object... args)
                    throws Exception {

                VoiceFeedbackLanguageInfo languageInfoToUse = null;

                if (args != null) {

                    // check first if an id was specified
                    for (Object object : args) {

                        // Only the first Integer is used: the break runs even when the lookup
                        // returns null, so the string pass below then gets its turn.
                        if (object instanceof Integer) {

                            Integer languageId = (Integer) object;

                            languageInfoToUse = getLanguageInfo(languageId);

                            if (languageInfoToUse != null) {
                                Log.a("VoiceFeedbackSettings",
                                        "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used id: "
                                                + languageInfoToUse.getId() +
                                                " isAvailable: " + languageInfoToUse.isAvailable.get()
                                );
                            }
                            break;

                        }

                    }

                    // check second if a language was specified
                    if (languageInfoToUse == null) {
                        // Reached only when there was no Integer or its id had no entry. For
                        // example, id 7 with no entry and language "de" falls through to the "de"
                        // lookup at step 1.
                        for (Object object : args) {

                            if (object instanceof String) {
                                String language = (String) object;

                                languageInfoToUse = getLanguageInfo(language, 1);

                                Log.a("VoiceFeedbackSettings",
                                        "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used language");
                                // The log line is written even when the lookup returned null.
                                break;
                            }

                        }
                    }

                }

                // if the language info is not available we check if we can
                // fallback to the default language info
                if (languageInfoToUse == null
                        || !languageInfoToUse.isAvailable.get()) {

                    // An entry that exists but is not available is replaced as well. The default
                    // id is tried next; if that also fails or is unavailable, English at step 1 is
                    // returned without further checks.
                    languageInfoToUse = getLanguageInfo(selectedLanguageId.getDefaultValue());

                    if (languageInfoToUse == null
                            || !languageInfoToUse.isAvailable.get()) {
                        // we use english as default
                        languageInfoToUse = getLanguageInfo("en", 1);
                    }

                }

                return languageInfoToUse;
            }

        };

    }

    public abstract void init(Context context);

    public abstract List<VoiceFeedbackLanguageInfo> getLanguageInfos();

    /**
     * Both lookups are called from getDefaultValue and calculateValue, where a null result is
     * treated as no entry.
     */
    public abstract VoiceFeedbackLanguageInfo getLanguageInfo(Integer id);

    public abstract VoiceFeedbackLanguageInfo getLanguageInfo(String language, int step);

}
