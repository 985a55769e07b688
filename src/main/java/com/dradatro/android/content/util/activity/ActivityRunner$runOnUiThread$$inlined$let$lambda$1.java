/*
 * Runnable that, when run, passes the captured Activity to the captured function and ignores its
 * result, so a one-argument function can be posted where a Runnable is required.
 */
package com.dradatro.android.content.util.activity;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class ActivityRunner$runOnUiThread$$inlined$let$lambda$1 implements Runnable {

    public final Activity activity;
    public final Function1 function;

    public ActivityRunner$runOnUiThread$$inlined$let$lambda$1(Activity activity, Function1 function) {
        this.activity = activity;
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke(this.activity);
    }
}
