/*
 * Provides one shared user helper whose two logout paths first tell the creators club about the
 * logout and then run the inherited logout. The instance is created once, when the class loads.
 */
package com.dradatro.android.results.util;

import android.content.Context;

import androidx.annotation.CheckResult;

import com.dradatro.android.creatorsclub.RtCreatorsClub;
import com.dradatro.android.user.UserHelper;

import io.reactivex.Completable;

public final class ResultsUserHelper extends UserHelper {

    public static final ResultsUserHelper instance;

    static {
        instance = new ResultsUserHelper();
    }

    @Override
    public void logoutIfLoggedIn(Context context, boolean userInitiated) {
        RtCreatorsClub.INSTANCE.onLogout();
        super.logoutIfLoggedIn(context, userInitiated);
    }

    @Override
    @CheckResult
    public Completable logoutFromServer(Context context) {
        RtCreatorsClub.INSTANCE.onLogout();
        return super.logoutFromServer(context);
    }
}
