/*
 * Ties request tracing into OkHttp clients and reports actions, events and errors to a helper
 * object. The constructor turns service URL templates into regexes mapped to action names; the
 * interceptors added when a client is created or released match each request or response against
 * that table and call enterAction or onLog with the matched name. The helper is created on first
 * use, and the first flush or enterAction starts it once, choosing the endpoint from the
 * production flag. Each reporting call first checks at run time that tracking is enabled, and the
 * client hooks and action calls log any exception instead of passing it on.
 */
package com.dradatro.android.common.compuware;

import android.content.Context;
import android.util.Log;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.compuware.CompuwareHelper;
import com.dradatro.android.interfaces.CompuwareHelperInterface;
import com.dradatro.android.webservice.WebserviceInterceptor;
import com.dradatro.android.webservice.constants.Service;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CompuwareWebserviceInterceptor
        implements WebserviceInterceptor {
    /**
     * Keys are full-match regexes built by registerPattern and values are action names; several
     * services share a name, such as the primary and secondary session upload URLs.
     */
    private final Map<String,String> eventPatterns = new HashMap<String,String>();
    private final Context context;
    private final String appKey;
    private final boolean developerMode;
    private CompuwareHelperInterface helper;
    /**
     * Set only after startup succeeds and never reset, so the helper is started at most once per
     * instance.
     */
    private boolean started;

    public CompuwareWebserviceInterceptor(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        registerPatterns();
        this.started = false;
        // Read once here, so a later change to the developer flag does not alter logging in this
        // instance.
        this.developerMode = ApplicationStatus.getInstance().getConfiguration().isDeveloperVersion();
    }

    public CompuwareHelperInterface getHelper() {
        if (this.helper == null)
            this.helper = new CompuwareHelper();
        return this.helper;
    }

    /**
     * Entries go into a HashMap keyed by the generated regex, so registering the same service
     * again replaces its entry, here with the same name.
     */
    private void registerPatterns() {
        //sorry for these hardcoded checks :(
        registerPattern(Service.APP_EVENT_REPORT, "WebRequestAppEventReport");
        registerPattern(Service.APP_ME, "WebRequestAppMe");
        registerPattern(Service.AUTH_LOGIN_EMAIL, "WebRequestAuthLoginEmail");
        registerPattern(Service.SETTINGS_APP, "WebRequestSettingsApp");
        registerPattern(Service.ASSET_UPLOAD, "WebRequestAssetUpload");
        registerPattern(Service.AUTH_CHECK_USER_EXISTS, "WebRequestAuthCheckUserExists");
        registerPattern(Service.AUTH_LOGIN_EMAIL, "WebRequestAuthLoginEmail");
        registerPattern(Service.AUTH_LOGIN_FACEBOOK, "WebRequestAuthLoginFacebook");
        registerPattern(Service.AUTH_LOGOUT, "WebRequestAuthLogout");
        registerPattern(Service.AUTH_REGISTER_USER, "WebRequestAuthRegisterUser");
        registerPattern(Service.AUTH_RESET_PASSWORD, "WebRequestAuthResetPassword");
        registerPattern(Service.EXTERNAL_MY_FITNESS_PAL_CONNECT, "WebRequestExternalJalriNoConnect");
        registerPattern(Service.EXTERNAL_MY_FITNESS_PAL_DISCONNECT, "WebRequestExternalJalriNoDisconnect");
        registerPattern(Service.GEOLOCATION_SEARCH_BY_NAME, "WebRequestGeolocationSearchByName");
        registerPattern(Service.PROMO_CODE_REDEEM, "WebRequestPromoCodeRedeem");
        registerPattern(Service.ROUTE_RATE, "WebRequestRouteRate");
        registerPattern(Service.ROUTE_SEARCH, "WebRequestRouteSearch");
        registerPattern(Service.ROUTE_SYNC, "WebRequestRouteSync");
        registerPattern(Service.ROUTE_TRACE, "WebRequestRouteTrace");
        registerPattern(Service.ROUTE_FLAG, "WebRequestRouteFlag");
        registerPattern(Service.SESSION_ADDITIONAL_INFORMATION, "WebRequestSessionAdditionalInformation");
        registerPattern(Service.SESSION_DETAILS, "WebRequestSessionDetails");
        registerPattern(Service.SESSION_DETAILS_SECONDARY, "WebRequestSessionDetails");
        registerPattern(Service.SESSION_END, "WebRequestSessionEnd");
        registerPattern(Service.SESSION_START, "WebRequestSessionStart");
        registerPattern(Service.SESSION_SYNC_LIST, "WebRequestSessionSyncList");
        registerPattern(Service.SESSION_UPDATE_LIVE_LOCATION_TERTIARY, "WebRequestSessionUpdateLiveLocation");
        registerPattern(Service.SESSION_UPDATE_LIVE_LOCATION, "WebRequestSessionUpdateLiveLocation");
        registerPattern(Service.SESSION_UPDATE_LIVE_LOCATION_SECONDARY, "WebRequestSessionUpdateLiveLocation");
        registerPattern(Service.SESSION_UPLOAD, "WebRequestSessionUpload");
        registerPattern(Service.SESSION_UPLOAD_SECONDARY, "WebRequestSessionUpload");
        registerPattern(Service.SESSION_UPLOAD_MANUAL, "WebRequestSessionUploadManual");
        registerPattern(Service.SETTINGS_APP, "WebRequestSettingsApp");
        registerPattern(Service.SOCIAL_MEDIA_FACEBOOK_SESSION_POST, "WebRequestSocialMediaFBSessionPostContent");
        registerPattern(Service.SOCIAL_MEDIA_FACEBOOK_SESSION_POST_SECONDARY, "WebRequestSocialMediaFBSessionPostContent");
        registerPattern(Service.SOCIAL_MEDIA_TWITTER_SESSION_POST, "WebRequestSocialMediaTwitterSessionPostContent");
        registerPattern(Service.SOCIAL_MEDIA_TWITTER_SESSION_POST_SECONDARY, "WebRequestSocialMediaTwitterSessionPostContent");
        registerPattern(Service.USER_ME, "WebRequestUserMe");
        registerPattern(Service.SYNC_V2, "WebRequestSyncV2");
        registerPattern(Service.SYNC_V3, "WebRequestSyncV3");
        // Only this service uses a digits-only placeholder; every other one falls back to the
        // lower-case alphanumeric default below.
        registerPattern(Service.USER_UPDATE_INFO, "WebRequestUserUpdateInfo", "([0-9]*)");
    }

    private void registerPattern(Service handler, String name) {
        String markup = "([a-z0-9]*)";
        registerPattern(handler, name, markup);
    }

    private void registerPattern(Service handler,
            String name, String markup) {
        String regex = "\\{(\\d+)\\}";
        String pattern = ".*" + handler.getUrl().replaceAll(regex, markup + ".*");
        this.eventPatterns.put(pattern, name);
    }

    @Override
    public synchronized void onClientCreated(OkHttpClient okHttpClient) {
        try {
            if (isTrackingEnabled()) {
                // Adds an interceptor to the list returned by u() that marks the start of an
                // action before the request is sent.
                okHttpClient.u().add(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();

                        if (request != null) {
                            String actionEvent = request.c();

                            // The value from c() is matched against the pattern table; null means
                            // the request is not tracked.
                            String description = CompuwareWebserviceInterceptor.this.matchPattern(actionEvent);

                            if (description != null) {
                                // The action is entered before proceeding, so it is open for the
                                // whole time the request is in flight.
                                enterAction(description);

                                // The helper may hand back a changed request, and that one is sent
                                // in place of the original.
                                Request modifiedRequest = getHelper().requestInterception(request, actionEvent);
                                return chain.proceed(modifiedRequest);
                            }
                        }
                        // Unmatched requests, or a null request, pass through unchanged.
                        return chain.proceed(request);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    @Override
    public synchronized void flush() {
        try {
            // Startup runs once; the endpoint depends on whether the configuration selects the
            // production environment.
            if ((isTrackingEnabled()) && (!this.started)) {
                String url;
                if (ApplicationStatus.getInstance().getConfiguration().useProductionEnvironment())
                    url = "https://uem.tracking.example";
                else
                    url = "https://staging.tracking.example:8082";
                getHelper().startup(this.context, this.appKey, url, false, null);
                // Crash reporting is switched on only after startup has been called.
                getHelper().enableCrashReporting(true);
                this.started = true;
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    public synchronized void enterAction(String actionEvent) {
        try {
            if (isTrackingEnabled()) {
                // Starts the helper on demand, so actions entered before any explicit flush are
                // still reported.
                if (!this.started)
                    flush();
                if (this.developerMode)
                    Log.v(ApplicationStatus.getInstance().getConfiguration().getApplicationLogTag(), "Compuware: enterAction: " + actionEvent + ", Thread ID: " + android.os.Process.myTid());
                getHelper().beforeInvocation(actionEvent);
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    @Override
    public synchronized void onLog(String action) {
        try {
            if (isTrackingEnabled()) {
                if (this.developerMode)
                    Log.v(ApplicationStatus.getInstance().getConfiguration().getApplicationLogTag(), "Compuware: leaveAction: " + action + ", Thread ID: " + android.os.Process.myTid());
                // Closes the action opened by enterAction; the name passed must match the one used
                // there.
                getHelper().afterInvocation(action);
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    @Override
    public synchronized void onError(String action, Throwable error) {
        try {
            if (isTrackingEnabled()) {
                if (this.developerMode)
                    Log.w(ApplicationStatus.getInstance().getConfiguration().getApplicationLogTag(), "Compuware: reportError: " + action, error);
                getHelper().reportError(action, error);
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    public synchronized boolean isTrackingEnabled() {
        return ApplicationStatus.getInstance().getConfiguration().isCompuwareTrackingEnabled();
    }

    @Override
    public synchronized void onEvent(String event,
            WebserviceInterceptor.EventDescription... eventDescription) {
        if (isTrackingEnabled()) {
            // Enter, report values, then leave, so the event's values are reported between the
            // opening and closing calls for that event.
            enterAction(event);
            reportValues(eventDescription);
            onLog(event);
            if (this.developerMode) {
                // Builds the debug text, e.g. two descriptions A and B give "A, B"; a null or
                // empty array stays "null".
                String desc = "null";
                if ((eventDescription != null) && (eventDescription.length > 0)) {
                    desc = "";
                    boolean noSeparator = true;
                    for (WebserviceInterceptor.EventDescription elem : eventDescription) {
                        if (noSeparator) {
                            noSeparator = false;
                        }
                        else {
                            desc = desc + ", ";
                        }
                        desc = desc + elem;
                    }
                }
                Log.v("CompuwareInterceptor", "reporting event: " + event + ", events: " + desc);
            }
        }
    }

    /**
     * Skips null entries, null values and names that are null or empty; the rest go to the helper
     * one by one.
     */
    private final void reportValues(EventDescription[] events) {
        {
            if ((events != null) && (events.length != 0)) {
                for (EventDescription ed : events) {
                    if (ed != null) {
                        Object value = ed.getValue();
                        String name = ed.getName();
                        if ((value != null) && (name != null) && (name.length() != 0)) {
                            getHelper().reportValue(name, value);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClientReleased(OkHttpClient okHttpClient) {
        try {
            if (isTrackingEnabled()) {
                // Adds an interceptor to the list returned by v() that proceeds first and closes
                // the matching action only once the response is back.
                okHttpClient.v().add(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // A Location header takes priority, so a redirect response is matched
                        // against its target address rather than the request.
                        String coreUrl = resolveUrl(response);
                        String res = CompuwareWebserviceInterceptor.this.matchPattern(coreUrl);

                        if (res != null)
                            onLog(res);

                        return response;
                    }
                });
            }
        } catch (Exception e) {
            Log.e("CompuwareInterceptor", null, e);
        }
    }

    /**
     * Returns the first matching name in HashMap iteration order, which is not the registration
     * order, so the result for a URL that fits several patterns is not fixed; null when none
     * match.
     */
    public String matchPattern(String url) {
        String location = null;
        for (String temp : this.eventPatterns.keySet())
            if (url.matches(temp)) {
                location = this.eventPatterns.get(temp);
                break;
            }

        return location;
    }

    /**
     * Falls back to the c() value of the request the response belongs to when no Location header
     * is present.
     */
    private String resolveUrl(Response response) {
        String location = response.header("Location");
        if (location == null) {
            Request request = response.request();
            location = request.c();
        }
        return location;
    }
}
