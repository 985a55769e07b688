// Stand-in for the Embrace SDK (io.embrace.android.embracesdk), a monitoring and crash-reporting
// service, written for this project: it records and sends nothing.
package io.embrace.android.embracesdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** The SDK's entry point. start only marks it started; the log calls are dropped. */
public final class Embrace {

    private static final Embrace INSTANCE = new Embrace();

    private volatile boolean started;

    private Embrace() {
    }

    @NonNull
    public static Embrace getInstance() {
        return INSTANCE;
    }

    public void start(@NonNull Context context) {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void logBreadcrumb(@NonNull String message) {
    }

    public void setUserIdentifier(@Nullable String userId) {
    }

    public void logError(@NonNull String message, @Nullable Map<String, ?> properties, boolean allowScreenshot) {
    }
}
