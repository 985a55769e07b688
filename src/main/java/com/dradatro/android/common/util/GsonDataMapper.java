/*
 * Converts a stored setting string to an object and back with Gson. parse reads the value as
 * SubscriptionData through the shared Webservice Gson and casts the result to T. format writes any
 * value with a fresh default Gson.
 */
package com.dradatro.android.common.util;

import android.text.TextUtils;
import android.util.Log;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.webservice.Webservice;

@Instrumented
public class GsonDataMapper<T> implements SettingValueMapper<T> {
    @Override
    @SuppressWarnings("unchecked")
    public final T parse(String value) {
        // Null or empty input yields null without parsing.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            Gson gson = Webservice.getGson();
            return (T) (!(gson instanceof Gson) ? gson.fromJson(value, SubscriptionData.class) : GsonInstrumentation.fromJson(gson, value, SubscriptionData.class));
        } catch (Exception e) {
            SubscriptionData.class.toString();
            Log.w(GsonDataMapper.class.getSimpleName(), "Could not parse stored setting value", e);
            return null;
        }
    }

    @Override
    public final String format(T value) {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(value) : GsonInstrumentation.toJson(gson, value);
    }
}
