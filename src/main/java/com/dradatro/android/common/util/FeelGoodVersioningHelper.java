/*
 * Runs one-time migrations of stored user data, keyed by the feelGoodVersion app setting, which
 * the constructor reads once. checkAndUpdate moves a version of 0 or 1 up to 2 and saves each step
 * through incrementVersion, so an interrupted run resumes at the next step. One step removes a
 * saved password and another removes stored Facebook tokens. The step from 1 also copies values
 * from the Hawk store back into the SettingObservables and then deletes the Hawk file.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FeelGoodVersioningHelper {
  private Context context;
  private final boolean debug;
  private int version;

  public FeelGoodVersioningHelper(Context context, boolean debug) {
    this.context = context;
    this.debug = debug;
    // In-memory copy of the setting; checkAndUpdate and incrementVersion work on it and write it
    // back.
    this.version = Settings.getAppSettings().feelGoodVersion.get().intValue();
  }

  private void updateToV1() {
    Log.debug("FeelGoodHelper", "updateToV1");
    clearPassword();
  }

  private void updateToV2() {
    Log.debug("FeelGoodHelper", "updateToV2");
    clearFacebookTokens();
  }

  private void clearPassword() {
    PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("Password").apply();
  }

  private void clearFacebookTokens() {
    PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("FB_ACCESS_TOKEN").remove("FB_ACCESS_TOKEN_EXPIRATION_DATE").remove("FB_ACCESS_TOKEN_RENEWAL_DATE").apply();
  }

  private void incrementVersion() {
    this.version++;
    Settings.getAppSettings().feelGoodVersion.set(Integer.valueOf(this.version));
  }

  /**
   * 2 is the newest version; any lower value, negative ones included, passes this check.
   */
  private boolean needsUpdate() {
    return this.version < 2;
  }

  /**
   * The finally block deletes the Hawk data whether or not the copy succeeded. On any Throwable
   * the failure is reported, and fallbackRestore asks the project configuration to restore the
   * user id, login type and sync timestamps.
   */
  private void restoreFromHawk() {
    try {
      initHawk();
      restoreSettingsFromHawk();
    } catch (Throwable e) {
      APMUtils.reportError("Hawk.RevertFailed", e);
      fallbackRestore();
    } finally {
      deleteHawkFile();
    }
  }

  private void fallbackRestore() {
    APMUtils.reportError("Hawk.RevertFailed", new IllegalStateException("revertHawk2"));
    ProjectConfiguration config = ApplicationStatus.getInstance().getProjectConfiguration();
    config.restoreUserIdAndLoginType();
    config.restoreSyncTimestamps();
  }

  /**
   * Only keys with a registered SettingObservable and a non-null Hawk value are copied. A value of
   * exactly the observable's type is set as is. A String is converted through mapFromString when
   * the observable supports it, and a null result is skipped. Other mismatches are dropped.
   */
  private void restoreSettingsFromHawk() {
    User.getInstance();
    for (String key : getHawkKeys()) {
      SettingObservable observable = SettingObservable.findByKey(key);
      if (observable != null) {
        Object hawkVal = Hawk.get(key);
        if (hawkVal != null) {
          if (observable.getType().equals(hawkVal.getClass())) {
            observable.set(hawkVal);
          } else if (observable.canMapFromString() && (hawkVal instanceof String)) {
            Object val = SettingObservable.mapFromString(observable, (String) hawkVal);
            if (val != null) {
              observable.set(val);
            }
          }
        }
      }
    }
  }

  private void initHawk() {
    if (!Hawk.b()) {
      Hawk.init(this.context).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM).a(HawkBuilder.a(this.context)).setLogLevel(this.debug ? LogLevel.FULL : LogLevel.NONE).i();
    }
  }

  private void deleteHawkFile() {
    try {
      // The file is removed right away. Errors here are swallowed
      // so cleanup cannot break the migration.
      Hawk.c();
      // The store lives at dataDir/shared_prefs/HAWK.xml, and only a regular file there is
      // deleted.
      File hawkFile = new File(this.context.getApplicationInfo().dataDir + File.separator + "shared_prefs" + File.separator + "HAWK.xml");
      if (hawkFile.exists() && hawkFile.isFile()) {
        hawkFile.delete();
      }
    } catch (Throwable e) {
    }
  }

  private Set<String> getHawkKeys() {
    // Fixed set of keys tried during the restore; keys that are absent from the store are skipped
    // later.
    Set<String> allKeys = new HashSet<>(100);
    allKeys.add("userId");
    allKeys.add("userLoginDate");
    allKeys.add("FirstName");
    allKeys.add("LastName");
    allKeys.add("Weight");
    allKeys.add("Height");
    allKeys.add("Gender");
    allKeys.add("membershipStatus");
    allKeys.add("goldSince");
    allKeys.add("uidt");
    allKeys.add("Year");
    allKeys.add("Month");
    allKeys.add("Day");
    allKeys.add("CountryCode");
    allKeys.add("Birthdate");
    allKeys.add("paymentProvider");
    allKeys.add("Unit");
    allKeys.add("AvatarUrl");
    allKeys.add("AvatarUpdatedAt");
    allKeys.add("LoginType");
    allKeys.add("EMail");
    allKeys.add("MY_FITNESS_PAL_CONNECTED");
    allKeys.add("docomoConnected");
    allKeys.add("docomoId");
    allKeys.add("docomoEmail");
    allKeys.add("docomoContractStatus");
    allKeys.add("GOOGLE_FIT_CONNECTED");
    allKeys.add("googleFitSyncStart");
    allKeys.add("GOOGLE_DRADATRO_CONNECTED");
    allKeys.add("GamificationLastUpdatedAt");
    allKeys.add("heartrateLastUpdatedAt");
    allKeys.add("lastV2SessionSyncAt");
    allKeys.add("lastV2SessionSyncAtLocalTime");
    allKeys.add("lastV3SessionSyncUntil");
    allKeys.add("lastV3SessionSyncAtLocalTime");
    allKeys.add("lastSampleSyncCompletedAtLocal");
    allKeys.add("isDefaultWeight");
    allKeys.add("isDefaultHeight");
    allKeys.add("isDefaultActivityLevel");
    allKeys.add("agbAccepted");
    allKeys.add("hasBirthday");
    allKeys.add("UnitSystem");
    allKeys.add("UnitSystemTemperature");
    allKeys.add("UnitSystemWeight");
    allKeys.add("createdAt");
    allKeys.add("BodyFatPercentage");
    allKeys.add("scheduledOrbitDeviceIdToRemove");
    allKeys.add("scheduledLibraDeviceIdToRemove");
    allKeys.add("ActivityLevel");
    allKeys.add("isJawboneConnected");
    allKeys.add("privacySettingId");
    allKeys.add("isLeaderboardCoreVisible");
    allKeys.add("isLeaderboardMeVisible");
    return allKeys;
  }

  /**
   * Trace: from 0, updateToV1 clears the password and saves 1, then the switch breaks to
   * updateToV2, which clears the Facebook tokens and saves 2; this path does no Hawk restore. From
   * 1, the tokens are cleared, Hawk is restored and 2 is saved before the switch, whose default
   * branch then returns. A null context skips everything.
   */
  public void checkAndUpdate() {
    if (this.context != null && needsUpdate()) {
      if (this.version == 1) {
        clearFacebookTokens();
        restoreFromHawk();
        incrementVersion();
      }
      switch (this.version) {
        case 0:
          updateToV1();
          incrementVersion();
          break;
        case 1:
          break;
        default:
          return;
      }
      updateToV2();
      incrementVersion();
    }
  }
}
