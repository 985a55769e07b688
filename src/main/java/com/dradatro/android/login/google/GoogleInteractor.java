/*
 * Drives login and registration through the Google provider against the app's own webservice. A
 * login attempt first fills a missing or invalid birthday and gender from stored user data, then
 * from the Google People API, and otherwise emits a missing-data status; registration data later
 * re-enters through onRegistrationData. Both paths end in loginWithWebservice, whose listener
 * writes the server's answer into the shared User singleton and reports the outcome through the
 * base class. The user field must be set before trackAttempt is called.
 */
package com.dradatro.android.login.google;

import android.accounts.Account;
import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Date;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.R;
import com.dradatro.android.login.base.LoginProviderBaseInteractor;
import com.dradatro.android.login.base.LoginStatus;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.webservice.LoginV2NetworkListener;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.util.StringUtil;
import com.dradatro.android.webservice.Webservice;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GoogleInteractor extends LoginProviderBaseInteractor {

    /**
     * Shared by every People service built in queryGenderAndBirthdate; this and the transport
     * below are static, so all instances reuse them.
     */
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    private static HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();

    /**
     * Profile collected from Google and completed step by step; trackAttempt and
     * loginWithWebservice read it without a null check.
     */
    public GoogleUser user;

    /**
     * Holds the user sync started after a successful registration and is replaced on each such
     * registration.
     */
    public Disposable subscription;

    public GoogleInteractor(Context context, PublishProcessor<LoginStatus> loginStatusProcessor, UserData userData) {
        super(context, loginStatusProcessor, userData, 6);
    }

    @Override
    public final void onRegistrationData(RegistrationData registrationData) {
        super.onRegistrationData(registrationData);
        // With no user yet, one is built from the registration data; otherwise the existing one
        // keeps its email, username, password and token and takes the new gender and birthday.
        if (user == null) {
            user = GoogleUser.fromRegistrationData(registrationData);
        } else {
            user.firstName = registrationData.email;
            user.lastName = registrationData.password;
            user.gender = registrationData.gender;
            user.birthday = registrationData.birthday;
        }
        // Always sent as a registration, so the terms-of-service check in loginWithWebservice
        // applies.
        loginWithWebservice(user, true);
    }

    @Override
    public final void trackAttempt(boolean isFromLogin) {
        super.trackAttempt(isFromLogin);
        // Only login attempts complete the profile; other attempts go to the webservice with the
        // user as it is.
        if (isFromLogin) {
            // A stored value replaces the Google value only when the Google value fails validation
            // and the stored value passes it.
            if (!UserDataValidators.isBirthdayValid(user.birthday)
                    && UserDataValidators.isBirthdayValid(userData != null ? userData.getBirthday() : null)) {
                user.birthday = (Long) (userData != null ? userData.getBirthday() : null);
            }
            if (!UserDataValidators.isGenderValid(user.gender)
                    && UserDataValidators.isGenderValid(userData != null ? userData.getGender() : null)) {
                user.gender = userData != null ? userData.getGender() : null;
            }

            // The People API is queried only while something is still invalid; a false result
            // means an auth-recovery status was already emitted, so the attempt stops here.
            if ((!UserDataValidators.isBirthdayValid(user.birthday) || !UserDataValidators.isGenderValid(user.gender))
                    && !queryGenderAndBirthdate(user.email)) {
                return;
            }

            // Still incomplete after the query: the collected data goes out with
            // REGISTRATION_MISSING_USER_DATA and nothing is sent, and onRegistrationData continues
            // later with loginWithWebservice.
            if (!UserDataValidators.isBirthdayValid(user.birthday) || !UserDataValidators.isGenderValid(user.gender)) {
                final RegistrationData registrationData = new RegistrationData(user.firstName, user.lastName, user.email, user.birthday, user.gender, 6, user.accessToken);
                registrationData.lastName = user.password;
                registrationData.firstName = user.username;
                statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_MISSING_USER_DATA, registrationData));
                return;
            }
        }
        // isFromLogin doubles as the registration flag, so login attempts are sent with it true
        // and other attempts with it null.
        loginWithWebservice(user, isFromLogin);
    }

    private void loginWithWebservice(final GoogleUser user, boolean isRegistration) {
        // Registration is blocked until the terms are accepted; onSuccess sets termsAccepted once
        // the server answers.
        if (isRegistration && !User.get().termsAccepted.get()) {
            notifyTermsOfServiceRequired();
            return;
        }

        final Context context = this.context;
        Webservice.LoginV2Provider provider = Webservice.LoginV2Provider.Google;
        String username = user.username;
        String password = user.password;

        // The birthday is epoch milliseconds formatted in the device's default time zone; for
        // example a birthday of 0 becomes 1970-01-01 at or east of UTC, but 1969-12-31 west of it.
        long birthdayMillis = user.birthday;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthdayMillis);
        String formattedBirthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());

        // The wrapper gets true or null for the registration flag, never false.
        Boolean isRegistrationBoolean = isRegistration ? true : null;
        LoginWebserviceDataWrapper loginWebserviceDataWrapper = LoginWebserviceDataWrapper.create(context,
                username, password, formattedBirthday, isRegistrationBoolean);

        LoginV2NetworkListener listener = new LoginV2NetworkListener(Webservice.LoginV2Provider.Google, context) {
            @Override
            public void onError(int responseCode, int socialErrorCode, int errorCode, LoginV2Response result) {
                // Takes the email from the interactor's current user, not from the user parameter.
                handleLoginError(errorCode, GoogleInteractor.this.user.email);
            }

            @Override
            public void onPostSuccess(boolean isRegistration) {

                // A registration first stores the Google gender and birthday locally and then
                // syncs the user. Sync errors are swallowed into an empty stream, so
                // handleLoginSuccess runs on completion whether or not the sync worked.
                if (isRegistration) {

                    User.get().gender.set(GoogleInteractor.this.user.gender);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(GoogleInteractor.this.user.birthday);
                    User.get().birthday.set(calendar);

                    subscription = UserHelper.syncUser()
                            .subscribeOn(Schedulers.ˊ())
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(objectResponse -> {}, throwable -> {}, () -> handleLoginSuccess(isRegistration));

                } else {
                    handleLoginSuccess(isRegistration);
                }
            }

            @Override
            public void onSuccess(LoginV2Response result) {
                // Stores the server's user id and the Google email, then the rest of the server's
                // user record.
                User.get().userId.set(Long.valueOf(result.getMe().getId().intValue()));
                User.get().email.set(user.email);
                new UserHelper();
                UserHelper.storeUserData(RtApplication.getInstance(), result.getMe());

                // The Google token is only a fallback for a stored token that is null or empty; a
                // token already stored is kept.
                if (User.get().accessToken.get() == null || StringUtil.isEmpty(User.get().accessToken.get())) {
                    User.get().accessToken.set(user.accessToken);
                }
                // Once set, later registrations pass the terms check at the top of this method.
                User.get().termsAccepted.set(true);
            }
        };
        // All results of the request arrive through the listener above.
        Webservice.loginV2(provider, loginWebserviceDataWrapper, listener);
    }

    private boolean queryGenderAndBirthdate(String email) {
        List<String> scopes = new ArrayList<>();
        scopes.add("https://www.googleapis.com/auth/user.birthday.read");

        // The credential asks only for the birthday read scope and is bound to the Google account
        // with the user's email.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, scopes);
        credential.setSelectedAccount(new Account(email, "com.google"));

        PeopleService peopleService = new PeopleService.Builder(httpTransport, JSON_FACTORY, credential)
                .setApplicationName(context.getString(R.string.flavor_name))
                .build();

        try {
            // execute() sends a synchronous HTTP request, so the calling thread blocks until the
            // profile returns. The field mask limits the response to genders and birthdays.
            Person profile = peopleService
                    .people().get("people/me")
                    .setRequestMaskIncludeField("person.genders,person.birthdays")
                    .execute();

            List<Gender> genders = profile.getGenders();
            if (genders != null && genders.size() > 0) {
                // Only the first gender counts, cut down to its first character; for example
                // "male" becomes "m".
                user.gender = genders.get(0).getValue().charAt(0) + "";
            }

            List<Birthday> birthdays = profile.getBirthdays();

            if (birthdays != null && birthdays.size() > 0) {
                Date date = birthdays.get(0).getDate();
                Calendar calendar = Calendar.getInstance();

                // A birthday missing its year, month or day is ignored, and the old value stays.
                // For example, 1990-03-15 sets YEAR 1990, MONTH 2 and DATE 15, while the hours,
                // minutes and seconds keep the current time of day.
                if (date.getYear() != null && date.getMonth() != null && date.getDay() != null) {
                    calendar.set(Calendar.YEAR, date.getYear());
                    calendar.set(Calendar.MONTH, date.getMonth() - 1); //-1 because calendar months start at 0
                    calendar.set(Calendar.DATE, date.getDay());
                    user.birthday = calendar.getTimeInMillis();
                }
            }

        } catch (UserRecoverableAuthIOException e) {
            // The account needs the user's consent, so its intent goes out with
            // LOGIN_ERROR_PROVIDER_AUTH, and false stops trackAttempt.
            statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_AUTH, e.getIntent()));
            return false;
        } catch (IOException e) {
            // Other I/O failures are only logged and still return true, so trackAttempt goes on
            // with whatever data it has.
            Logger.e("GoogleInteractor", "queryGenderAndBirthdate", e);
        }

        return true;
    }
}
