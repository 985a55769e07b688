package com.dradatro.android.results.localexperiments.segmentation;

import kotlin.coroutines.Continuation;

public interface TargetGroupSegmentation {
    /**
     * Kotlin suspend signature: returns the Boolean result or a suspension marker, resuming the
     * continuation later.
     */
    Object isInTargetGroup(Continuation<? super Boolean> continuation);
}
