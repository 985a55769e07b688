/*
 * Supplies the additional-info presenter's side effects: reporting a screen view both as an
 * EventBus event and to the usage tracker, and starting a background user sync.
 */
package com.dradatro.android.login.additionalinfo;

import android.content.Context;

import com.dradatro.android.login.tracking.UsageInteractionTracker;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.UserHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserAdditionalInfoInteractor implements UserAdditionalInfoContract.Interactor {

    private Context context;

    public UserAdditionalInfoInteractor(Context context) {
        this.context = context;
    }

    @Override
    public final void trackScreenView() {
        EventBus.getDefault().post(new ReportScreenViewEvent("register_additional_data"));
        UsageInteractionTracker.INSTANCE.trackScreenShow("additional_info");
    }

    // Fire-and-forget sync; errors are swallowed.
    @Override
    public final void syncUser() {
        // Subscribed on the io scheduler with no disposable kept, so the caller returns at once
        // and cannot cancel the sync.
        UserHelper.syncUser().subscribeOn(Schedulers.io())
                .onErrorResumeNext(Observable.empty()).subscribe();
    }
}
