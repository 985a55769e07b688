/*
 * Guards a view against repeated taps: the view becomes unclickable, the action runs, and a
 * ClickableResetRunnable is posted to run 1000 ms later.
 */
package com.dradatro.android.events.ui.extensions;

import android.view.View;

import runnables.ClickableResetRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewExtensionsKt {
    public static final void runWithClickDelay(View view, Function0<Unit> function0) {
        view.setClickable(false);
        function0.invoke();
        view.postDelayed(new ClickableResetRunnable(view, 0), 1000L);
    }
}
