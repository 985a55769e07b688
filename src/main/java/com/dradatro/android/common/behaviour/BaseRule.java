package com.dradatro.android.common.behaviour;

import com.dradatro.android.common.focusQueue.FocusQueue;

public abstract class BaseRule {
    /** Shows the rule's hint; the callback hears when the focus queue may go on. */
    public abstract void execute(FocusQueue.FocusQueueCallbackListener callback);
}
