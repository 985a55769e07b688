// Stand-in for Google Play Integrity (com.google.android.play:integrity), which no registry here serves.
// There is no Play Store to vouch for the app, so every token request fails.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
