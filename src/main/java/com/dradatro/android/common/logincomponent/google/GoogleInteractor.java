/*
 * Finishes a Google login against the app's own webservice. For single sign-on, completeLogin
 * fills the shared user's birthday and gender from userData when they are valid, asks the Google
 * People API when they are not, and publishes a missing-data registration status when either is
 * still absent. onRegistrationData later supplies those fields and resumes the login. performLogin
 * checks terms-of-service acceptance and sends the name with a yyyy-MM-dd birthday; on success it
 * saves the returned profile into the User singleton and reports through onAuthResult. The public
 * user field must be set before completeLogin runs, and every step reads and writes that one
 * object.
 */
package com.dradatro.android.common.logincomponent.google;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.People;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Date;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;
import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.base.LoginProviderBaseInteractor;
import com.dradatro.android.common.logincomponent.base.LoginStatus;
import com.dradatro.android.common.logincomponent.registration.RegistrationData;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.common.util.net.LoginV2NetworkListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.webservice.Webservice;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.subjects.PublishSubject;

public class GoogleInteractor extends LoginProviderBaseInteractor
{
    /**
     * Shared static JSON factory and HTTP transport, reused each time queryGenderAndBirthdate
     * builds a People service.
     */
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    private static HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
    /**
     * Must be assigned before completeLogin or onRegistrationData is called; both dereference it
     * without a null check.
     */
    public GoogleUser user;

    public GoogleInteractor(Application application, PublishSubject<LoginStatus> statusSubject, UserData userData)
    {
        super(application, statusSubject, userData, 6);
    }

    /**
     * A non-SSO call goes straight to performLogin with the user as it is; an SSO call first makes
     * sure birthday and gender are known.
     */
    public final void completeLogin(boolean isSSO)
    {
        if (isSSO)
        {
            // Each field is copied from userData only if the validator accepts it, and it then
            // overwrites whatever user already held.
            if (UserDataValidators.isBirthdayValid(userData != null ? userData.getBirthday() : null))
            {
                user.birthday = userData != null ? userData.getBirthday() : 0L;
            }
            if (UserDataValidators.isGenderValid(userData != null ? userData.getGender() : null))
            {
                user.gender = userData != null ? userData.getGender() : null;
            }
            // If either stored value fails validation, the People API is asked. A false return
            // means a recoverable-auth status has already been published, so the flow stops here.
            if (!UserDataValidators.isBirthdayValid(userData != null ? userData.getBirthday() : null) ||
                    !UserDataValidators.isGenderValid(userData != null ? userData.getGender() : null))
            {

                if (!queryGenderAndBirthdate(user.accountName))
                {
                    return;
                }
            }
            // A birthday of 0 is the unset value from the GoogleUser constructor. If it or the
            // gender is still missing after both sources, the login continues only when
            // onRegistrationData is called with completed data.
            if (user.birthday == 0 || !UserDataValidators.isGenderValid(user.gender))
            {
                RegistrationData registrationData = new RegistrationData(user.email, user.password, user.accountName, user.birthday, user.gender, 6, user.profilePictureUrl);
                statusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_MISSING_USER_DATA, registrationData));
                return;
            }
        }
        performLogin(user, isSSO);
    }

    /**
     * Copies the completed form's email, password, gender and birthday onto the shared user. It
     * then retries as SSO, which repeats only the terms-of-service check and not the data lookups.
     */
    @Override
    public final void onRegistrationData(RegistrationData registrationData)
    {
        super.onRegistrationData(registrationData);
        user.email = registrationData.email;
        user.password = registrationData.password;
        user.gender = registrationData.gender;
        user.birthday = registrationData.birthday;
        performLogin(user, true);
    }

    /**
     * Both callers pass the user field, so npeUser and user refer to the same object here.
     */
    private void performLogin(final GoogleUser npeUser, boolean isSSO)
    {
        // For an SSO login without accepted terms, no request is sent and onTermsOfServiceRequired
        // takes over.
        if (isSSO && !User.getInstance().tosAccepted.get())
        {
            onTermsOfServiceRequired();
            return;
        }

        Webservice.LoginV2Provider providerType = Webservice.LoginV2Provider.GOOGLE;
        Context applicationContext = context;
        String firstName = npeUser.firstName;
        String lastName = npeUser.lastName;
        long birthday = user.birthday;
        // The birthday millis become a calendar date for formatting. For example, midnight of
        // 1990-05-14 in the device time zone is sent as "1990-05-14".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        LoginV2NetworkListener loginV2NetworkListener = new LoginV2NetworkListener(Webservice.LoginV2Provider.GOOGLE, applicationContext)
        {
            @Override
            public void onSuccess(LoginV2Response loginV2Response)
            {
                // On success, the server's user id and the Google account name become the current
                // User's id and email before the returned profile is saved.
                User.getInstance().id.set((long) loginV2Response.getMe().getId());
                User.getInstance().email.set(npeUser.accountName);
                new UserHelper();
                UserHelper.saveUser(DradatroBaseApplication.getInstance(), loginV2Response.getMe());

                // The Google profile picture is used only when the saved profile left the avatar
                // URL null or empty.
                if (User.getInstance().avatarUrl.get() == null || StringUtil.isEmpty(User.getInstance().avatarUrl.get()))//if we do not have a user image, we use the one from google
                {
                    User.getInstance().avatarUrl.set(npeUser.profilePictureUrl);
                }
                // A successful login counts as accepted terms, so later SSO calls to performLogin
                // skip the terms check.
                User.getInstance().tosAccepted.set(true);
            }

            @Override
            public void onPostSuccess(boolean userUpdated)
            {
                // When the server reports the user as updated, the local gender is uploaded first
                // and onAuthResult runs from the upload callback. It receives userUpdated whatever
                // the upload's result was.
                if (userUpdated)
                {
                    User.getInstance().gender.set(user.gender);
                    UserHelper.uploadUser(new UserHelper.Callback()
                    {
                        @Override
                        public void onUserUpdated(boolean result)
                        {
                            onAuthResult(userUpdated);
                        }
                    });
                } else
                {
                    onAuthResult(userUpdated);
                }
            }

            @Override
            public void onError(int code, int statusCode, int requestCode, LoginV2Response loginV2Response)
            {
                // Failures go to onLoginError with the request code and the account name.
                onLoginError(requestCode, user.accountName);
            }
        };
        // The request carries only the first name, last name and formatted birthday. Locale.US
        // keeps the date digits and pattern fixed regardless of the device locale.
        Webservice.loginV2(providerType, WebserviceDataWrapper.buildLoginV2Request(applicationContext, firstName, lastName, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime())), loginV2NetworkListener);
    }

    /**
     * Reads gender and birthday for the account from the People API, blocking on execute, and
     * writes any it finds onto the shared user. It returns false only when Google needs the user
     * to grant access, after publishing the recovery intent. Plain I/O errors are logged and still
     * return true, leaving the fields unchanged.
     */
    private boolean queryGenderAndBirthdate(String accountName)
    {
        ArrayList<String> SCOPES = new ArrayList<>();
        SCOPES.add("https://www.googleapis.com/auth/user.birthday.read");
        GoogleAccountCredential mCredential = GoogleAccountCredential.usingOAuth2(
                context, SCOPES);
        // The credential acts for this device account of type com.google and requests only the
        // birthday read scope.
        mCredential.setSelectedAccount(new Account(accountName, "com.google"));
        People peopleService = new People.Builder(
                httpTransport, jsonFactory, mCredential)
                .setApplicationName(context.getString(R.string.flavor_name))
                .build();
        try
        {
            // The request mask limits the response to genders and birthdays.
            Person person = peopleService.people().get("people/me").setRequestMaskIncludeField("person.genders,person.birthdays").execute();
            List<Gender> genders = person.getGenders();
            if (genders != null && genders.size() > 0)
            {
                // Only the first character of the first gender value is kept; for example, "male"
                // becomes "m".
                user.gender = "" + genders.get(0).getValue().charAt(0);
            }
            List<Birthday> birthdays = person.getBirthdays();
            if (birthdays != null && birthdays.size() > 0)
            {
                Date date = birthdays.get(0).getDate();
                Calendar calendar = Calendar.getInstance();
                // A birthday missing its year, month or day is ignored, and user.birthday keeps
                // its previous value.
                if (date.getYear() != null && date.getMonth() != null && date.getDay() != null)
                {
                    // Only the date fields are set; hour, minute and second keep the current time
                    // from Calendar.getInstance().
                    calendar.set(Calendar.YEAR, date.getYear());
                    //Calendar months start counting at 0, the API's months start at 1.
                    calendar.set(Calendar.MONTH, date.getMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, date.getDay());
                    user.birthday = calendar.getTimeInMillis();
                }
            }
        }
        catch (UserRecoverableAuthIOException e)
        {
            // The exception's intent lets the UI ask the user for consent. Publishing it and
            // returning false halts completeLogin.
            statusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_AUTH, e.getIntent()));
            return false;
        }
        catch (IOException e)
        {
            Logger.error("GoogleInteractor", "queryGenderAndBirthdate", e);
        }
        return true;
    }
}
