/*
 * Backs the registration screen by building a RegisterUserRequest from form data and handing it to
 * a new RegistrationHelper. It also acts as that helper's listener, turning each outcome into a
 * RegistrationCode that is pushed onto a subject and exposed by observeResults. Field checks
 * delegate to UserDataValidators, and first-start state is read and written on the User singleton.
 * The constructor keeps initial data and optional existing UserData, which the presenter reads
 * back to prefill the form.
 */
package com.dradatro.android.common.logincomponent.registration;

import android.app.Application;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.logincomponent.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.util.NetworkUtil;

import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.internal.operators.OnSubscribeLift;
import rx.internal.operators.OperatorAsObservable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RegistrationInteractor implements RegistrationContract.Interactor, RegistrationHelper.RegistrationListener {

    /**
     * Lookup table and offset used only by decode.
     */
    private static final char[] ALPHABET = {};
    private static final int SHIFT = 40;

    private final RegistrationData initialData;
    private final UserData userData;

    private Subject<RegistrationCode, RegistrationCode> resultSubject;
    private RegistrationData registrationData;
    private RegisterUserRequest request;

    private Application application = DradatroBaseApplication.getInstance();

    public RegistrationInteractor(RegistrationData initialData, UserData userData) {
        PublishSubject<RegistrationCode> subject = PublishSubject.create();
        // Wrapping in SerializedSubject serializes onNext calls made from different threads. The
        // class check avoids wrapping a subject that is already serialized.
        this.resultSubject = subject.getClass() == SerializedSubject.class ? subject : new SerializedSubject<RegistrationCode, RegistrationCode>(subject);
        this.initialData = initialData;
        this.userData = userData;
    }

    @Override
    public final void submitRegistration(RegistrationData registrationData) {

        Long birthday = null;
        if (registrationData.birthday != null) {
            // Adds the default time zone's offset at that instant, so 0 ms in a UTC+1 zone becomes
            // 3600000. A null birthday stays null.
            birthday = registrationData.birthday + TimeZone.getDefault().getOffset(registrationData.birthday);
        }

        String countryCode = CommonUtils.getCountryCode(application);

        UserData userData = new UserData();
        userData.setFirstName(registrationData.firstName);
        userData.setLastName(registrationData.lastName);
        userData.setGender(registrationData.gender);
        userData.setBirthday(birthday);
        userData.setLocale(Locale.getDefault().toString());
        userData.setCountryCode(countryCode);
        // Unit 0 is sent for countries the validator treats as metric, and 1 for all others.
        userData.setUnit((byte) (UserDataValidators.isMetricCountry(countryCode) ? 0 : 1));
        userData.setAgbAccepted(true);
        userData.setTimeZone((TimeZone.getDefault().getID()));

        final RegisterUserRequest request = new RegisterUserRequest();
        request.setEmail(registrationData.email);
        request.setPassword(registrationData.password);
        request.setUserData(userData);
        // Both fields keep the latest submission, and onRegistrationSucceeded reads
        // registrationData.registrationType from it for tracking.
        this.request = request;
        this.registrationData = registrationData;

        // A fresh helper is built for each submission with this object as listener. Its outcome
        // comes back through onRegistrationSucceeded or onRegistrationError, which push onto
        // resultSubject.
        RegistrationHelper registrationHelper = new RegistrationHelper(application);
        registrationHelper.photoPath = registrationData.avatarPath;
        registrationHelper.registerRequest = this.request;
        registrationHelper.listener = this;
        registrationHelper.register();
    }

    @Override
    public final boolean isFirstNameValid(String firstName) {
        return UserDataValidators.isNameValid(firstName);
    }

    @Override
    public final boolean isLastNameValid(String lastName) {
        return UserDataValidators.isNameValid(lastName);
    }

    @Override
    public final boolean isEmailValid(String email) {
        return UserDataValidators.isEmailValid(email);
    }

    @Override
    public final boolean isPasswordValid(String password) {
        return UserDataValidators.isPasswordValid(password);
    }

    @Override
    public final boolean isGenderValid(String gender) {
        return UserDataValidators.isGenderValid(gender);
    }

    @Override
    public final boolean isBirthdayValid(Long aLong) {
        return UserDataValidators.isBirthdayValid(aLong);
    }

    @Override
    public final Observable<RegistrationCode> observeResults() {
        // Lifting through OperatorAsObservable hides the subject, so subscribers can receive codes
        // but cannot cast the result back and push values themselves.
        Observable results = resultSubject;
        OperatorAsObservable operator = OperatorAsObservable.instance();
        return Observable.ˋ(new OnSubscribeLift(results.onSubscribe, operator));
    }

    @Override
    public final boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(DradatroBaseApplication.getInstance());
    }

    @Override
    public final void sendScreenViewEvent() {
        EventBus.getDefault().post(new ReportScreenViewEvent(decode(new byte[]{}).intern()));
    }

    @Override
    public final RegistrationData getUserRegistrationData() {
        // Returns null when no existing UserData was passed in. The presenter then falls back to
        // initial data or leaves the form empty.
        if (userData != null) {
            return RegistrationData.fromUserData(userData);
        }
        return null;
    }

    @Override
    public final RegistrationData getInitialData() {
        return initialData;
    }

    @Override
    public final void markFirstStartDone() {
        User.get().firstStartDone.set(true);
    }

    @Override
    public final boolean isFirstStartDone() {
        return User.get().firstStartDone.get().booleanValue();
    }

    @Override
    public final void onRegistrationSucceeded() {
        // registrationData is set in submitRegistration before the request goes out, so it is
        // non-null whenever this callback follows a submission.
        CommonTrackingHelper.getInstance().trackRegistration(application, registrationData.registrationType, null);
        resultSubject.onNext(RegistrationCode.SUCCEEDED);
    }

    @Override
    public final void onRegistrationError(int errorCode, RegistrationCode errorMessage) {
        // The raw error code is tracked before the mapped code is emitted to subscribers.
        LoginRegistrationTrackingHelper.reportRegistrationError(errorCode, decode(new byte[]{}).intern());
        resultSubject.onNext(errorMessage);
    }

    // Maps each byte, read back to front, through the alphabet and removes the shift
    private static String decode(byte[] encoded) {
        char[] alphabet = ALPHABET;
        int shift = SHIFT;
        int length = encoded.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Adding 127 moves a byte value of -127 to index 0 and 127 to index 254. The shift is
            // subtracted from the char found there.
            result[i] = (char) (alphabet[encoded[length - 1 - i] + 127] - shift);
        }
        return new String(result);
    }
}
