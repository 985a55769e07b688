package app.tracking.adjust;

import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.util.tracking.AdjustTracker;

public final class AdjustCallbackParameterProvider implements AdjustTracker.CustomCallbackParameterProvider {
    public final int variant;
    public final AdjustTracker tracker;
    public final String valueOne;
    public final String valueTwo;

    public AdjustCallbackParameterProvider(AdjustTracker adjustTracker, String str, String str2, int i) {
        this.variant = i;
        this.tracker = adjustTracker;
        this.valueOne = str;
        this.valueTwo = str2;
    }

    @Override // com.dradatro.android.common.util.tracking.AdjustTracker.CustomCallbackParameterProvider
    public final void customizeEvent(AdjustEvent adjustEvent) {
        int i = this.variant;
        AdjustTracker adjustTracker = this.tracker;
        String str = this.valueTwo;
        String str2 = this.valueOne;
        // Variant 0 sends valueOne as "uin" and valueTwo as "uit". Any other variant sends them as
        // "feat" and "act". Key strings go out as written, so renaming one changes what the
        // receiver sees.
        switch (i) {
            case 0:
                // getClass() throws NullPointerException on a null tracker before any parameter is
                // added.
                adjustTracker.getClass();
                adjustEvent.addCallbackParameter("uin", str2);
                adjustEvent.addCallbackParameter("uit", str);
                return;
            default:
                adjustTracker.getClass();
                adjustEvent.addCallbackParameter("feat", str2);
                adjustEvent.addCallbackParameter("act", str);
                return;
        }
    }
}
