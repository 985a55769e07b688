// Stand-in for Google Play Integrity (com.google.android.play:integrity), which no registry here serves.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Answers every request with a failed task: no Play Integrity service runs here. */
public class IntegrityManager {
    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException("Play Integrity is not available"));
    }
}
