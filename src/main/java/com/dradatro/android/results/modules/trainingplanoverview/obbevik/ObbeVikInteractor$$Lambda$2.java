/*
 * Converts one cursor row into a CardioSession.Row. The interactor's week query applies it to each
 * row through mapToList.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import android.database.Cursor;

import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;

import rx.functions.Func1;

public final class ObbeVikInteractor$$Lambda$2 implements Func1
{
    /**
     * One shared instance is enough because the function keeps no state between calls.
     */
    private static final ObbeVikInteractor$$Lambda$2 instance;
    
    static {
        instance = new ObbeVikInteractor$$Lambda$2();
    }
    
    private ObbeVikInteractor$$Lambda$2() {
    }
    
    public static ObbeVikInteractor$$Lambda$2 getInstance() {
        return ObbeVikInteractor$$Lambda$2.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return CardioSession.Row.fromCursor((Cursor)o);
    }
}
