/*
 * Specialises UserOptionsRepo by reporting the suffix "_interest" and otherwise leaves all work to
 * the superclass, which receives the dispatcher, user and application.
 */
package com.dradatro.android.results.features.questionnaire.repo;

import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.results.co.RtDispatchers;
import com.dradatro.android.user.User;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserInterestRepo extends UserOptionsRepo {

    public final String suffix;

    // Bits of i select the default for application (1), dispatcher (2) and user (4).
    public UserInterestRepo(Application application, CoroutineDispatcher coroutineDispatcher, User user, int i) {
        // The superclass takes its arguments in the order dispatcher, user, application. For
        // example, i = 6 swaps in the background dispatcher and User.getInstance() but keeps the
        // given application, while i = 0 keeps all three arguments as passed.
        super((i & 2) != 0 ? RtDispatchers.INSTANCE.getBackground() : coroutineDispatcher, (i & 4) != 0 ? User.getInstance() : user, (i & 1) != 0 ? RtApplication.getInstance() : application);
        this.suffix = "_interest";
    }

    @Override // com.dradatro.android.results.features.questionnaire.repo.UserOptionsRepo
    public String getSuffix() {
        return this.suffix;
    }
}
