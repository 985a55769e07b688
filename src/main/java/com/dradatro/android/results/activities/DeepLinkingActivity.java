/*
 * Turns an incoming deep link into a MainActivity launch with extras that pick a target screen,
 * then closes itself. The link comes from an "open_url" extra or from the intent data. Its string
 * is normalised and a known prefix is stripped. When tracking is allowed, the scheme, path and UTM
 * values are reported through a DeepLinkEvent. A running workout blocks the link, and so does a
 * required login. Otherwise the remaining path is matched against a fixed list of prefixes to set
 * an integer screen code and optional id extras.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dradatro.android.common.sso.SsoUtil;
import com.dradatro.android.common.util.DeepLinkingBaseUtil;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.events.WorkoutRunningEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.DradatroResultsTracker;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored setting is an opt-out, so it is negated; both the external-link report and
        // the session tracking below check it.
        boolean isTrackingEnabled = !ResultsSettings.getInstance().trackingOptOut.get();
        String scheme = null;
        String path = null;
        String cleanedUriJunk = "";
        Uri uri = null;
        String uriString = null;
        DeepLinkEvent utmInfo = new DeepLinkEvent();
        // An "open_url" extra takes precedence over the intent data; an empty value ends the
        // activity at once without starting anything.
        if (DeepLinkingBaseUtil.hasOpenUrlExtra(getIntent())) {
            String url = getIntent().getStringExtra("open_url");
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
                url = uri.toString();
            } else {
                finish();
                return;
            }
            uriString = url;
        } else {
            // With neither source set, uri and uriString stay null and cleanedUriJunk stays "", so
            // no prefix below matches and screen code 0 is sent.
            uri = getIntent().getData();
            uriString = getIntent().getDataString();
        }

        if (!TextUtils.isEmpty(uriString)) {
            // Only this string is changed; uri keeps the original dashes, so query values such as
            // user_id and the UTM parameters are read unaltered.
            uriString = uriString.replace('-', '_');

            int uriPartLength = 0;
            // Strips one of three known prefixes; if none matches, uriPartLength stays 0, scheme
            // stays null and the whole string is kept.
            if (uriString.startsWith(this.getPackageName() + "://")) {
                uriPartLength = (this.getPackageName() + "://").length();
                scheme = "android";
            } else if (uriString.startsWith("/")) {
                // Here indexOf("/") is always 0, so exactly the leading slash is dropped.
                uriPartLength = uriString.indexOf("/") + 1;
                scheme = "android";
            } else if (uriString.contains("dradatro.com/")) {
                uriPartLength = uriString.indexOf("dradatro.com/") + "dradatro.com/".length();
                scheme = "https";
            }
            // For example, "<package>://friends/requests?user_id=42" gives cleanedUriJunk
            // "friends/requests?user_id=42" and path "friends/requests"; the query stays in
            // cleanedUriJunk for the matching below.
            cleanedUriJunk = uriString.substring(uriPartLength);
            if (cleanedUriJunk.contains("?")) {
                path = cleanedUriJunk.substring(0, cleanedUriJunk.indexOf("?"));
            } else {
                path = cleanedUriJunk;
            }
            if (isTrackingEnabled) {
                utmInfo.setScheme(scheme);
                utmInfo.setPath(path);
                utmInfo.applyUtmParams(uri);
                ResultsPushWooshUtil.trackExternalLinkOpen(this, utmInfo);
            }
        }

        // The mere presence of the sticky event means a workout is running, whatever its contents.
        if (EventBus.getDefault().getStickyEvent(WorkoutRunningEvent.class) != null) {
            //don't use a deep link while a Workout is running
            finish();
        } else {

            String nextModuleIdFromUri = null;
            // When this returns true, no intent is built here and the activity only finishes.
            if (!SsoUtil.launchLoginIfRequired(this, true, cleanedUriJunk)) {
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The screen code stays 0 when no prefix matches; each branch below sets one code
                // and sometimes an id extra.
                int showGtm = 0;

                // The bare path sends no module id, which keeps nextModuleIdFromUri null for the
                // tracking check further down.
                if (cleanedUriJunk.startsWith("premium_membership/results_benefits")) {
                    if (!cleanedUriJunk.equals("premium_membership/results_benefits")) {
                        nextModuleIdFromUri = extractLastSegment(cleanedUriJunk);
                        intent.putExtra("EXTRA_DEEPLINK_PREMIUM_BENEFITS_MODULE_ID", nextModuleIdFromUri);
                    } else {
                        nextModuleIdFromUri = null;
                    }
                    showGtm = 1;
                    DradatroResultsTracker.trackPremiumBenefitsOpened("deep_link");
                } else if (cleanedUriJunk.startsWith("workouts/body_transformation")) {
                    if (cleanedUriJunk.equals("workouts/body_transformation")) {
                        showGtm = 3;
                    } else {
                        showGtm = 4;
                        intent.putExtra("EXTRA_DEEPLINK_STANDALONE_ID", extractLastSegment(cleanedUriJunk));
                    }
                } else if (cleanedUriJunk.startsWith("fitness_test/body_transformation")) {
                    showGtm = 5;
                } else if (cleanedUriJunk.startsWith("exercises/body_transformation")) {
                    if (cleanedUriJunk.equals("exercises/body_transformation")) {
                        showGtm = 6;
                    } else {
                        showGtm = 7;
                        intent.putExtra("EXTRA_DEEPLINK_EXERCISE_ID", extractLastSegment(cleanedUriJunk));
                    }
                } else if (cleanedUriJunk.startsWith("health_and_nutrition_tips/body_transformation")) {
                    if (cleanedUriJunk.equals("health_and_nutrition_tips/body_transformation")) {
                        showGtm = 9;
                    } else {
                        showGtm = 10;
                        intent.putExtra("EXTRA_HEALTH_AND_NUTRITION_WEEK_NUMBER", extractLastSegment(cleanedUriJunk));
                    }
                } else if (cleanedUriJunk.startsWith("debug_user_journey")) {
                    showGtm = 8;
                    intent.putExtra("EXTRA_DEBUG_INFO_ACTION", extractLastSegment(cleanedUriJunk));
                } else if (cleanedUriJunk.startsWith("weekly_overview/body_transformation")) {
                    showGtm = 11;
                } else if (cleanedUriJunk.startsWith("music/results")) {
                    showGtm = 12;
                } else if (cleanedUriJunk.startsWith("friends")) {
                    // "suggestions_dialog" must be tested before "suggestions" because the shorter
                    // word is contained in the longer one.
                    if (cleanedUriJunk.contains("suggestions_dialog")) {
                        showGtm = 15;
                    } else if (cleanedUriJunk.contains("suggestions")) {
                        showGtm = 14;
                    } else if (cleanedUriJunk.contains("requests")) {
                        showGtm = 16;
                    } else {
                        showGtm = 13;
                    }

                    // The user id comes from the original uri, not from the normalised string.
                    if (uri != null) {
                        String userId = uri.getQueryParameter("user_id");
                        if (!TextUtils.isEmpty(userId)) {
                            intent.putExtra("EXTRA_USER_ID_TO_HIGHLIGHT", userId);
                        }
                    }
                } else if (cleanedUriJunk.startsWith("settings/results/notifications")) {
                    showGtm = 17;
                } else if (cleanedUriJunk.startsWith("news_feed/results")) {
                    showGtm = 18;
                }

                intent.putExtra("EXTRA_DEEPLINK_GOTO_SCREEN", showGtm);

                if (uri != null) {
                    //report the deep link query to the app session tracker
                    //only if tracking is enabled or a premium purchase module was requested
                    if (isTrackingEnabled || (nextModuleIdFromUri != null && (nextModuleIdFromUri.equals("premium_purchase_female") || nextModuleIdFromUri.equals("premium_purchase_male")))) {
                        AppSessionTracker.getInstance().trackDeepLink(uri.getQuery(), true);
                    }
                }
                startActivity(intent);
            }

            // Runs whether or not MainActivity was started, so this activity never stays on
            // screen.
            finish();
        }
    }

    @NonNull
    private String extractLastSegment(String path) {
        return path.contains("?") ? path.substring(path.lastIndexOf("/", path.indexOf("?")) + 1, path.indexOf("?")) : path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Plain holder passed to the external-link report; the UTM fields stay null until
     * applyUtmParams is called.
     */
    public static class DeepLinkEvent {

        private String scheme;

        private String path;

        private String utmSource;

        private String utmMedium;

        private String utmCampaign;

        private String utmContent;

        private String utmTerm;

        /**
         * Only a null lookup falls back to the default, so a parameter present with an empty value
         * is returned as is; a null uri always yields the default.
         */
        private String getParamOrDefault(Uri uri, String key, String defaultValue) {
            if (uri != null) {
                String paramValue = uri.getQueryParameter(key);
                if (paramValue != null) {
                    return paramValue;
                }
            }
            return defaultValue;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * For a query "utm_source=mail" this sets source "mail", medium "unknown", and campaign,
         * content and term "not_set"; a null uri gives all five defaults.
         */
        public void applyUtmParams(Uri uri) {
            this.setUtmSource(getParamOrDefault(uri, "utm_source", "referral"));
            this.setUtmMedium(getParamOrDefault(uri, "utm_medium", "unknown"));
            this.setUtmCampaign(getParamOrDefault(uri, "utm_campaign", "not_set"));
            this.setUtmContent(getParamOrDefault(uri, "utm_content", "not_set"));
            this.setUtmTerm(getParamOrDefault(uri, "utm_term", "not_set"));
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUtmSource() {
            return utmSource;
        }

        public void setUtmSource(String utmSource) {
            this.utmSource = utmSource;
        }

        public String getUtmMedium() {
            return utmMedium;
        }

        public void setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
        }

        public String getUtmCampaign() {
            return utmCampaign;
        }

        public void setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
        }

        public String getUtmContent() {
            return utmContent;
        }

        public void setUtmContent(String utmContent) {
            this.utmContent = utmContent;
        }

        public String getUtmTerm() {
            return utmTerm;
        }

        public void setUtmTerm(String utmTerm) {
            this.utmTerm = utmTerm;
        }
    }
}
