/*
 * Abstract holder of voice feedback settings whose concrete subclass is named by the manifest
 * meta-data key "VFB_CLASS" and is created by reflection in getInstance. Subclasses supply the two
 * language lookups. The base class combines them with the stored language id and the deprecated
 * language code to compute selectedLanguageInfo. When the chosen entry is missing or not
 * available, it falls back to the default id and then to English.
 */
package com.dradatro.android.common.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;

import gueei.binding.DependentObservable;

import java.io.Serializable;
import java.util.Locale;

public abstract class VoiceFeedbackSettings implements Serializable {
	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully constructed
	 * object.
	 */
	private static volatile VoiceFeedbackSettings instance;

	public SettingObservable<Boolean> shortFeedback;
	public SettingObservable<Boolean> enabled;
	public SettingObservable<Integer> volume;
	public SettingObservable<Boolean> guidanceEnabled;

	/**
	 * @deprecated use selectedLanguageId
	 */
	@Deprecated
	public SettingObservable<String> selectedLanguage;
	public SettingObservable<Integer> selectedLanguageId;
	public DependentObservable<VoiceFeedbackLanguageInfo> selectedLanguageInfo;

	public VoiceFeedbackSettings() {
		shortFeedback = new SettingObservable<Boolean>(Boolean.class, "vf_short_feedback", false);
		enabled = new SettingObservable<Boolean>(Boolean.class, "vf_enabled", true);
		volume = new SettingObservable<Integer>(Integer.class, "vf_volume", 100);
		guidanceEnabled = new SettingObservable<Boolean>(Boolean.class, "vf_guidance_enabled", true);

		// fall back to english language
		String defaultLanguage = Locale.ENGLISH.getLanguage();

		// The default code is "de" only when the device locale language is German; every other
		// locale keeps "en".
		if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
			defaultLanguage = Locale.GERMAN.getLanguage();
		}

		selectedLanguage = new SettingObservable<String>(String.class, "vf_selected_language", defaultLanguage);

		selectedLanguageId = new SettingObservable<Integer>(Integer.class, "vf_selected_language_id", -1){
			@Override
			public Integer b() {
				return getDefaultValue();
			};
			public Integer getDefaultValue() {
				// fall back to english language
				VoiceFeedbackLanguageInfo info = VoiceFeedbackSettings.this.findLanguageInfo(Locale.ENGLISH.getLanguage(), 1);
				// If the German lookup returns null, English is not retried and the default id
				// becomes -1. Example: locale "de" with a German entry of priority 3 gives a
				// default of 3.
				if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
					info = VoiceFeedbackSettings.this.findLanguageInfo(Locale.GERMAN.getLanguage(), 1);
				}
				Log.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageId, getDefaultValue: " + (info != null ? info.toString() : ""));
				return info != null ? info.getPriority() : -1;
			}
		};

		selectedLanguageInfo = new DependentObservable<VoiceFeedbackLanguageInfo>(VoiceFeedbackLanguageInfo.class, this.selectedLanguageId, this.selectedLanguage) {
			@Override
			public VoiceFeedbackLanguageInfo calculateValue(Object[] args) throws Exception {
				VoiceFeedbackLanguageInfo found = null;

				// args follow the constructor's dependency order: the id first, then the language
				// code. Only the first Integer is tried, and the String code is consulted only
				// when that id finds nothing.
				if (args != null) {
					for (Object arg : args) {
						if (arg instanceof Integer) {
							found = VoiceFeedbackSettings.this.findLanguageInfoById((Integer) arg);
							if (found != null) {
								Log.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used id: " + found.getPriority() + " isAvailable: " + found.available.get());
							}
							break;
						}
					}
					if (found == null) {
						for (Object arg : args) {
							if (arg instanceof String) {
								found = VoiceFeedbackSettings.this.findLanguageInfo((String) arg, 1);
								Log.a("VoiceFeedbackSettings", "VoiceFeedbackSettings::selectedLanguageInfo, calculateValue: used language");
								break;
							}
						}
					}
				}

				// note: "found" must be available
				if ((found == null) || !found.available.get()) {
					// fall back to the default language id
					found = VoiceFeedbackSettings.this.findLanguageInfoById(VoiceFeedbackSettings.this.selectedLanguageId.b());

					// Repeats the availability rule for the default-id entry. The English result
					// below is returned without any availability check and can be null if the
					// subclass has no English entry.
					if ((found == null) || !found.available.get()) {
						// fall back to english language
						found = VoiceFeedbackSettings.this.findLanguageInfo("en", 1);
					}
				}

				return found;
			}
		};
	}

	@SuppressWarnings({ "unchecked" })
	public static <T extends VoiceFeedbackSettings> T getInstance() {
		if (instance == null) {
			// The lock object is Settings.class, so any other code that synchronizes on it shares
			// this lock.
			synchronized (Settings.class) {
				if (instance == null) {
					try {
						Context context = DradatroBaseApplication.a().getApplicationContext();
						String packageName = context.getApplicationInfo().packageName;
						ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
						// The meta-data value must be a fully qualified class name with a public
						// no-argument constructor. Any failure is passed to APMUtils and Log,
						// leaves instance null and makes the next call try again.
						String classname = ai.metaData.getString("VFB_CLASS");
						@SuppressWarnings("rawtypes")
						Class c = Class.forName(classname);
						instance = (VoiceFeedbackSettings) c.newInstance();
					} catch (Exception e) {
						APMUtils.a("Settings.Exception", e);
						Log.b("VFBSettings", "get exception", e);
					}
				}
			}
		}
		// This is an unchecked cast. If T does not match the configured class, the
		// ClassCastException surfaces at the caller's assignment.
		return (T) instance;
	}

	/**
	 * Called here only with version 1. It may return null, which every caller here handles.
	 */
	public abstract VoiceFeedbackLanguageInfo findLanguageInfo(String language, int version);

	public abstract VoiceFeedbackLanguageInfo findLanguageInfoById(Integer id);
}
