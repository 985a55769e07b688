/*
 * Supplies the Facebook sharing provider with the flavour's app event logging id and a callback
 * object. The callbacks switch on automatic sharing in the common settings, log permission-request
 * errors to APM and parse JSON into objects. The login callback does nothing. Both values are
 * built once in the constructor and returned unchanged by the getters.
 */
package com.dradatro.android.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.sharing.provider.FacebookConfiguration;
import com.dradatro.android.common.util.gson.CalendarDeserializer;
import com.dradatro.android.interfaces.FacebookAppInterface;
import com.dradatro.android.results.lite.R;

import java.util.Calendar;

public class DradatroFacebookConfiguration implements FacebookConfiguration {
    public final String appEventLoggingId;
    public final FacebookAppInterface appInterface;

    public DradatroFacebookConfiguration(Context context) {
        this.appEventLoggingId = context.getString(R.string.flavor_facebook_app_event_logging_id);
        this.appInterface = new FacebookAppInterface() {
            @Override
            public final void enableAutoSharing() {
                // Persists the auto-share preference as TRUE.
                Settings.getCommonSettings().autoShareFacebook.set(Boolean.TRUE);
            }

            @Override
            public final void onLoginSuceeded(String accessToken, long expires) {
            }

            @Override
            public final void reportFacebookAppRequestPermissionExceiption(Exception exception) {
                APMUtils.logErrorOnce("facebook_request_new_permission", exception, false);
            }

            @Override
            public final <T> T toJson(String json, Class<T> clazz) {
                // Despite its name, this method parses the json string into clazz. It builds a new
                // Gson on each call, with version 1.0 so fields marked @Since a later version are
                // skipped. CalendarDeserializer handles Calendar fields.
                Gson gson = new GsonBuilder().setVersion(1.0d).registerTypeAdapter(Calendar.class, new CalendarDeserializer()).create();
                // create() returns a Gson, so the call takes the GsonInstrumentation.fromJson
                // branch, which wraps parsing for New Relic monitoring.
                return !(gson instanceof Gson) ? gson.fromJson(json, clazz) : GsonInstrumentation.fromJson(gson, json, clazz);
            }
        };
    }

    @Override
    public final String getApplicationId() {
        return this.appEventLoggingId;
    }

    @Override
    public final FacebookAppInterface getFacebookAppInterface() {
        return this.appInterface;
    }
}
