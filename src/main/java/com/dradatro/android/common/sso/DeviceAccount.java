/*
 * Holds the profile and access token of the user signed in on the device, and can be created only
 * through the nested Builder because the constructor is private. The constructor fixes the
 * environment via Environment.getCurrentEnvironment. It then derives the display account name from
 * the email, the names and that environment. LoginType maps type names to numeric ids, and
 * Builder.setLoginTypeId performs the reverse mapping. All fields are private and only have
 * getters, so a built account is not changed by any shown code.
 */
package com.dradatro.android.common.sso;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.util.debug.Log;

public class DeviceAccount {

	/**
	 * Enum to describe the login type which was used to login the used created this account object.
	 */
	public enum LoginType {
		email, facebook, googleplus, docomo;

		/**
		 * Maps the four constant names to ids 1, 2, 3 and 5; id 4 is not used. Null or any other
		 * string yields -1. Example: "googleplus" gives 3.
		 */
		public static int getLoginTypeId(String s) {
			int type = -1;

			if(s != null) {
				if (s.equals(email.name())) {
					type = 1;
				} else if (s.equals(facebook.name())) {
					type = 2;
				} else if (s.equals(googleplus.name())) {
					type = 3;
				} else if (s.equals(docomo.name())) {
					type = 5;
				}				
			}


			return type;
		}

	}

	/**
	 * Enum to describe the environment on which this account was created on.
	 */
	public enum Environment {
		production, pre_production, staging01, staging02, staging03, staging04, staging05;

		public static Environment getCurrentEnvironment() {
			// Production is decided by the project configuration alone. Otherwise staging01 to
			// staging05 are tried in order, each returned only when both of its string comparisons
			// match. pre_production is the result when none matches.
			if (ApplicationStatus.a().e().useProductionEnvironment()) {
				return production;
			}

			// check all staging environments

			if ("https://staging-gf.fitness-app.example/webapps/services".equals("https://gf-staging01.fitness-app.example/webapps/services") 
					&& "https://staging-hubs.fitness-app.example".equals("https://hubs-staging01.fitness-app.example"))
				return staging01;

			if ("https://staging-gf.fitness-app.example/webapps/services".equals("https://gf-staging02.fitness-app.example/webapps/services")
					&& "https://staging-hubs.fitness-app.example".equals("https://hubs-staging02.fitness-app.example"))
				return staging02;

			if ("https://staging-gf.fitness-app.example/webapps/services".equals("https://gf-staging03.fitness-app.example/webapps/services")
					&& "https://staging-hubs.fitness-app.example".equals("https://hubs-staging03.fitness-app.example"))
				return staging03;

			if ("https://staging-gf.fitness-app.example/webapps/services".equals("https://gf-staging04.fitness-app.example/webapps/services")
					&& "https://staging-hubs.fitness-app.example".equals("https://hubs-staging04.fitness-app.example"))
				return staging04;

			if ("https://staging-gf.fitness-app.example/webapps/services".equals("https://gf-staging05.fitness-app.example/webapps/services")
					&& "https://staging-hubs.fitness-app.example".equals("https://hubs-staging05.fitness-app.example"))
				return staging05;

			return pre_production;
		}		
	}

	private Long userId;
	private String accessToken;
	private LoginType loginType;
	private String firstName;
	private String lastName;
	private Long birthday;
	private String gender;
	private Float height;
	private Float weight;
	private String email;
	private String avatarUrl;
	private String docomoId;
	private String docomoRefreshToken;
	private Boolean premiumUser;

	/**
	 * Fixed when the object is built, so a later change in environment configuration does not
	 * affect existing accounts.
	 */
	private Environment environment;

	// name under which the account is shown
	private String accountName;

	/**
	 * This constructor is used by the builder to create a DeviceAccount.
	 * 
	 * @param userId
	 * @param accessToken
	 * @param loginType
	 * @param firstName
	 * @param lastName
	 * @param birthday
	 * @param gender
	 * @param height
	 * @param weight
	 * @param email
	 * @param avatarUrl
	 * @param docomoId
	 * @param docomoRefreshToken
	 * @param premiumUser
	 */
	private DeviceAccount(Long userId, String accessToken, LoginType loginType, String firstName, String lastName, Long birthday, String gender, Float height, Float weight, String email,
			String avatarUrl, String docomoId, String docomoRefreshToken, boolean premiumUser) {
		super();
		this.userId = userId;
		this.accessToken = accessToken;
		this.loginType = loginType;
		this.firstName = firstName;
		this.lastName = lastName;
		this.birthday = birthday;
		this.gender = gender;
		this.height = height;
		this.weight = weight;
		this.email = email;
		this.avatarUrl = avatarUrl;
		this.docomoId = docomoId;
		this.docomoRefreshToken = docomoRefreshToken;
		this.premiumUser = premiumUser;
		// The environment must be set before buildAccountName, which uses it to decide on the
		// suffix.
		this.environment = Environment.getCurrentEnvironment();
		this.accountName = this.buildAccountName(firstName, lastName, email, this.environment);
		Log.a("SSO DeviceAccount", "Environment is " + this.environment);
	}

	public static String getAccountType(Context ctx) {
		return ctx.getString(R.string.dradatro_authenticator_account_type);
	}

	/**
	 * Creates the account name. The following rules are used:
	 * <ul>
	 * <li>If an email address is available, it is taken as account name.</li>
	 * <li>If firstname or lastname is available, this information is used.</li>
	 * <li>Otherwise Facebook is the account name.</li>
	 * </ul>
	 * Outside of production, the environment name is appended.
	 * 
	 * @return The build account name.
	 */
	private String buildAccountName(String firstName, String lastName, String email, Environment environment) {

		// Example: no email, first name "Jo", no last name and environment staging02 gives "Jo
		// (staging02)". The separating space is always appended, so a missing name leaves an extra
		// space.
		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(email)) {
			sb.append(email);
		} else if (!(TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName))) {
			sb.append(TextUtils.isEmpty(firstName) ? "" : firstName).append(" ").append(TextUtils.isEmpty(lastName) ? "" : lastName);
		} else {
			// Fixed fallback when the email and both names are null or empty, whatever the login
			// type.
			sb.append("Facebook");
		}

		// Any environment other than production, including pre_production, gets its enum name
		// appended in parentheses.
		if (environment != Environment.production)
			sb.append(" (").append(environment.name()).append(")");

		return sb.toString();
	}

	public String getAccountName() {
		return accountName;
	}

	public Long getUserId() {
		return userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public Long getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public Float getHeight() {
		return height;
	}

	public Float getWeight() {
		return weight;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getDocomoId() {
		return docomoId;
	}

	public String getDocomoRefreshToken() {
		return docomoRefreshToken;
	}

	public Boolean getPremiumUser() {
		return premiumUser;
	}

	@Override
	public String toString() {
		// Prints every field in a fixed order, including the environment and accountName derived
		// in the constructor.
		StringBuilder sb = new StringBuilder();

		sb.append(DeviceAccount.class.getSimpleName()).append(" [ ");
		sb.append("userId: ").append(this.userId).append(", ");
		sb.append("accessToken: ").append(this.accessToken).append(", ");
		sb.append("environment: ").append(this.environment).append(", ");
		sb.append("accountName: ").append(this.accountName).append(", ");
		sb.append("loginType: ").append(this.loginType).append(", ");
		sb.append("firstName: ").append(this.firstName).append(", ");
		sb.append("lastName: ").append(this.lastName).append(", ");
		sb.append("birthday: ").append(this.birthday).append(", ");
		sb.append("gender: ").append(this.gender).append(", ");
		sb.append("height: ").append(this.height).append(", ");
		sb.append("weight: ").append(this.weight).append(", ");
		sb.append("email: ").append(this.email).append(", ");
		sb.append("avatarUrl: ").append(this.avatarUrl).append(", ");
		sb.append("docomoId: ").append(this.docomoId).append(", ");
		sb.append("docomoRefreshToken: ").append(this.docomoRefreshToken).append(", ");
		sb.append("isPremiumUser: ").append(this.premiumUser);

		sb.append(" ] ");

		return sb.toString();
	}	

	/**
	 * Collects values for a DeviceAccount. userId and accessToken come through the constructor,
	 * and every other field stays null unless its setter is called.
	 */
	public static class Builder {

		private Long userId;
		;
		private String accessToken;

		private LoginType loginType;
		private String firstName;
		private String lastName;
		private Long birthday;
		private String gender;
		private Float height;
		private Float weight;
		private String email;
		private String avatarUrl;
		private String docomoId;
		private String docomoRefreshToken;
		private Boolean premiumUser;

		public Builder(Long userId, String accessToken) {
			this.userId = userId;
			this.accessToken = accessToken;
		}

		/**
		 * Reverses LoginType.getLoginTypeId for ids 1, 2, 3 and 5. Any other id is logged and
		 * leaves the previous login type in place, which is null if none was set.
		 */
		public Builder setLoginTypeId(int id) {
			if (id == 1) {
				this.loginType = LoginType.email;
			} else if (id == 2) {
				this.loginType = LoginType.facebook;
			} else if (id == 3) {
				this.loginType = LoginType.googleplus;
			} else if (id == 5) {
				this.loginType = LoginType.docomo;
			} else {
				Log.b("SSO DeviceAccount", "Login type not supported for id: " + id);
			}

			return this;
		}

		public Builder setPremiumUser(Boolean premiumUser) {
			this.premiumUser = premiumUser;
			return this;
		}

		public Builder setHeight(Float height) {

			this.height = height;
			return this;
		}

		public Builder setBirthday(Long birthday) {
			this.birthday = birthday;
			return this;
		}

		public Builder setFirstName(String firstName) {
			this.firstName = firstName;
			return this;
		}

		public DeviceAccount build() {
			// Each call creates a new account and evaluates the environment again. premiumUser
			// must be non-null here, because the constructor takes a primitive boolean and
			// unboxing null throws NullPointerException.
			return new DeviceAccount(this.userId, this.accessToken, this.loginType, this.firstName, this.lastName, this.birthday, this.gender, this.height, this.weight, this.email,
					this.avatarUrl, this.docomoId, this.docomoRefreshToken, this.premiumUser);
		}

		public Builder setWeight(Float weight) {

			this.weight = weight;
			return this;
		}

		public Builder setLastName(String lastName) {
			this.lastName = lastName;
			return this;
		}

		public Builder setGender(String gender) {
			this.gender = gender;
			return this;
		}

		public Builder setEmail(String email) {
			this.email = email;
			return this;
		}

		public Builder setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
			return this;
		}

		public Builder setDocomoId(String docomoId) {
			this.docomoId = docomoId;
			return this;
		}

	}
}
