/*
 * Decides when to send an app-session event through the Adjust SDK and builds callback parameters
 * for that and other events. Lifecycle callbacks keep started and created activity counters and
 * the time the app went to background. trackScreen and trackReferral ask shouldTrackSession
 * whether a session is due, and trackEvent sends it and resets the session flags.
 * createSessionData gathers user, device, version and attribution values, reading the static
 * userRepo, so a tracker must be constructed before it is called.
 */
package com.dradatro.android.common.util.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.lifecycle.LifecycleHandler;
import com.dradatro.android.tracking.appsession.DeviceCategoryUseCase;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.VersionInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

public class AppSessionTracker implements LifecycleHandler {
    /**
     * This single shared tracker is created on the first getInstance or getInstanceFor call.
     */
    public static AppSessionTracker instance;
    /**
     * Every constructor call sets this; it is static so that createSessionData can read it without
     * an instance.
     */
    public static UserRepo userRepo;

    public Context context;

    /**
     * True when no user was logged in at construction. It is cleared the first time
     * shouldTrackSession passes its login check, and while it is true, trackEvent omits uidt.
     */
    public boolean firstSession;
    /**
     * Set when the last started activity stops, and cleared when a new session is allowed or
     * another activity is still started.
     */
    public boolean sessionPending = false;
    /**
     * User id of the last AppSession; a different current id forces a new session.
     */
    public String sessionUserId;
    /**
     * Wall-clock milliseconds at backgrounding, recorded only if a session had been sent; -1 means
     * there is no timeout to wait out.
     */
    public long lastPauseTime = -1;
    public boolean sessionSent;
    /**
     * Started minus stopped activities, counted only while tracking is enabled.
     */
    public int activityCount;
    /**
     * When a stop finds a changed orientation, it is treated as a rotation rather than
     * backgrounding.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    public int createCount;
    public String currentScreen;
    /**
     * -1 before any event with data; otherwise 1 if the last data had currentPro set, else 0.
     */
    public int previousSessionState = -1;
    /**
     * Lets only one CoreActivity event through until the next AppSession is sent from trackScreen
     * or trackReferral.
     */
    public boolean coreActivityOpened;

    public AppSessionTracker(UserRepo userRepo) {
        AppSessionTracker.userRepo = userRepo;

        this.sessionUserId = userRepo.uidToken.invoke();
        this.firstSession = !userRepo.isUserLoggedIn.invoke();
    }

    /**
     * Reads the attribution values from TrackingParams at call time, so values stored by
     * trackReferral appear in later events. An empty user id becomes null.
     */
    public static AppSessionData createSessionData(Context context) {
        AppSessionData data = new AppSessionData();
        String userId = userRepo.uidToken.invoke();

        if (userId.equals("")) {
            userId = null;
        }

        data.userId = userId;
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        int offset = tz.getRawOffset();
        // Hours are truncated toward zero, and the minutes take the absolute remainder. Example:
        // +5:30 gives +05:30, and -3:30 gives hours -3 formatted by %03d as -03, minutes 30, so
        // -03:30.
        String pattern = offset >= 0 ? "%s%02d:%02d" : "%s%03d:%02d";
        data.timezoneOffset = String.format(pattern, (offset < 0 ? "" : "+"), TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS), Math.abs(TimeUnit.MINUTES.convert(offset, TimeUnit.MILLISECONDS) % 60));
        String version = VersionInfo.get(context).versionName;
        // The version is cut at the first '@' if there is one: 1.2.3@abc becomes 1.2.3.
        data.appVersion = version.substring(0, version.indexOf('@') == -1 ? version.length() : version.indexOf('@'));
        data.currentPro = ProjectConfiguration.getInstance().isPro();
        data.deviceName = Build.MODEL;
        data.deviceCategoryId = DeviceCategoryUseCase.detectDeviceCategory(context).getCategoryCode();

        data.utmCampaign = TrackingParams.campaign.get();
        data.utmSource = TrackingParams.source.get();
        data.utmMedium = TrackingParams.medium.get();
        data.utmContent = TrackingParams.content.get();
        data.utmTerm = TrackingParams.term.get();
        data.utmAttributionTimestamp = TrackingParams.attributionTimestamp.get();
        data.experiments = TrackingParams.enrolledExperiments.get();
        data.store = TrackingParams.store.get();
        data.gmsAvailable = TrackingParams.gmsInstalled.get();

        return data;
    }

    public static AppSessionTracker getInstance() {
        return getInstanceFor(UserServiceLocator.getUserRepo());
    }

    /**
     * Once an instance exists, the userRepo argument is ignored and the first instance is
     * returned.
     */
    public static AppSessionTracker getInstanceFor(UserRepo userRepo) {
        if (instance == null) {
            instance = new AppSessionTracker(userRepo);
        }
        return instance;
    }

    /**
     * Checks in order: screen gate, login, first session, user change, background timeout, and
     * finally whether a session was already sent. Each true result is expected to be followed by
     * an AppSession trackEvent, which sets sessionSent.
     */
    public final boolean shouldTrackSession(boolean isReferral) {
        String userId = userRepo.uidToken.invoke();
        // Outside a referral, only the main and activity_tab screens can start a session.
        if (!(isReferral || "main".equals(this.currentScreen) || "activity_tab".equals(this.currentScreen))) {
            return false;
        }

        if (!userRepo.isUserLoggedIn.invoke()) {
            return false;
        }

        if (firstSession) {
            firstSession = false;
            sessionPending = false;
            return true;
        }

        // A different logged-in user always gets a new session, even in the foreground.
        if (!sessionUserId.equals(userId)) {
            return true;
        }

        if (sessionPending) {
            // a new session only starts once the app was in background for five minutes
            if (lastPauseTime == -1 || lastPauseTime + 5 * 60 * 1000 <= System.currentTimeMillis()) {
                // More than one started activity means the app is back in use through several
                // screens, so no session is sent yet.
                if (activityCount > 1) {
                    return false;
                }
                sessionPending = false;
                sessionSent = false;
                return true;
            }
            // Example: paused at T and checked at T+4 min, this branch runs and nothing is sent;
            // from T+5 min, the branch above returns true.
            sessionSent = true;
            return false;
        }

        // With nothing pending, a session is sent only if none was sent since the last reset.
        return !sessionSent;
    }

    public void trackScreen(String screen) {
        // This must be set first, because shouldTrackSession reads currentScreen.
        this.currentScreen = screen;
        if (shouldTrackSession(false)) {
            trackEvent("AppSession", createSessionData(context), null);
            coreActivityOpened = false;
        }
    }

    /**
     * Example: ?utm_source=g&utm_medium=cpc sets source g and medium cpc, and sets campaign,
     * content and term to not_set. URLs without utm leave TrackingParams unchanged.
     */
    public void trackReferral(String referrerUrl, boolean fromPlayStore) {
        if (referrerUrl != null && referrerUrl.contains("utm")) {
            Map<String, String> referrerMap = new HashMap<>();
            // Splits the text after the first '?', or the whole URL if there is none, on '&'.
            for (String parameter : StringsKt.split(StringsKt.substringAfter(referrerUrl, '?', referrerUrl), new String[]{"&"}, false, 0)) {
                if (!StringsKt.isBlank(parameter)) {
                    String[] mapEntry = StringsKt.split(parameter, new String[]{"="}, false, 0).toArray(new String[]{});
                    // Pairs without a value are dropped; a=b=c keeps b as the value.
                    if (mapEntry.length > 1) {
                        referrerMap.put(mapEntry[0], mapEntry[1]);
                    }
                }
            }
            if (referrerMap.containsKey("utm_source")) {
                TrackingParams.source.set(referrerMap.get("utm_source"));
            } else {
                if (fromPlayStore) {
                    TrackingParams.source.set("referral");
                } else {
                    TrackingParams.source.set("not_set");
                }
            }
            if (referrerMap.containsKey("utm_campaign")) {
                TrackingParams.campaign.set(referrerMap.get("utm_campaign"));
            } else {
                TrackingParams.campaign.set("not_set");
            }
            if (referrerMap.containsKey("utm_medium")) {
                TrackingParams.medium.set(referrerMap.get("utm_medium"));
            } else {
                if (fromPlayStore) {
                    TrackingParams.medium.set("unknown");
                } else {
                    TrackingParams.medium.set("not_set");
                }
            }
            if (referrerMap.containsKey("utm_content")) {
                TrackingParams.content.set(referrerMap.get("utm_content"));
            } else {
                TrackingParams.content.set("not_set");
            }
            if (referrerMap.containsKey("utm_term")) {
                TrackingParams.term.set(referrerMap.get("utm_term"));
            } else {
                TrackingParams.term.set("not_set");
            }
            // The attribution time is stored in whole seconds.
            TrackingParams.attributionTimestamp.set(String.valueOf(System.currentTimeMillis() / 1000L));
        }
        // Passing true skips the screen gate, so a session can start before main is shown.
        if (fromPlayStore && shouldTrackSession(true)) {
            trackEvent("AppSession", createSessionData(context), null);
            coreActivityOpened = false;
        }
    }

    /**
     * Sets previousPro, filters repeat CoreActivity events, updates session state for AppSession,
     * then builds and sends the event if a token exists. Finally it stores currentPro for the next
     * call.
     */
    public void trackEvent(String eventName, AppSessionData data, CustomCallbackParameterProvider customCallbackParameterProvider) {
        // On the first call with data, previousPro is null, so php is omitted.
        if (data != null && this.previousSessionState == -1) {
            data.previousPro = null;
            this.previousSessionState = -1;
        } else if (data != null) {
            data.previousPro = this.previousSessionState == 1;
        }

        // A repeat CoreActivity returns here, before previousSessionState is updated.
        if ("CoreActivity".equals(eventName) && coreActivityOpened) {
            return;
        } else if ("CoreActivity".equals(eventName) && !coreActivityOpened) {
            this.coreActivityOpened = true;
        }

        // Sending a session clears the background timeout and binds it to the current user.
        if ("AppSession".equals(eventName)) {
            lastPauseTime = -1;
            sessionSent = true;
            sessionUserId = userRepo.uidToken.invoke();
        }
        String adjustEventToken = ProjectConfiguration.getInstance().getAdjustEventToken(eventName);
        // With no token for this event, nothing is sent, but previousSessionState is still updated
        // below.
        if (adjustEventToken != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustEventToken);

            if (data != null) {
                adjustEvent.addCallbackParameter("cv", "1.0");

                if (!firstSession) {
                    adjustEvent.addCallbackParameter("uidt", data.userId);
                }

                adjustEvent.addCallbackParameter("tzo", data.timezoneOffset);
                adjustEvent.addCallbackParameter("appv", data.appVersion);
                adjustEvent.addCallbackParameter("chp", String.valueOf(data.currentPro));

                if (data.previousPro != null) {
                    adjustEvent.addCallbackParameter("php", String.valueOf(data.previousPro));
                }

                adjustEvent.addCallbackParameter("dna", data.deviceName);
                adjustEvent.addCallbackParameter("dcid", String.valueOf(data.deviceCategoryId));

                // Adds event-specific parameters; InAppPurchase always adds iap, and TrialStart
                // adds it only if it is non-null.
                switch (eventName) {
                    case "InAppPurchase":
                        adjustEvent.addCallbackParameter("iap", data.inAppPurchase);
                        if (data.premiumTrigger != null) {
                            adjustEvent.addCallbackParameter("ptr", data.premiumTrigger);
                        }
                        if (data.sid != null) {
                            adjustEvent.addCallbackParameter("sid", data.sid);
                        }
                        if (data.screen != null) {
                            adjustEvent.addCallbackParameter("scr", data.screen);
                        }
                        break;
                    case "PurchaseAttempt":
                    case "PaywallView":
                        if (data.screen != null) {
                            adjustEvent.addCallbackParameter("scr", data.screen);
                        }
                        if (data.premiumTrigger != null) {
                            adjustEvent.addCallbackParameter("ptr", data.premiumTrigger);
                        }
                        break;
                    case "TrialStart":
                        if (data.inAppPurchase != null) {
                            adjustEvent.addCallbackParameter("iap", data.inAppPurchase);
                        }
                        if (data.sid != null) {
                            adjustEvent.addCallbackParameter("sid", data.sid);
                        }
                        if (data.screen != null) {
                            adjustEvent.addCallbackParameter("scr", data.screen);
                        }
                        if (data.premiumTrigger != null) {
                            adjustEvent.addCallbackParameter("ptr", data.premiumTrigger);
                        }
                        break;
                }

                adjustEvent.addCallbackParameter("ucam", data.utmCampaign);
                adjustEvent.addCallbackParameter("usrc", data.utmSource);
                adjustEvent.addCallbackParameter("umed", data.utmMedium);
                adjustEvent.addCallbackParameter("ucon", data.utmContent);
                adjustEvent.addCallbackParameter("uter", data.utmTerm);
                adjustEvent.addCallbackParameter("uatt_ts", data.utmAttributionTimestamp);
                adjustEvent.addCallbackParameter("exp", data.experiments);
                adjustEvent.addCallbackParameter("store", data.store);
                adjustEvent.addCallbackParameter("gms", String.valueOf(data.gmsAvailable));
            }

            // Revenue is set only for InAppPurchase, after all the data parameters.
            if ("InAppPurchase".equals(eventName)) {
                adjustEvent.setRevenue(data.revenue, data.currency);
            }

            if (customCallbackParameterProvider != null) {
                customCallbackParameterProvider.addCustomCallbackParameters(adjustEvent);
            }

            // Invalid events are not sent, and exceptions from the SDK call are caught here so
            // they never reach the caller.
            if (adjustEvent.isValid()) {
                try {
                    Adjust.trackEvent(adjustEvent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        if (data != null) {
            this.previousSessionState = data.currentPro ? 1 : 0;
        }
    }

    public void trackFeatureInteraction(String section, String feature) {
        // Adds the section and feature parameters after the standard ones through the provider
        // hook.
        trackEvent("FeatureInteraction", createSessionData(context), (adjustEvent) -> {
            adjustEvent.addCallbackParameter("sec", section);
            adjustEvent.addCallbackParameter("feature", feature);
        });
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Each lifecycle handler does nothing while tracking is disabled, so the counters stay
        // frozen.
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            this.createCount++;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            this.createCount--;

            // Once every activity is destroyed after backgrounding, state resets: the next
            // qualifying screen finds nothing pending and nothing sent, so it starts a session
            // right away.
            if (sessionPending && this.createCount <= 0) {
                this.lastPauseTime = -1;
                this.sessionSent = false;
                this.currentScreen = "";
                this.sessionPending = false;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            // Pause and resume are forwarded to the Adjust SDK for its own session handling.
            Adjust.onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            Adjust.onResume();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            this.activityCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            this.activityCount--;

            Configuration newConfig = context.getResources().getConfiguration();
            // A changed orientation only records the new value and leaves the pending state alone.
            if (orientation != newConfig.orientation) {
                orientation = newConfig.orientation;
            } else {
                // The last started activity stopped, so the app is treated as backgrounded.
                if(this.activityCount <= 0) {
                    if (sessionSent) {
                        this.lastPauseTime = System.currentTimeMillis();
                    }
                    this.sessionPending = true;
                } else {
                    this.sessionPending = false;
                }
            }
        }
    }

    public interface Callback {
        void onEventTracked(String eventName, AppSessionData data);

        void onParameterTracked(String eventName, String key, String value);
    }

    /**
     * Hook that runs after the standard parameters and revenue are added, letting a caller append
     * parameters for one event.
     */
    public interface CustomCallbackParameterProvider {
        void addCustomCallbackParameters(AdjustEvent adjustEvent);
    }
}
