/*
 * Builds the stream of cardio session lists that the presenter shows, and reports whether either
 * of two other apps is installed. ObbeVikInteractor$$Lambda$1 maps each week status from
 * TrainingPlanOverviewInteractor to a session query, and the resulting observables are merged.
 * ReplayingShare then lets several subscribers share one upstream subscription, and a late
 * subscriber first receives the latest list. The mapping function writes weekId, and the presenter
 * reads it.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import com.jakewharton.rx.transformer.ReplayingShare;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.modules.base.data.WeekStatus;
import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.util.ApplicationUtil;
import com.squareup.sqlbrite.BriteContentResolver;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.internal.operators.OnSubscribeMap;

public class ObbeVikInteractor {
    private static int key = 44;
    /**
     * Only decodeString reads this table, at the positions its two callers pass.
     */
    private static byte[] byteData = new byte[]{-18, 58, 116, 121, -71, 65, 114, 113, 116, -123, 109, -124, -86, 66, 113, 108, 120, -119, 100, 125, 112, 122, -69, 56, 117, -125, -23, 32, 31, 34, 51, 27, 50, 88, -16, 31, 26, 38, 55, 18, 43, 30, 40, 105, -26, 35, 49};
    private static int xorKeyA = 1176890071;
    private static int offset = 1760983400;
    @Inject
    TrainingPlanOverviewInteractor trainingPlanInteractor;
    final BriteContentResolver contentResolver;
    Observable<List<CardioSession.Row>> sessionsObservable;
    private Observable<WeekStatus> weekStatusObservable;
    long weekId;

    // Reads a length byte at the given position, then builds the string from a fixed first
    // character and character deltas that are stored back to front after the length byte.
    private static String decodeString(int y, short i) {
        StringBuilder sb = new StringBuilder();
        int start = offset + y;
        // The first byte is a length, and it counts the fixed first character. A length of zero or
        // below gives an empty string.
        int length = (byte) (byteData[start] + key);
        if (length <= 0) {
            return sb.toString();
        }
        int position = start + length - 1;
        char c = (char) (xorKeyA - 1176889972);
        sb.append(c);
        for (int n = 1; n < length; n++) {
            // The byte cast keeps each delta between -128 and 127 before it is added to the
            // previous character. Reads run from start plus length minus one down to start plus
            // one, so the length byte is never used as a delta.
            c = (char) ((byte) (byteData[position--] + i) + c);
            sb.append(c);
        }
        return sb.toString();
    }

    @Inject
    public ObbeVikInteractor(BriteContentResolver briteContentResolver) {
        this.contentResolver = briteContentResolver;
        // This must run before the next line, because only this injection sets
        // trainingPlanInteractor and reading it earlier would hit a null reference.
        ResultsApplication.getApplication().appComponent.inject(this);
        this.weekStatusObservable = this.trainingPlanInteractor.getWeekStatus();
        ObbeVikInteractor$$Lambda$1 sessionsForWeek = ObbeVikInteractor$$Lambda$1.of(this);
        // merge keeps every per-week query subscribed, so lists for earlier week statuses can
        // still arrive after a newer one.
        Observable observable = Observable.merge(Observable.create(new OnSubscribeMap(this.weekStatusObservable, sessionsForWeek)));
        this.sessionsObservable = (Observable) ReplayingShare.instance().call(observable);
    }

    public static boolean isTargetAppInstalled() {
        // Adding offset to -1760983400 gives position 0 of the table. The other check starts at
        // position 26.
        return ApplicationUtil.isAppInstalled(ResultsApplication.getAppContext(), decodeString(-1760983400, (short) -119).intern());
    }

    public static boolean isAlternateAppInstalled() {
        return ApplicationUtil.isAppInstalled(ResultsApplication.getAppContext(), decodeString(-1760983374, (short) -37).intern());
    }
}
