// Part of the replacement of the app's own backend (LocalBackend): writes the setting that points the app at it.
package localbackend;

import android.content.SharedPreferences;

public final class BackendSetting {

    private BackendSetting() {
    }

    /**
     * Writes the setting into the app's default SharedPreferences: the url overrides "webserviceUrl" and "hubsUrl" of
     * CommonSettings, which WebserviceUtils reads while expert mode ("expertModeEnabled") is on. Must run before the
     * app first reads them (the Webservice object, the first network module, ExpertModeProviderActivity's cached flag).
     */
    public static void applyTo(LocalBackend backend, SharedPreferences preferences) {
        preferences.edit()
                .putBoolean("expertModeEnabled", true)
                .putString("webserviceUrl", backend.webserviceUrl())
                .putString("hubsUrl", backend.hubsUrl())
                .commit();
    }
}
