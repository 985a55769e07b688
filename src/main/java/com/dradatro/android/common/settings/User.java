/*
 * Keeps the current user's profile, login state, units and sync markers as one process-wide object
 * whose public fields are SettingObservable values, each bound to a storage key and a default.
 * updateUserData copies a server UserData into these fields, marking most of them synced. It also
 * maps server unit codes, derives membership and the paid-since time from the subscriptions, and
 * hands the sport devices to the Libra settings and the content provider. getUserData builds the
 * reverse object for upload. notifyUserChanged resets most fields after a user switch and
 * broadcasts a UserChangedEvent. The remaining methods derive login kind, unit choices, age and
 * basal metabolic rate from the stored values.
 */
package com.dradatro.android.common.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;
import at.dradatro.server.comm.resources.data.user.UserData;
import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import com.dradatro.android.common.R;
import com.dradatro.android.common.contentProvider.DradatroDeviceCache;
import com.dradatro.android.common.contentProvider.UserContentProviderManager;
import com.dradatro.android.common.data.LibraSettings;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.common.util.DateValueMapper;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.events.UserChangedEvent;
import com.dradatro.android.common.util.tracking.PushWooshUtil;
import com.dradatro.android.webservice.Webservice;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Final with a private constructor, so the only way in is getInstance; all callers share the
 * fields below.
 */
public final class User {
   /**
    * Volatile so that a thread seeing a non-null reference in getInstance also sees the fully
    * built object with all its field initialisers run.
    */
   private static volatile User instance = null;
   /**
    * Bound to the main looper, so runnables from postSetting run on the UI thread whatever thread
    * calls updateUserData.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * -1 stands for no user: isLoggedIn and isDradatroLogin return false for it, and
    * setLastSampleSyncCompletedAtLocal builds its key from this value.
    */
   public SettingObservable<Long> userId = new SettingObservable(Long.class, "userId", Long.valueOf(-1L));
   public SettingObservable<Long> loginDate = new SettingObservable(Long.class, "userLoginDate", Long.valueOf(-1L));
   /**
    * Stored as CharSequence through its mapper; getLoginProviderName and getUserData call toString
    * on it.
    */
   public SettingObservable<CharSequence> email = new SettingObservable(CharSequence.class, "EMail", "", SettingObservable.CHAR_SEQUENCE_MAPPER);
   /**
    * Default 1 is the type that isDradatroLogin accepts and getLoginProvider maps to Dradatro; 2,
    * 3 and 5 are the other kinds tested below.
    */
   public SettingObservable<Integer> loginType = new SettingObservable(Integer.class, "LoginType", Integer.valueOf(1));
   public SettingObservable<String> firstName = new SettingObservable(String.class, "FirstName", "");
   public SettingObservable<String> lastName = new SettingObservable(String.class, "LastName", "");
   /**
    * Height in metres, as getBasalMetabolicRate multiplies it by 100 to get centimetres (default
    * 1.8 gives 180).
    */
   public SettingObservable<Float> height = new SettingObservable(Float.class, "Height", Float.valueOf(1.8F), SettingObservable.FLOAT_MAPPER);
   public SettingObservable<Float> weight = new SettingObservable(Float.class, "Weight", Float.valueOf(75.0F), SettingObservable.FLOAT_MAPPER);
   public SettingObservable<String> gender = new SettingObservable(String.class, "Gender", "m");
   public SettingObservable<String> membershipStatus = new SettingObservable(String.class, "membershipStatus", "basic");
   public SettingObservable<String> paymentProvider = new SettingObservable(String.class, "paymentProvider", "");
   public SettingObservable<Long> goldSince = new SettingObservable(Long.class, "goldSince", Long.valueOf(-1L));
   public SettingObservable<String> uidt = new SettingObservable(String.class, "uidt", "");
   /**
    * The default is the Calendar taken when the singleton is built; hasBirthday becomes true only
    * through setBirthday.
    */
   public SettingObservable<Calendar> birthdate = new SettingObservable(Calendar.class, "Birthdate", Calendar.getInstance(), new DateValueMapper());
   public SettingObservable<String> countryCode = new SettingObservable(String.class, "CountryCode", "AT");
   public SettingObservable<String> avatarUrl = new SettingObservable(String.class, "AvatarUrl", "");
   public SettingObservable<Long> avatarUpdatedAt = new SettingObservable(Long.class, "AvatarUpdatedAt", Long.valueOf(0L));
   public SettingObservable<Long> gamificationLastUpdatedAt = new SettingObservable(Long.class, "GamificationLastUpdatedAt", Long.valueOf(0L));
   public SettingObservable<Boolean> jalriNoConnected = new SettingObservable(Boolean.class, "MY_FITNESS_PAL_CONNECTED", Boolean.valueOf(false));
   public SettingObservable<Boolean> docomoConnected = new SettingObservable(Boolean.class, "docomoConnected", Boolean.valueOf(false));
   public SettingObservable<String> docomoId = new SettingObservable(String.class, "docomoId", "");
   public SettingObservable<String> docomoEmail = new SettingObservable(String.class, "docomoEmail", "");
   public SettingObservable<Integer> docomoContractStatus = new SettingObservable(Integer.class, "docomoContractStatus", Integer.valueOf(-1));
   public SettingObservable<Boolean> googleFitConnected = new SettingObservable(Boolean.class, "GOOGLE_FIT_CONNECTED", Boolean.valueOf(false));
   public SettingObservable<Long> googleFitSyncStart = new SettingObservable(Long.class, "googleFitSyncStart", Long.valueOf(Long.MAX_VALUE));
   public SettingObservable<Boolean> googleDradatroConnected = new SettingObservable(Boolean.class, "GOOGLE_DRADATRO_CONNECTED", Boolean.valueOf(false));
   public SettingObservable<Long> heartrateLastUpdatedAt = new SettingObservable(Long.class, "heartrateLastUpdatedAt", Long.valueOf(0L));
   public SettingObservable<Long> lastV2SessionSyncAt = new SettingObservable(Long.class, "lastV2SessionSyncAt", Long.valueOf(1L));
   public SettingObservable<Long> lastV2SessionSyncAtLocalTime = new SettingObservable(Long.class, "lastV2SessionSyncAtLocalTime", Long.valueOf(1L));
   public SettingObservable<Long> lastV3SessionSyncUntil = new SettingObservable(Long.class, "lastV3SessionSyncUntil", Long.valueOf(1L));
   public SettingObservable<Long> lastV3SessionSyncAtLocalTime = new SettingObservable(Long.class, "lastV3SessionSyncAtLocalTime", Long.valueOf(1L));
   /**
    * Not final because setLastSampleSyncCompletedAtLocal swaps it for an instance whose key
    * carries the user id.
    */
   private SettingObservable<Long> lastSampleSyncCompletedAtLocal = new SettingObservable(Long.class, "lastSampleSyncCompletedAtLocal", Long.valueOf(1L));
   public SettingObservable<Boolean> isDefaultWeight = new SettingObservable(Boolean.class, "isDefaultWeight", Boolean.valueOf(false));
   public SettingObservable<Boolean> isDefaultHeight = new SettingObservable(Boolean.class, "isDefaultHeight", Boolean.valueOf(false));
   public SettingObservable<Boolean> isDefaultActivityLevel = new SettingObservable(Boolean.class, "isDefaultActivityLevel", Boolean.valueOf(false));
   public SettingObservable<Boolean> agbAccepted = new SettingObservable(Boolean.class, "agbAccepted", Boolean.valueOf(false));
   public SettingObservable<Boolean> hasBirthday = new SettingObservable(Boolean.class, "hasBirthday", Boolean.valueOf(false));
   /**
    * 1 counts as metric in isUnitSystemMetric; setUnitSystem accepts only 1 and 2.
    */
   public SettingObservable<Integer> unitSystem = new SettingObservable(Integer.class, "UnitSystem", Integer.valueOf(1), SettingObservable.INTEGER_MAPPER);
   /**
    * setTemperatureUnit accepts only 0 and 1.
    */
   public SettingObservable<Integer> temperatureUnit = new SettingObservable(Integer.class, "UnitSystemTemperature", Integer.valueOf(0), SettingObservable.INTEGER_MAPPER);
   /**
    * 0 means kilograms per isWeightUnitKg; setWeightUnit accepts only 0 and 1.
    */
   public SettingObservable<Integer> weightUnit = new SettingObservable(Integer.class, "UnitSystemWeight", Integer.valueOf(0), SettingObservable.INTEGER_MAPPER);
   public SettingObservable<Long> createdAt = new SettingObservable(Long.class, "createdAt", Long.valueOf(-1L), SettingObservable.LONG_MAPPER);
   /**
    * -1 marks an unknown value; updateUserData writes it only when the server sends a ratio above
    * zero.
    */
   public SettingObservable<Float> bodyFatPercentage = new SettingObservable(Float.class, "BodyFatPercentage", Float.valueOf(-1.0F));
   public SettingObservable<String> scheduledOrbitDeviceIdToRemove = new SettingObservable(String.class, "scheduledOrbitDeviceIdToRemove", "");
   public SettingObservable<String> scheduledLibraDeviceIdToRemove = new SettingObservable(String.class, "scheduledLibraDeviceIdToRemove", "");
   /**
    * Holds the Libra device state: syncLibraDevice updates or invalidates it, and
    * notifyUserChanged resets its deviceId.
    */
   private final LibraSettings libraSettings = new LibraSettings();
   public SettingObservable<Integer> activityLevel = new SettingObservable(Integer.class, "ActivityLevel", Integer.valueOf(4));
   public SettingObservable<Boolean> isJawboneConnected = new SettingObservable(Boolean.class, "isJawboneConnected", Boolean.valueOf(false));
   public SettingObservable<String> privacySettingId = new SettingObservable(String.class, "privacySettingId", "");
   public SettingObservable<Boolean> isLeaderboardCoreVisible = new SettingObservable(Boolean.class, "isLeaderboardCoreVisible", Boolean.valueOf(true));
   public SettingObservable<Boolean> isLeaderboardMeVisible = new SettingObservable(Boolean.class, "isLeaderboardMeVisible", Boolean.valueOf(true));

   private User() {
   }

   /**
    * Double-checked locking: the unsynchronised first test keeps the common path lock-free once
    * the instance exists.
    */
   public static User getInstance() {
      if(instance == null) {
         synchronized(User.class) {
            // Needed because two threads can both pass the outer test before one of them takes the
            // lock; without it a second User could replace the first.
            if(instance == null) {
               instance = new User();
            }
         }
      }

      return instance;
   }

   // Applies the value on the main thread.
   private <T> void postSetting(final SettingObservable<T> setting, final T value, final boolean synced) {
      // The runnable is queued, not run, so the value lands after the current call returns even
      // when the caller is already on the main thread.
      this.handler.post(new Runnable() {
         public void run() {
            if(synced) {
               setting.setSynced(value);
            } else {
               setting.set(value);
            }

         }
      });
   }

   /**
    * Picks the newest Libra device and feeds it to libraSettings. For example, Libra devices with
    * updatedAt 100 and 200 give the 200 one. A null or empty list, or a list with no Libra device,
    * goes to resetLibraDevice.
    */
   private void syncLibraDevice(List<UserSportDevice> devices) {
      if(devices != null && !devices.isEmpty()) {
         // Picks the most recently updated Libra device.
         UserSportDevice latestDevice = null;
         for(UserSportDevice device : devices) {
            // Entries with a null family are skipped. The strict comparison keeps the earlier
            // entry when two devices share the same updatedAt.
            if(device != null && device.getFamily() != null
                  && CommonConstants.SportDeviceFamily.fromString(device.getFamily()) == CommonConstants.SportDeviceFamily.LIBRA
                  && (latestDevice == null || latestDevice.getUpdatedAt() < device.getUpdatedAt())) {
               latestDevice = device;
            }
         }

         if(latestDevice != null) {
            // A device whose udid matches scheduledLibraDeviceIdToRemove is left as it is, so its
            // server copy does not overwrite the local settings.
            if(!latestDevice.getUdid().equals(this.scheduledLibraDeviceIdToRemove.get())) {
               this.libraSettings.updateFromDevice(latestDevice);
            }
         } else {
            this.resetLibraDevice();
         }
      } else {
         this.resetLibraDevice();
      }
   }

   private void resetLibraDevice() {
      // Invalidates only when a device id is held and it is already marked synced with the
      // webservice; a device not yet synced keeps its settings.
      if(this.libraSettings.hasDeviceId() && this.libraSettings.syncedWithWebservice.get().booleanValue()) {
         this.libraSettings.invalidateAll();
      }

   }

   /**
    * Login types 2, 3 and 5 give a string resource; type 1 or any other type falls back to the
    * stored email.
    */
   public String getLoginProviderName(Context context) {
      String name;
      if(this.isFacebookLogin()) {
         name = context.getString(R.string.facebook);
      } else if(this.isGoogleLogin()) {
         name = context.getString(R.string.google);
      } else if(this.isDocomoLogin()) {
         name = context.getString(R.string.docomo);
      } else {
         name = this.email.get().toString();
      }

      return name;
   }

   public void setTemperatureUnit(int unit) {
      this.setTemperatureUnit(unit, false);
   }

   public void setTemperatureUnit(int unit, boolean synced) {
      // Values other than 0 and 1 are dropped without any change or error; synced picks setSynced
      // instead of set.
      if(unit == 0 || unit == 1) {
         if(synced) {
            this.temperatureUnit.setSynced(Integer.valueOf(unit));
         } else {
            this.temperatureUnit.set(Integer.valueOf(unit));
         }
      }

   }

   /**
    * Only day, month and year are taken from the timestamp. Time of day and zone fields stay
    * those of the current moment.
    */
   public void setBirthday(long timeMillis) {
      GregorianCalendar birthday = new GregorianCalendar();
      birthday.setTimeInMillis(timeMillis);
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.DAY_OF_MONTH, birthday.get(Calendar.DAY_OF_MONTH));
      calendar.set(Calendar.MONTH, birthday.get(Calendar.MONTH));
      calendar.set(Calendar.YEAR, birthday.get(Calendar.YEAR));
      // hasBirthday uses plain set while the date itself is written with setSynced.
      this.hasBirthday.set(Boolean.valueOf(true));
      this.birthdate.setSynced(calendar);
   }

   /**
    * Fields the server leaves null keep their current values, except the first and last name,
    * which are written unconditionally. userId must already hold the current user's id, since the
    * device sync near the end reads it. PushWooshUtil.updateTags runs last, so it sees every value
    * written here except the unit fields, which arrive later through postSetting.
    */
   public void updateUserData(UserData data) {
      this.firstName.setSynced(data.getFirstName());
      this.lastName.setSynced(data.getLastName());
      if(data.getHeight() != null) {
         this.height.setSynced(data.getHeight());
      }

      if(data.getIsDefaultHeight() != null) {
         this.isDefaultHeight.set(data.getIsDefaultHeight());
      }

      if(data.getActivityLevel() != null) {
         this.activityLevel.setSynced(data.getActivityLevel());
      }

      if(data.getIsDefaultActivityLevel() != null) {
         this.isDefaultActivityLevel.set(data.getIsDefaultActivityLevel());
      }

      if(data.getWeight() != null) {
         this.weight.setSynced(data.getWeight());
      }

      if(data.getIsDefaultWeight() != null) {
         this.isDefaultWeight.set(data.getIsDefaultWeight());
      }

      if(data.getCreatedAt() != null) {
         this.createdAt.set(Long.valueOf(data.getCreatedAt().getTime()));
      }

      String value;
      // URLs starting with that profile-photo prefix are ignored. Otherwise
      // ".../original.avatar?s=1" and ".../big.avatar?s=1" both become ".../big.avatar.?s=1", and
      // the field is written only when the result differs from the stored URL.
      if(data.getAvatarUrl() != null && !data.getAvatarUrl().startsWith("https://plus.google.com/s2/photos/profile/")) {
         // Always request the big avatar variant.
         value = data.getAvatarUrl().replace("original.avatar?", "big.avatar.?").replace("big.avatar?", "big.avatar.?");
         if(!value.equals(this.avatarUrl.get())) {
            this.avatarUrl.setSynced(value);
         }
      }

      int unitValue;
      if(data.getUnit() != null) {
         // Server 0 becomes 1 and any other value becomes 2, the inverse of getUserData's
         // unitSystem - 1 (server 0 -> 1 -> sent back as 0).
         if(data.getUnit().intValue() == 0) {
            unitValue = 1;
         } else {
            unitValue = 2;
         }

         // Posted to the main thread, so unitSystem read right after updateUserData returns can
         // still hold the old value; the same holds for weightUnit and temperatureUnit.
         this.postSetting(this.unitSystem, Integer.valueOf(unitValue), true);
      }

      if(data.getWeightUnit() != null) {
         unitValue = data.getWeightUnit().intValue();
         // Weight unit 2 is stored as 1.
         int weightUnitValue;
         // Traced: server 0 stays 0, 1 stays 1, 2 becomes 1; any other value is stored unchanged.
         if(data.getWeightUnit().intValue() == 2) {
            weightUnitValue = 1;
         } else {
            weightUnitValue = unitValue;
         }

         this.postSetting(this.weightUnit, Integer.valueOf(weightUnitValue), true);
      }

      if(data.getTemperatureUnit() != null) {
         // Sent as received, without the 0/1 check that setTemperatureUnit applies.
         this.postSetting(this.temperatureUnit, data.getTemperatureUnit(), true);
      }

      if(data.getGender() != null) {
         // Lowercased so that "M" from the server matches the "m" default and the tests in isMale
         // and getBasalMetabolicRate.
         this.gender.setSynced(data.getGender().toLowerCase());
      }

      if(data.getMembershipStatus() != null) {
         this.membershipStatus.setSynced(data.getMembershipStatus());
      }

      // earliestPaidSince keeps the smallest paidContractSince among subscriptions with status
      // "paid". For example, paid since 500 and 300 give 300, and no paid subscription leaves -1
      // in goldSince.
      if(data.getSubscriptions() != null) {
         // Earliest start of a paid contract, -1 if none.
         long earliestPaidSince = -1L;

         for(SubscriptionData subscription : data.getSubscriptions()) {
            if(subscription.getStatus() != null && subscription.getStatus().equals("paid") && subscription.getPaidContractSince() != null
                  && (subscription.getPaidContractSince().longValue() < earliestPaidSince || earliestPaidSince == -1L)) {
               earliestPaidSince = subscription.getPaidContractSince().longValue();
            }

            // Builds the status string for this subscription: an active gold plan gives "gold",
            // plus ".paid", ".trial", ".gift" or ".activated" for those statuses. Any other
            // subscription gives "".
            value = new String();
            if(subscription.getActive()) {
               if(subscription.getPlanName().equals("gold")) {
                  value = value + subscription.getPlanName();
                  if(subscription.getStatus().equals("paid")) {
                     value = value + "." + subscription.getStatus();
                  } else if(subscription.getStatus().equals("trial")) {
                     value = value + "." + subscription.getStatus();
                  } else if(subscription.getStatus().equals("gift")) {
                     value = value + "." + subscription.getStatus();
                  } else if(subscription.getStatus().equals("activated")) {
                     value = value + "." + subscription.getStatus();
                  }
               }

               // Only active subscriptions with a non-null provider update paymentProvider, so the
               // last such one in the list wins.
               if(subscription.getPaymentProvider() != null) {
                  this.paymentProvider.setSynced(subscription.getPaymentProvider());
               }
            }

            // Written once per subscription, so the stored membershipStatus is the string built
            // for the last subscription in the list.
            this.membershipStatus.setSynced(value);
         }

         this.goldSince.setSynced(Long.valueOf(earliestPaidSince));
      }

      if(data.getCountryCode() != null) {
         this.countryCode.setSynced(data.getCountryCode());
      }

      if(data.getBirthday() != null) {
         // Goes through setBirthday, which keeps only day, month and year and also sets
         // hasBirthday.
         this.setBirthday(data.getBirthday().longValue());
      }

      if(data.getAgbAccepted() != null) {
         this.agbAccepted.set(data.getAgbAccepted());
      }

      if(data.getActivityLevel() != null) {
         this.activityLevel.set(data.getActivityLevel());
      }

      // The same device list goes first to the Libra settings and then to the content provider,
      // which files the devices under the current userId.
      this.syncLibraDevice(data.getSportDevices());
      UserContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).syncDevices(data.getSportDevices(), this.userId.get().longValue());
      // A missing or empty docomo user id resets docomoConnected and the contract status.
      // Otherwise the id is stored and the status defaults to 0 when the server sends none.
      if(data.getDocomoUserId() == null || data.getDocomoUserId().length() <= 0) {
         this.docomoContractStatus.reset(true);
         this.docomoConnected.reset(true);
      } else {
         this.docomoConnected.set(Boolean.valueOf(true));
         this.docomoId.set(data.getDocomoUserId());
         if(data.getDocomoContractStatus() != null) {
            this.docomoContractStatus.set(data.getDocomoContractStatus());
         } else {
            this.docomoContractStatus.set(Integer.valueOf(0));
         }
      }

      if(data.getEmail() != null) {
         this.email.setSynced(data.getEmail());
      }

      if(data.getUidt() != null) {
         this.uidt.setSynced(data.getUidt());
      }

      // A ratio of 0, a negative ratio or a missing ratio keeps the previous body fat value.
      if(data.getFatRatio() != null && data.getFatRatio().floatValue() > 0.0F) {
         this.bodyFatPercentage.set(data.getFatRatio());
      }

      PushWooshUtil.updateTags();
   }

   /**
    * The profile as the server's UserData (what the user upload sends): the inverse of
    * updateUserData (unit 1 metric / 2 imperial is sent as 0 / 1).
    */
   public UserData getUserData() {
      UserData userData = new UserData();
      userData.setId(this.userId.get().intValue());
      userData.setFirstName(this.firstName.get());
      userData.setLastName(this.lastName.get());
      userData.setEmail(this.email.get().toString());
      userData.setGender(this.gender.get());
      userData.setCountryCode(this.countryCode.get());
      // Sends the stored calendar's millis, which include the time of day left by setBirthday.
      userData.setBirthday(this.birthdate.get().getTimeInMillis());
      userData.setHeight(this.height.get());
      userData.setIsDefaultHeight(this.isDefaultHeight.get());
      userData.setWeight(this.weight.get());
      userData.setIsDefaultWeight(this.isDefaultWeight.get());
      userData.setActivityLevel(this.activityLevel.get());
      userData.setIsDefaultActivityLevel(this.isDefaultActivityLevel.get());
      userData.setUnit((byte) (this.unitSystem.get() - 1));
      // The weight unit goes out as stored, with no mapping back.
      userData.setWeightUnit(this.weightUnit.get());
      userData.setTemperatureUnit(this.temperatureUnit.get());
      // The device's default locale string, such as "de_AT", and not a stored setting.
      userData.setLocale(java.util.Locale.getDefault().toString());
      return userData;
   }

   public void setSampleSyncCompleted(boolean value) {
      // Acts on whichever instance the field holds: the unscoped default, or the user-scoped one
      // set by setLastSampleSyncCompletedAtLocal.
      this.lastSampleSyncCompletedAtLocal.reset(value);
   }

   public void setUnitSystem(int unit) {
      this.setUnitSystem(unit, false);
   }

   public void setUnitSystem(int unit, boolean synced) {
      if(unit == 2 || unit == 1) {
         if(synced) {
            this.unitSystem.setSynced(Integer.valueOf(unit));
         } else {
            this.unitSystem.set(Integer.valueOf(unit));
         }
      }

   }

   public void setLastSampleSyncCompletedAtLocal(long timestamp) {
      // The setting key is scoped to the current user id.
      if(!this.lastSampleSyncCompletedAtLocal.getKey().equals("" + this.userId.get() + ".lastSampleSyncCompletedAtLocal")) {
         this.lastSampleSyncCompletedAtLocal = new SettingObservable(Long.class, this.userId.get() + ".lastSampleSyncCompletedAtLocal", Long.valueOf(1L));
      }

      this.lastSampleSyncCompletedAtLocal.set(Long.valueOf(timestamp));
   }

   public boolean isDradatroLogin() {
      boolean result;
      // True only when a user id is set and the login type is 1.
      if(this.userId.get().longValue() == -1L || !this.loginType.get().equals(Integer.valueOf(1))) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public void setWeightUnit(int unit) {
      this.setWeightUnit(unit, false);
   }

   public void setWeightUnit(int unit, boolean synced) {
      if(unit == 0 || unit == 1) {
         if(synced) {
            this.weightUnit.setSynced(Integer.valueOf(unit));
         } else {
            this.weightUnit.set(Integer.valueOf(unit));
         }
      }

   }

   public boolean isFacebookLogin() {
      return this.loginType.get().equals(Integer.valueOf(2));
   }

   public boolean isGoogleLogin() {
      return this.loginType.get().equals(Integer.valueOf(3));
   }

   public boolean isDocomoLogin() {
      return this.loginType.get().equals(Integer.valueOf(5));
   }

   public boolean hasFacebookSession() {
      return Facebook.getFacebookApp(DradatroBaseApplication.getInstance()).hasValidSession();
   }

   public boolean isLoggedIn() {
      boolean result;
      // Requires a set user id and a login type of 1, 2, 3 or 5; any other type, such as 4, counts
      // as logged out.
      if(this.userId.get().longValue() == -1L || !this.isDradatroLogin() && !this.isFacebookLogin() && !this.isGoogleLogin() && !this.isDocomoLogin()) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public boolean isProfileEmpty() {
      // True when any of these fields is dirty; resetProfile calls markDirty on every field tested
      // here, so the check right after it returns true.
      return this.firstName.isDirty() || this.lastName.isDirty() || this.height.isDirty() || this.weight.isDirty() || this.gender.isDirty() || this.membershipStatus.isDirty() || this.goldSince.isDirty() || this.birthdate.isDirty() || this.countryCode.isDirty() || this.avatarUrl.isDirty() || this.unitSystem.isDirty() || this.temperatureUnit.isDirty() || this.weightUnit.isDirty() || this.bodyFatPercentage.isDirty() || this.activityLevel.isDirty();
   }

   public void resetProfile() {
      // Only flags fields with markDirty and sets no value; it also flags sync markers and
      // hasBirthday, which isProfileEmpty does not test.
      this.firstName.markDirty();
      this.lastName.markDirty();
      this.height.markDirty();
      this.weight.markDirty();
      this.gender.markDirty();
      this.membershipStatus.markDirty();
      this.goldSince.markDirty();
      this.birthdate.markDirty();
      this.countryCode.markDirty();
      this.avatarUrl.markDirty();
      this.gamificationLastUpdatedAt.markDirty();
      this.heartrateLastUpdatedAt.markDirty();
      this.lastV2SessionSyncAt.markDirty();
      this.hasBirthday.markDirty();
      this.unitSystem.markDirty();
      this.temperatureUnit.markDirty();
      this.weightUnit.markDirty();
      this.scheduledOrbitDeviceIdToRemove.markDirty();
      this.activityLevel.markDirty();
      this.bodyFatPercentage.markDirty();
   }

   public void notifyUserChanged() {
      // The resets come before the event, so UserChangedEvent subscribers read the new state, and
      // the id in the event is userId as read after its reset. The three isDefault flags are set
      // to false instead of reset.
      this.loginType.reset(true);
      this.loginDate.reset(true);
      this.userId.reset(true);
      this.uidt.reset(true);
      this.email.reset(true);
      this.docomoConnected.reset(true);
      this.docomoContractStatus.reset(true);
      this.goldSince.reset(true);
      this.membershipStatus.reset(true);
      this.jalriNoConnected.reset(true);
      this.googleFitConnected.reset(true);
      this.avatarUrl.reset(true);
      this.birthdate.reset(true);
      this.countryCode.reset(true);
      this.firstName.reset(true);
      this.libraSettings.deviceId.reset(true);
      this.createdAt.reset(true);
      this.gender.reset(true);
      this.membershipStatus.reset(true);
      this.goldSince.reset(true);
      this.height.reset(true);
      this.lastName.reset(true);
      this.weight.reset(true);
      this.jalriNoConnected.reset(true);
      this.googleFitConnected.reset(true);
      this.googleDradatroConnected.reset(true);
      this.googleFitSyncStart.reset(true);
      this.gamificationLastUpdatedAt.reset(true);
      this.heartrateLastUpdatedAt.reset(true);
      this.lastV2SessionSyncAt.reset(true);
      this.lastV2SessionSyncAtLocalTime.reset(true);
      this.lastV3SessionSyncUntil.reset(true);
      this.lastV3SessionSyncAtLocalTime.reset(true);
      this.hasBirthday.reset(true);
      this.isDefaultWeight.set(Boolean.valueOf(false));
      this.isDefaultHeight.set(Boolean.valueOf(false));
      this.isDefaultActivityLevel.set(Boolean.valueOf(false));
      this.unitSystem.reset(true);
      this.temperatureUnit.reset(true);
      this.weightUnit.reset(true);
      this.scheduledOrbitDeviceIdToRemove.reset(true);
      this.activityLevel.reset(true);
      this.isJawboneConnected.reset(true);
      this.privacySettingId.reset(true);
      this.isLeaderboardCoreVisible.reset(true);
      this.isLeaderboardMeVisible.reset(true);
      // Posted on the EventBus default instance, then push tags are refreshed and the device cache
      // is invalidated.
      EventBus.getDefault().post(new UserChangedEvent(this.userId.get().longValue()));
      PushWooshUtil.updateTags();
      DradatroDeviceCache.invalidate();
   }

   public boolean isUnitSystemMetric() {
      boolean result;
      // 1 is metric; 2 or any other value counts as not metric.
      if(this.unitSystem.get().intValue() == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean isWeightUnitKg() {
      boolean result;
      if(this.weightUnit.get().intValue() == 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int getTemperatureUnit() {
      return this.temperatureUnit.get().intValue();
   }

   public int getWeightUnit() {
      return this.weightUnit.get().intValue();
   }

   /**
    * Subtracts years and takes one off if this year's birthday is still ahead. For example, a
    * birthday on day 17 of month 5 checked on day 10 of month 5, 34 years later, gives 34 - 1 =
    * 33.
    */
   public int getAge() {
      Calendar birthday = this.birthdate.get();
      Calendar now = Calendar.getInstance();
      int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
      int age;
      if(now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)) {
         age = years - 1;
      } else if(now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
         age = years - 1;
      } else {
         age = years;
      }

      return age;
   }

   /**
    * Linear in weight, height in centimetres and age, with the factor array chosen by gender: "m"
    * in either case picks the male table and any other value the female one. factors[0] is a
    * constant term, [1] multiplies weight, [2] centimetres and [3] age.
    */
   public float getBasalMetabolicRate() {
      float heightCm = this.height.get().floatValue() * 100.0F;
      float[] factors;
      if(this.gender.get().equalsIgnoreCase("m")) {
         factors = CommonConstants.METABOLIC_RATE_MALE;
      } else {
         factors = CommonConstants.METABOLIC_RATE_FEMALE;
      }

      float base = factors[0];
      float weightFactor = factors[1];
      return this.weight.get().floatValue() * weightFactor + base + heightCm * factors[2] - factors[3] * (float)this.getAge();
   }

   public Webservice.LoginV2Provider getLoginProvider() {
      Webservice.LoginV2Provider provider = null;
      // Login types outside 1, 2, 3 and 5 leave provider null, so callers must handle a null
      // result.
      switch(this.loginType.get().intValue()) {
      case 1:
         provider = Webservice.LoginV2Provider.Dradatro;
         break;
      case 2:
         provider = Webservice.LoginV2Provider.Facebook;
         break;
      case 3:
         provider = Webservice.LoginV2Provider.Google;
         break;
      case 5:
         provider = Webservice.LoginV2Provider.Docomo;
      }

      return provider;
   }

   public boolean isOlderThanThirteen() {
      boolean result = false;
      // Returns false when there is no birthdate or its millis are 0. Otherwise the birthday must
      // lie strictly before this moment minus 13 years, so someone turning 13 today passes only if
      // the stored time of day is earlier than now.
      if(this.birthdate.get() != null) {
         long birthdayMillis = this.birthdate.get().getTimeInMillis();
         if(birthdayMillis != 0L) {
            Calendar birthday = Calendar.getInstance();
            birthday.setTimeInMillis(birthdayMillis);
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.YEAR, -13);
            result = birthday.before(limit);
         }
      }

      return result;
   }

   public boolean isMale() {
      // Case-insensitive, so both "m" (the default) and "M" count as male.
      return this.gender.get().equalsIgnoreCase("M");
   }
}
