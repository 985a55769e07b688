/*
 * Adds a pair of custom callback parameters to an Adjust event when the tracker asks this provider
 * to customize it. The two values and the choice of keys are fixed at construction.
 */
package app.tracking.adjust;

import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.util.tracking.AdjustTracker;

public final class AdjustCallbackParameterProvider implements AdjustTracker.CustomCallbackParameterProvider {
    public final int variant;
    public final AdjustTracker tracker;
    public final String valueOne;
    public final String valueTwo;

    public AdjustCallbackParameterProvider(AdjustTracker adjustTracker, String valueOne, String valueTwo, int variant) {
        this.variant = variant;
        this.tracker = adjustTracker;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    @Override // com.dradatro.android.common.util.tracking.AdjustTracker.CustomCallbackParameterProvider
    public final void customizeEvent(AdjustEvent adjustEvent) {
        AdjustTracker adjustTracker = this.tracker;
        // Variant 0 stores the values under "uin" and "uit", and any other value uses "feat" and
        // "act". Example: variant 2 with values a and b adds feat=a and act=b.
        switch (this.variant) {
            case 0:
                adjustTracker.getClass();
                adjustEvent.addCallbackParameter("uin", this.valueOne);
                adjustEvent.addCallbackParameter("uit", this.valueTwo);
                return;
            default:
                adjustTracker.getClass();
                adjustEvent.addCallbackParameter("feat", this.valueOne);
                adjustEvent.addCallbackParameter("act", this.valueTwo);
                return;
        }
    }
}
