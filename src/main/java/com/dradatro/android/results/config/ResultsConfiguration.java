package com.dradatro.android.results.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.constants.RtConstants;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.user2.UserRepo;

/**
 * Project configuration of this app (the lite training app): it tracks no sessions of its own and has
 * no ads, GPS or session import; tracking goes through DradatroResultsTracker for the given user repo.
 */
public class ResultsConfiguration extends ProjectConfiguration {

    private static final String APP_BRANCH = "results";

    private final UserRepo userRepo;
    private CommonTracker tracker;

    public ResultsConfiguration(UserRepo userRepo) {
        this.userRepo = userRepo;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getLicensingKey() {
        // the lite app carries no licence key
        return "";
    }

    @Override
    public String getAppNotificationType() {
        return APP_BRANCH;
    }

    @Override
    public String getLeaderBoardApplicationName() {
        return APP_BRANCH;
    }

    @Override
    public void setUserId(long userId) {
    }

    @Override
    public String getAdMobId() {
        return "";
    }

    @Override
    public String getAppname(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public void userDataReceived(Activity context) {
    }

    @Override
    public void notifySessionChanged(Context context) {
    }

    @Override
    public void notify(Context context, boolean forceRedirect, Class<?> dstActivity) {
    }

    @Override
    public void cancelNotification(Context context) {
    }

    @Override
    public boolean isSessionRunning() {
        return false;
    }

    @Override
    public boolean isAppTrackingSupported() {
        return true;
    }

    @Override
    public boolean isAppRedirectSupported() {
        return false;
    }

    @Override
    public synchronized CommonTracker getTrackingReporter() {
        if (tracker == null) {
            tracker = new DradatroResultsTracker(userRepo);
        }
        return tracker;
    }

    @Override
    public Typeface getAppTypeface() {
        return Typeface.DEFAULT;
    }

    @Override
    public boolean isAppAvailableInStore() {
        return true;
    }

    /**
     * DradatroAppType names no training app, so there is none to return.
     */
    @Override
    public RtConstants.DradatroAppType getDradatroAppType() {
        return null;
    }

    /**
     * Whether the profile offers friends management; nothing in the tree restricts it, so it is
     * available.
     */
    public boolean isFriendsManagementAvailable() {
        return true;
    }

    /**
     * The app has its CRM (ResultsApplication gives ResultsCrmConfig), which the start sets up.
     */
    @Override
    public boolean isCrmEnabled() {
        return true;
    }

    @Override
    public boolean isNewRelicAvailable() {
        return false;
    }

    @Override
    public String getTargetAppBranch() {
        return APP_BRANCH;
    }

    @Override
    public String getGamificationAppBranch() {
        return APP_BRANCH;
    }

    @Override
    public String getProAppMarketUrl() {
        return "market://details?id=com.dradatro.android.results.lite";
    }

    @Override
    public boolean isPro() {
        return false;
    }

    @Override
    public String getLocalTermsUrl() {
        return "";
    }

    @Override
    public int getMaxValidGpsAccuracy() {
        return 0;
    }

    @Override
    public float getSpeedFilterForInvalidAcceleration() {
        return 0f;
    }

    @Override
    public String getVoiceFeedbackVersion(String voiceFeedback) {
        return "";
    }

    @Override
    public String getNewrelicApplicationToken() {
        return "";
    }

    @Override
    public int getCustomizationId() {
        return NO_CUSTOMIZATION;
    }

    @Override
    public void openImportSessionsDialog(Activity activity) {
    }

    @Override
    public void validateAndSetPromoFeatures(RedeemPromoCodeResponse redeemPromoCodeResponse) {
    }

    /**
     * The yearly premium product offered at a discount.
     */
    public String getGoldDiscountSkuYearly() {
        return SkuType.ONE_YEAR_DISCOUNTED.standardSku;
    }
}
