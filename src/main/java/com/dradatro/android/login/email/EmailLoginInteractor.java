/*
 * Holds the shared login status stream and the application context, plus static helpers for input
 * validation and usage tracking. Network callbacks and the presenter push statuses into
 * statusSubject, and the presenter's subscription reads them.
 */
package com.dradatro.android.login.email;

import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.tracking.UsageInteractionTracker;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.UserDataValidators;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SerializedSubject;
import io.reactivex.subjects.Subject;

import org.greenrobot.eventbus.EventBus;

public class EmailLoginInteractor {
    Application application = RtApplication.getInstance();
    Subject<EmailLoginStatus> statusSubject;

    public EmailLoginInteractor() {
        // A PublishSubject delivers only to observers that are subscribed at the moment of
        // emission, so statuses pushed before the presenter subscribes are not replayed.
        PublishSubject statusPublisher = PublishSubject.create();
        // Wrapping the subject in SerializedSubject keeps emissions from overlapping when onNext
        // is called from a network callback thread and the main thread.
        statusSubject = new SerializedSubject(statusPublisher);
    }

    public static void trackForgotPasswordScreen() {
        // Both screen-view reports are sent only when a tracker exists.
        if (TrackingProvider.getInstance().tracker != null) {
            EventBus.getDefault().post(new ReportScreenViewEvent("forgot_password"));
            UsageInteractionTracker.INSTANCE.trackScreenShow("forgot_password");
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return UserDataValidators.isValidEmail(email);
    }

    public static boolean isNotEmpty(CharSequence text) {
        // Null and empty text both count as empty. Whitespace-only text such as " " counts as not
        // empty.
        return text != null && text.length() > 0;
    }

    public static void trackInteraction(String action, String target) {
        UsageInteractionTracker.INSTANCE.trackActivity(action, target, 1);
    }

    public static void trackEvent(String error) {
        UsageInteractionTracker.INSTANCE.trackError(error);
    }
}
