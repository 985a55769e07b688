/*
 * Fetches app settings from the web service on a new background thread and copies the returned
 * values into the shared settings view model held by ViewModel. A successful response that is an
 * AppSettings object is applied field by field, then onAppSettingsLoaded is called so subclasses
 * can react to the new values; errors are ignored and leave the current settings unchanged.
 */
package com.dradatro.android.common.util;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class AppSettingsUtil {


    public void fetchAppSettings() {
        // Each call starts its own thread named after this class, so repeated calls can have
        // several requests running at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Webservice.getAppSettings(WebserviceDataWrapper.getAppSettingsRequest(), new NetworkListener() {

                    @Override
                    public void onSuccess(int statusCode, Object responseObject) {
                        // Responses of any other type, or null, are dropped without touching the
                        // view model.
                        if (responseObject != null && responseObject instanceof AppSettings) {
                            applyAppSettings((AppSettings) responseObject);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Exception exception, String body) {
                    }
                });
            }
        }, "AppSettingsUtil").start();
    }

    /**
     * Called if AppSettings has been successfully loaded from server.
     *
     * @param appSettings The app settings that have been loaded.
     */
    protected void onAppSettingsLoaded(AppSettings appSettings){
        // The default implementation is empty.
    }

    private void applyAppSettings(AppSettings appSettings) {
        com.dradatro.android.common.viewmodel.AppSettings appSettingsViewModel = ViewModel.getInstance().getSettingsViewModel().getAppSettings();
        // The ad request interval and, further down, the rating flag are copied unconditionally;
        // the other values are only written when the server sent them, so a missing field keeps
        // the previous or default value.
        appSettingsViewModel.adRequestInterval.set(appSettings.getAdRequestInterval());
        if (appSettings.getUpsellingAdFrequencySessionCompleted() != null) {
            appSettingsViewModel.upsellingAdFrequencySessionCompleted.set(appSettings.getUpsellingAdFrequencySessionCompleted());
        }
        if (appSettings.getEnableCrossPromoScreen() != null) {
            appSettingsViewModel.enableCrossPromoScreen.set(appSettings.getEnableCrossPromoScreen());
        }
        if (appSettings.getLoginRequiredForPromoCode() != null) {
            appSettingsViewModel.loginRequiredForPromoCode.set(appSettings.getLoginRequiredForPromoCode());
        }
        if (appSettings.getEnableCompuware() != null) {
            appSettingsViewModel.isCompuwareTrackingEnabled.set(appSettings.getEnableCompuware());
        }
        if (appSettings.getUsersMeRequestGuardInterval() != null) {
            appSettingsViewModel.usersMeRequestGuardInterval.set(appSettings.getUsersMeRequestGuardInterval());
        }
        appSettingsViewModel.allowAppRating.set(appSettings.getShowRateDialog());

        // The hook runs only after every value has been written, so an override reads the updated
        // view model.
        onAppSettingsLoaded(appSettings);
    }

}
