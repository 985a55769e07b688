/*
 * Runnable that makes the captured view clickable again when it runs; the code that posts it
 * decides when that happens.
 */
package com.dradatro.android.challenges.binding;

import android.view.View;

public final class DoubleClickExKt$preventDoubleClick$1 implements Runnable {
    public final View view;

    public DoubleClickExKt$preventDoubleClick$1(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
