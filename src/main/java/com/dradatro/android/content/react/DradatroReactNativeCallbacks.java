/*
 * Hooks that the React Native screens use to call back into the host app: setup, opening screens
 * or URLs, activity start and stop, and loading state.
 */
package com.dradatro.android.content.react;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public interface DradatroReactNativeCallbacks {
    void initialize(Context context);

    void openScreen(@NonNull final Activity activity, final String screenName);

    void onActivityStarted(@NonNull final Activity activity);

    void onActivityStopped(@NonNull final Activity activity);

    void setLoading(@NonNull final Activity activity, final boolean isLoading);

    void openUrl(final String url);
}
