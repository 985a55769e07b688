/*
 * Sends analytics events to the Adjust SDK. buildSessionData takes a snapshot of user token, time
 * zone offset, app version, pro state, device and the values kept in TrackingParams. trackEvent
 * turns a snapshot into an AdjustEvent with short callback parameter names, adds fields chosen by
 * event key, lets an optional provider adjust it and sends it if valid. The pro state of each
 * tracked call is kept in lastPro and reported as the previous pro state on the next call.
 * trackUtmParameters parses a referrer query into TrackingParams so later snapshots carry it, and
 * activity resume and pause are forwarded to Adjust.
 */
package com.dradatro.android.common.util.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.lifecycle.LifecycleHandler;
import com.dradatro.android.tracking.appsession.DeviceCategoryUseCase;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.VersionInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.tracking.adjust.AdjustCallbackParameterProvider;

public class AdjustTracker implements LifecycleHandler {

    public static AdjustTracker instance;

    public Context context;
    /**
     * -1 until trackEvent first finishes, then 1 or 0 for the pro state of the last call.
     */
    public int lastPro = -1;
    /**
     * Static because buildSessionData is static. Each constructor overwrites it, so an instance
     * must exist before buildSessionData is called.
     */
    public static UserRepo userRepo;
    /**
     * Fixed at construction from the login state; while true, trackEvent leaves out the user
     * token.
     */
    public boolean optedOut;

    public AdjustTracker(UserRepo userRepo) {
        AdjustTracker.userRepo = userRepo;
        optedOut = !userRepo.loggedIn.invoke();
    }

    /**
     * An empty user token is stored as null rather than as an empty string. Each call reads the
     * current TrackingParams values, so a snapshot reflects whatever trackUtmParameters last
     * stored.
     */
    public static AppSessionData buildSessionData(Context context) {
        final AppSessionData data = new AppSessionData();
        String uidt = userRepo.uidToken.invoke();
        data.userId = uidt.equals("") ? null : uidt;
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        int ms = tz.getRawOffset();
        // Hours and minutes from the raw offset, without daylight saving. For example, 3600000
        // gives "+01:00" and -18000000 gives "-05:00", where width 3 covers the minus sign.
        // 19800000 gives "+05:30".
        String minutes = String.format(ms >= 0 ? "%s%02d:%02d" : "%s%03d:%02d", ms >= 0 ? "+" : "", TimeUnit.HOURS.convert(ms, TimeUnit.MILLISECONDS), Math.abs(TimeUnit.MINUTES.convert(ms, TimeUnit.MILLISECONDS) % 60));
        data.timezoneOffset = minutes;
        String versionName = VersionInfo.get(context).versionName;
        // Cuts the version name at the first '@'. For example, "5.2.1@x" gives "5.2.1", and a name
        // without '@' is kept whole.
        data.appVersion = versionName.substring(0, versionName.indexOf('@') == -1 ? versionName.length()
                : versionName.indexOf('@'));
        // The current pro state comes from ProjectConfiguration, not from PromotionHelper.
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

    /**
     * The repository is looked up on every call but used only when the first instance is built.
     */
    public static AdjustTracker getInstance() {
        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        if (instance == null) {
            instance = new AdjustTracker(userRepo);
        }
        return instance;
    }

    /**
     * Runs only if "utm" appears anywhere in the referrer. The query is the text after the first
     * '?', or the whole referrer when there is none; it is split on '&', blank parts are dropped
     * and values are stored without decoding. For example, "utm_source=g&utm_medium=cpc" sets
     * source g, medium cpc, and campaign, content and term to "not_set".
     */
    public static void trackUtmParameters(String referrer, boolean isReferral) {
        if (referrer != null && referrer.contains("utm")) {
            HashMap<String, String> testMap = new HashMap<String, String>();
            String start = StringsKt.substringAfter(referrer, '?', referrer);
            List parts = StringsKt.split(start, new String[]{"&"}, false, 0);
            ArrayList nonBlankParts = new ArrayList();
            for (Object part : parts) {
                String it = (String) part;
                if (!(StringsKt.isBlank(it)) ) {
                    nonBlankParts.add(part);
                }
            }
            Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlankParts, 10));
            for (Object item : nonBlankParts) {
                String it = (String) item;
                // A part with no '=' is skipped, and a later duplicate key overwrites an earlier
                // one. Only the text between the first and second '=' becomes the value, so
                // "a=b=c" stores "b".
                List<String> kvp = StringsKt.split(it, new String[]{"="}, false, 0);
                if (kvp.size() > 1) {
                    testMap.put(kvp.get(0), kvp.get(1));
                }
                results.add(Unit.INSTANCE);
            }
            SettingObservable<String> source;
            SettingObservable<String> medium;
            SettingObservable<String> campaign;
            SettingObservable<String> content;
            SettingObservable<String> term;
            SettingObservable<String> attributionTimestamp;
            // A missing utm_source becomes "referral" for a referral and "not_set" otherwise.
            // Medium follows the same rule with "unknown" in place of "referral".
            if (testMap.containsKey("utm_source")) {
                source = TrackingParams.source;
                source.set(testMap.get("utm_source"));
            } else if (isReferral)
                TrackingParams.source.set("referral");
            else
                TrackingParams.source.set("not_set");
            if (testMap.containsKey("utm_campaign")) {
                campaign = TrackingParams.campaign;
                campaign.set(testMap.get("utm_campaign"));
            } else
                TrackingParams.campaign.set("not_set");
            if (testMap.containsKey("utm_medium")) {
                medium = TrackingParams.medium;
                medium.set(testMap.get("utm_medium"));
            } else if (isReferral)
                TrackingParams.medium.set("unknown");
            else
                TrackingParams.medium.set("not_set");
            if (testMap.containsKey("utm_content")) {
                content = TrackingParams.content;
                content.set(testMap.get("utm_content"));
            } else
                TrackingParams.content.set("not_set");
            if (testMap.containsKey("utm_term")) {
                term = TrackingParams.term;
                term.set(testMap.get("utm_term"));
            } else
                TrackingParams.term.set("not_set");
            // Stamped on every processed referrer as whole seconds since the epoch, even when no
            // UTM key parsed.
            attributionTimestamp = TrackingParams.attributionTimestamp;
            attributionTimestamp.set(String.valueOf(System.currentTimeMillis() / 1000L));
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    /**
     * Adjust measures sessions from these resume and pause calls; the other lifecycle hooks do
     * nothing.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityCreated(Activity activity) {

    }

    /**
     * Called after all standard parameters are added and before the validity check, so an
     * implementation can add to or override what trackEvent built.
     */
    public interface CustomCallbackParameterProvider {
        void customizeEvent(AdjustEvent adjustEvent);
    }

    /**
     * previousPro is null on the first call, so "php" is omitted; afterwards it reflects the prior
     * call. For example, a call with currentPro true followed by any call sends "php" as "true" on
     * the second.
     */
    public final void trackEvent(String key, AppSessionData data, CustomCallbackParameterProvider callbackParameterProvider) {

        if (lastPro == -1) {
            data.previousPro = null;
            lastPro = -1;
        } else {
            data.previousPro = (lastPro == 1);
        }
        // A key without a configured token sends nothing, but lastPro is still updated at the end.
        String eventToken = ProjectConfiguration.getInstance().getAdjustEventToken(key);
        if (eventToken != null) {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.addCallbackParameter("cv", "1.0");
            if (!optedOut) {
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

            // Only these keys get extra fields. "InAppPurchase" always adds "iap", while
            // "TrialStart" adds it only when it is non-null; any other key, such as
            // "FeatureInteraction", gets none here.
            switch (key) {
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

            // Revenue and currency are attached only to purchases.
            if ("InAppPurchase".equals(key)) {
                adjustEvent.setRevenue(data.revenue, data.currency);
            }

            if (callbackParameterProvider != null) {
                callbackParameterProvider.customizeEvent(adjustEvent);
            }

            // Invalid events are dropped silently, and any exception from the SDK is caught, so
            // tracking never throws into the caller.
            if (adjustEvent.isValid()) {
                try {
                    Adjust.trackEvent(adjustEvent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        // Runs whether or not an event was sent, so the next call's previous-pro value tracks
        // every trackEvent call.
        lastPro = data.currentPro ? 1 : 0;
    }

    /**
     * Each call takes a fresh snapshot and passes action and value to an
     * AdjustCallbackParameterProvider, whose customizeEvent runs before the event is sent.
     */
    public final void trackFeatureInteraction(String action, String value) {
        trackEvent("FeatureInteraction", buildSessionData(context), new AdjustCallbackParameterProvider(this, action, value, 1));
    }
}
