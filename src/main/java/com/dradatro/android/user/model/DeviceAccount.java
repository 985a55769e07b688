/*
 * Holds one signed-in user's profile and OAuth2 token set as public fields, and derives a display
 * name for the account from them once, in the constructor. DeviceAccountHandler turns these fields
 * into AccountManager user data.
 */
package com.dradatro.android.user.model;

import android.text.TextUtils;


public class DeviceAccount {
    /**
     * storeTokenSet always passes 1, and addDeviceAccount writes the constant 1 rather than this
     * field.
     */
    public int accountVersion;
    public Long userId;
    public Oauth2TokenSet tokenSet;
    public LoginType loginType;
    public String uidt;
    public String firstName;
    public String lastName;
    public Long birthday;
    public String gender;
    public Float height;
    public Float weight;
    public Boolean isDefaultHeight;
    public Boolean isDefaultWeight;
    public String email;
    public String avatarUrl;
    public String docomoId;
    public String docomoRefreshToken;
    public Boolean isPremiumUser;
    public boolean isEmailConfirmed;
    public boolean emailValid;
    public String phone;
    public boolean phoneValid;
    public boolean phoneConfirmed;
    public String environment;
    /**
     * Computed by buildAccountName at construction; changing other fields later does not update
     * it.
     */
    public String accountName;

    public interface UserData {
    }

    /**
     * DeviceAccountHandler stores name() as the "login_type" user data, so renaming a constant
     * changes the stored values.
     */
    public enum LoginType {
        email,
        facebook,
        googleplus,
        google,
        docomo,
        wechat,
        phone
    }

    public DeviceAccount(int accountVersion, Long userId, Oauth2TokenSet tokenSet, LoginType loginType, String uidt, String firstName, String lastName, Long birthday, String gender, Float height, Float weight, Boolean isDefaultHeight, Boolean isDefaultWeight, String email, String avatarUrl, String docomoId, String docomoRefreshToken, boolean isPremiumUser, String environment, boolean isEmailConfirmed, boolean emailValid, String phone, boolean phoneValid, boolean phoneConfirmed) {
        this.accountVersion = accountVersion;
        this.userId = userId;
        this.tokenSet = tokenSet;
        this.loginType = loginType;
        this.uidt = uidt;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.isDefaultHeight = isDefaultHeight;
        this.isDefaultWeight = isDefaultWeight;
        this.email = email;
        this.avatarUrl = avatarUrl;
        this.docomoId = docomoId;
        // the passed refresh token is not kept on the account
        this.docomoRefreshToken = null;
        this.isPremiumUser = isPremiumUser;
        this.isEmailConfirmed = isEmailConfirmed;
        this.emailValid = emailValid;
        this.phone = phone;
        this.phoneValid = phoneValid;
        this.phoneConfirmed = phoneConfirmed;
        this.environment = environment;
        // Must stay last: buildAccountName reads loginType, phone, email, both names and
        // environment, which are all set above.
        this.accountName = buildAccountName();
    }

    /**
     * Takes the first case that applies: phone for phone logins, then email, then the literal
     * "Facebook" when both names are empty, else the names joined by a space; a non-production
     * environment adds a suffix.
     */
    private String buildAccountName() {
        StringBuilder sb = new StringBuilder();
        if (this.loginType == LoginType.phone && !TextUtils.isEmpty(this.phone)) {
            sb.append(this.phone);
        } else if (!TextUtils.isEmpty(this.email)) {
            sb.append(this.email);
        } else if (TextUtils.isEmpty(this.firstName) && TextUtils.isEmpty(this.lastName)) {
            sb.append("Facebook");
        } else {
            // With firstName "Ann" and no last name this yields "Ann " with a trailing space.
            sb.append(TextUtils.isEmpty(this.firstName) ? "" : this.firstName).append(" ").append(TextUtils.isEmpty(this.lastName) ? "" : this.lastName);
        }
        String env = this.environment;
        // Null or "production" adds nothing; a phone login "123" in "staging" gives "123
        // (staging)".
        if (env != null && !"production".equals(env)) {
            sb.append(" (").append(env).append(")");
        }
        return sb.toString();
    }

    /**
     * Lists only selected fields; tokenSet is printed with its own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceAccount");
        sb.append(" [ ");
        sb.append("userId: ");
        sb.append(this.userId);
        sb.append(", ");
        sb.append("tokenSet: ");
        sb.append(this.tokenSet);
        sb.append(", ");
        sb.append("environment: ");
        sb.append(this.environment).append(", ").append("accountName: ");
        sb.append(this.accountName).append(", ").append("loginType: ");
        sb.append(this.loginType);
        sb.append(", ");
        sb.append("uidt: ");
        sb.append(this.uidt).append(", ").append("firstName: ");
        sb.append(this.firstName).append(", ").append("lastName: ");
        sb.append(this.lastName).append(", ").append("birthday: ");
        Long birthdayValue = this.birthday;
        sb.append(birthdayValue == null ? "null" : birthdayValue.toString()).append(", ").append("gender: ");
        sb.append(this.gender).append(", ").append("height: ");
        sb.append(this.height);
        sb.append(", ");
        sb.append("weight: ");
        sb.append(this.weight);
        sb.append(", ");
        sb.append("email: ");
        sb.append(this.email).append(", ").append("phone: ");
        sb.append(this.phone).append(", ").append("avatarUrl: ");
        sb.append(this.avatarUrl).append(", ").append("docomoId: ");
        sb.append(this.docomoId).append(", ").append("docomoRefreshToken: ");
        sb.append(this.docomoRefreshToken).append(", ").append("isPremiumUser: ");
        return sb.append(this.isPremiumUser).append(" ] ").toString();
    }
}
