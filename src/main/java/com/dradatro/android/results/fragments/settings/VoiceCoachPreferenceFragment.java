/*
 * Builds the voice coach settings screen from an XML resource and gives each preference its
 * behaviour. injectPreferences inflates the screen and fills a holder with the preferences, looked
 * up by key. initializePreferences then attaches listeners to those holder fields, so injection
 * must come first or every prepare call hits a null field. Changes leave the screen in three ways:
 * the on/off switch and volume slider notify SettingObservable under the preference key, ducking
 * and language go to the shared VoiceFeedbackSettings singleton or its listener, and the demo
 * entry posts an event on the default EventBus.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.results.ui.SeekBarPreference;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.voicefeedback.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.util.List;

import crypto.CharDecryptor;

import org.greenrobot.eventbus.EventBus;

public class VoiceCoachPreferenceFragment extends BasePreferenceFragment
{
  private static final long STRING_KEY = 4402613027920006849L;

  private final VoiceCoachPreferenceHolder preferenceHolder = new VoiceCoachPreferenceHolder();

  private void prepareActivatedVoiceCoachPreference()
  {
    // The change listener forwards the new checked state to SettingObservable. The direct call
    // below sets the first title from the stored state, and the click listener keeps the title in
    // step after each tap.
    preferenceHolder.activatedVoiceCoachPreference
        .setOnPreferenceChangeListener(new NormalOnPreferenceChangeListener(getSettingsActivity()));
    setCorrectVoiceCoachPreferenceTitle();
    preferenceHolder.activatedVoiceCoachPreference.setOnPreferenceClickListener(preference -> {
      setCorrectVoiceCoachPreferenceTitle();
      return true;
    });
  }

  private void preparePlayVoiceDemo()
  {
    preferenceHolder.playVoiceDemo.setOnPreferenceClickListener(preference -> {
      // Math.random() lies in [0,1), so multiplying by 18 gives [0,18), the cast truncates to
      // 0..17, and adding 1 gives 1..18. For example, 0.5 becomes 9.0, then 9, then 10, which
      // posts "moti_10".
      int rnd = (int) (Math.random() * 18.0) + 1;
      VoiceFeedbackEvent event = new VoiceFeedbackEvent("moti_" + rnd);
      event.setDemo(true);
      EventBus.getDefault().post(event);

      // Returning false leaves the click unhandled, so the preference library's normal click
      // handling still runs.
      return false;
    });
  }

  private void prepareRtSeekBarPreference()
  {
    // The slider's listener unboxes the new value to int before notifying observers.
    preferenceHolder.volumePreference.setOnPreferenceChangeListener(new SeekBarPreferenceChangeListener(getActivity()));
  }

  private void prepareVFDuckingAllowedPreference()
  {
    preferenceHolder.voiceFeedbackDuckingEnabledPreference.setOnPreferenceChangeListener((preference, newValue) -> {
      // A non-Boolean value is not written to the settings, but the listener still returns true,
      // so the preference accepts the change either way.
      if (newValue instanceof Boolean)
      {
        Boolean enabled = (Boolean) newValue;
        VoiceFeedbackSettings.get().voiceFeedbackDuckingAllowed.set(enabled);
      }
      return true;
    });
  }

  private void prepareVFLanguagePreference()
  {
    final VoiceFeedbackSettings settings = VoiceFeedbackSettings.get();
    final List<VoiceFeedbackLanguageInfo> languageInfos = settings.getLanguageInfos();

    // The two arrays are parallel: index i holds the display label and the id-as-string of the
    // same language, and ListPreference pairs them by position. An empty language list gives empty
    // arrays and no default.
    final CharSequence[] entries = new CharSequence[languageInfos.size()];
    final CharSequence[] entryValues = new CharSequence[languageInfos.size()];
    for (int i = 0; i < languageInfos.size(); i++)
    {
      VoiceFeedbackLanguageInfo info = languageInfos.get(i);
      entries[i] = info.getLanguageLongFormat(getContext());
      entryValues[i] = String.valueOf(info.getId());
    }
    preferenceHolder.languagePreference.setEntryValues(entryValues);
    preferenceHolder.languagePreference.setEntries(entries);

    // The first language becomes the default, but only when at least one language exists.
    if (languageInfos.size() > 0)
    {
      preferenceHolder.languagePreference.setDefaultValue(languageInfos.get(0).getId());
    }

    preferenceHolder.languagePreference.setOnPreferenceChangeListener(
        new VoiceFeedbackLanguagePreferenceChangeListener(getActivity(), decryptString(new char[]{}).intern()));
    preferenceHolder.languagePreference.setOnPreferenceClickListener(preference -> {
      ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decryptString(new char[]{}).intern());
      return false;
    });

    // With no selected language, the value and summary keep whatever the inflated preference
    // already holds.
    VoiceFeedbackLanguageInfo info = settings.selectedLanguageInfo.get();
    if (info != null)
    {
      preferenceHolder.languagePreference.setValue(String.valueOf(info.getId()));
      preferenceHolder.languagePreference
          .setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(info, getActivity()));
    }
  }

  private void setCorrectVoiceCoachPreferenceTitle()
  {
    // Uses the turn-off string while the switch is checked and the turn-on string otherwise.
    if (preferenceHolder.activatedVoiceCoachPreference.isChecked())
    {
      preferenceHolder.activatedVoiceCoachPreference.setTitle(getString(R.string.pref_vc_tracking_turn_off));
    }
    else
    {
      preferenceHolder.activatedVoiceCoachPreference.setTitle(getString(R.string.pref_vc_tracking_turn_on));
    }
  }

  // Encoded strings carry a four-char prefix that is mixed into the remaining chars.
  private static String decryptString(char[] encrypted)
  {
    char[] chars = CharDecryptor.decrypt(STRING_KEY, encrypted);
    // Chars 0 to 3 are the prefix and are left unchanged. Each later char is XORed with prefix
    // char i % 4 and with (i-4)*STRING_KEY, and only the low 16 bits survive the cast to char. For
    // example, i=5 uses prefix char 1 and 1*STRING_KEY. The returned string drops the prefix.
    for (int i = 4; i < chars.length; i++)
    {
      long mixed = chars[i] ^ chars[i % 4];
      chars[i] = (char) (int) (mixed ^ (long) (i - 4) * STRING_KEY);
    }
    return new String(chars, 4, chars.length - 4);
  }

  @Override
  protected void initializePreferences()
  {
    // Every prepare call reads holder fields that only injectPreferences assigns.
    prepareActivatedVoiceCoachPreference();
    prepareVFLanguagePreference();
    prepareRtSeekBarPreference();
    prepareVFDuckingAllowedPreference();
    preparePlayVoiceDemo();
  }

  @Override
  protected void injectPreferences()
  {
    // The XML must be inflated before findPreference can locate anything. Each cast below throws
    // ClassCastException if the XML declares a different preference type for that key.
    addPreferencesFromResource(R.xml.pref_voice_coach);

    preferenceHolder.activatedVoiceCoachPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_vfb_enabled));
    preferenceHolder.languagePreference = (ListPreference) findPreference(getString(R.string.pref_key_vfb_selected_language));
    preferenceHolder.volumePreference = (SeekBarPreference) findPreference(getString(R.string.pref_key_vfb_volume));
    preferenceHolder.voiceFeedbackDuckingEnabledPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_vfb_enable_ducking));
    preferenceHolder.playVoiceDemo = findPreference(getString(R.string.pref_key_vfb_play_demo));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The action bar title is set on every resume, so it is restored whenever this screen comes
    // back to the foreground.
    getSettingsActivity().getSupportActionBar().setTitle(R.string.menu_voice_coach);
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // A screen view is tracked on every start, not only on first creation.
    ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decryptString(new char[]{}).intern());
  }

  /**
   * Plain references filled by injectPreferences. The private constructor limits creation to code
   * inside the enclosing fragment class.
   */
  static class VoiceCoachPreferenceHolder
  {
    SwitchPreferenceCompat activatedVoiceCoachPreference;
    ListPreference languagePreference;
    SeekBarPreference volumePreference;
    SwitchPreferenceCompat voiceFeedbackDuckingEnabledPreference;
    Preference playVoiceDemo;

    private VoiceCoachPreferenceHolder()
    {
    }
  }

  /**
   * Sends every change to SettingObservable under the preference's key and always accepts it. The
   * stored Activity is only handed out through getActivity.
   */
  static class NormalOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener
  {
    private final Activity activity;

    NormalOnPreferenceChangeListener(Activity activity)
    {
      this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
      SettingObservable.notifySettingChanged(preference.getKey(), newValue);
      return true;
    }

    public Activity getActivity()
    {
      return activity;
    }
  }

  static class SeekBarPreferenceChangeListener extends NormalOnPreferenceChangeListener
  {

    SeekBarPreferenceChangeListener(Activity activity)
    {
      super(activity);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
      // Casting Object to int unboxes an Integer. Any other type throws ClassCastException and
      // null throws NullPointerException, so the slider must report Integer values.
      super.onPreferenceChange(preference, (int) newValue);
      return true;
    }
  }
}
