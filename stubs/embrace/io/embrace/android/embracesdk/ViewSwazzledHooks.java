// Stand-in for the Embrace SDK (io.embrace.android.embracesdk), a monitoring and crash-reporting
// service, written for this project: it records and sends nothing.
package io.embrace.android.embracesdk;

import android.view.View;

/** Hooks that the SDK's build step puts at the start of click handlers; here they do nothing. */
public final class ViewSwazzledHooks {

    private ViewSwazzledHooks() {
    }

    public static final class OnClickListener {

        private OnClickListener() {
        }

        public static void _preOnClick(View.OnClickListener thiz, View view) {
        }
    }
}
