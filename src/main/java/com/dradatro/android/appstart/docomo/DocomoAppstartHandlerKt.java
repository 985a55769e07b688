/*
 * Decides at app start whether a Docomo user must see the end-of-service screen, and turns that
 * screen's result into success or failure of the start flow. handleDocomoEndOfService builds its
 * Completable inside a Callable. For a Docomo user it records the screen as seen, shows
 * UserBlockedActivity and maps the result through the companion Function.
 */
package com.dradatro.android.appstart.docomo;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dradatro.android.appstart.blocked.UserBlockedActivity;
import com.dradatro.android.appstart.blocked.UserBlockedViewState;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.user.User;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import java.util.concurrent.Callable;

public final class DocomoAppstartHandlerKt {
    @SuppressLint({"StaticFieldLeak"})
    public static final SettingObservable<Boolean> hasSeenEndOfServiceScreen = new SettingObservable<>(Boolean.class, "user_has_seen_docomo_end_of_service_screen", false, null);

    public static final Completable handleDocomoEndOfService(final Single<Context> single, final User user) {
        return Completable.a(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() {
                Completable completable;
                if (user.isDocomoUser()) {
                    // The flag is set before the screen opens, so it stays true even if the user
                    // cancels the screen or it fails.
                    DocomoAppstartHandlerKt.hasSeenEndOfServiceScreen.set(true);
                    completable = UserBlockedActivity.showForResult(single, UserBlockedViewState.DOCOMO_END_OF_SERVICE, user.accountInfo.get()).b(DocomoAppstartHandlerKt$handleDocomoEndOfService$1$1.INSTANCE);
                } else {
                    // Users who are not Docomo users go straight through with an already completed
                    // Completable.
                    completable = CompletableEmpty.INSTANCE;
                }
                return completable;
            }
        });
    }
}
