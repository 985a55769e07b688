/*
 * Runnable that holds one view; running it sets that view clickable, whatever its state was
 * before.
 */
package com.dradatro.android.events.extensions;

import android.view.View;

public final class ViewExtensionsKt$preventDoubleClick$1 implements Runnable {
    public final View $this_preventDoubleClick;

    public final void run() {
        this.$this_preventDoubleClick.setClickable(true);
    }

    public ViewExtensionsKt$preventDoubleClick$1(View $receiver) {
        this.$this_preventDoubleClick = $receiver;
    }
}
