/*
 * Builds the configuration the friends feature needs and wraps it in a Bundle under the key
 * "friendsConfig". All three bundle methods funnel into createFriendsConfiguration, which mixes
 * fixed values with the package name, the trimmed app version, the endpoint and the global
 * ApplicationStatus data. markFriendsSynced is separate and only records the time of the latest
 * sync in the results settings.
 */
package com.dradatro.android.results.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.results.activities.ResultsDeepLinkingActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.util.BuildUtil;

public class FriendsHelper
{
	private static long stringKey = -4186878451225298606L;
	private static char[] encodedSource = {'\u652b', '\u1c6d', '\u9780', '\u0ede', '\u806b', '\u3bb3', '\ub2d2'};
	private static int switchState = 0;
	private static int switchSeed = 1;

	public static Bundle getDefaultFriendsBundle(final Activity activity)
	{
		// decode the obfuscated source string
		final char[] sourceChars = new char[7];
		// Each of the seven characters is the stored char XORed with i times stringKey and with a
		// fixed constant, then cut to 16 bits by the char cast.
		for (int i = 0; i < 7; i++)
		{
			final int next = switchSeed + 107;
			switchState = next % 128;
			sourceChars[i] = (char) (int) (encodedSource[i] ^ i * stringKey ^ 0x654dL);
		}

		// intern() hands back the canonical String instance, so repeated calls share one object.
		final String source = new String(sourceChars).intern();
		final Bundle bundle = new Bundle();
		// The default bundle highlights no user and never asks for a sync when shown.
		bundle.putParcelable("friendsConfig", createFriendsConfiguration(activity, null, source, false));
		return bundle;
	}

	/**
	 * ApplicationStatus must already hold a projectConfiguration, since isPro() and
	 * isValidLicense() are called on it without a null check; getAppVersion can also throw a
	 * RuntimeException out of here.
	 */
	public static FriendsConfiguration createFriendsConfiguration(final Context context, final String userIdToHighlight, final String source, final boolean syncFriendsWhenShown)
	{
		final FriendsConfiguration friendsConfiguration = new FriendsConfiguration();
		final ProjectConfiguration projectConfiguration = ApplicationStatus.getInstance().projectConfiguration;
		friendsConfiguration.endPoint = WebserviceUtils.getEndPoint();
		friendsConfiguration.appKey = context.getPackageName();
		friendsConfiguration.appVersion = getAppVersion(context);
		friendsConfiguration.appSecret = ApplicationStatus.getInstance().appSecret;
		friendsConfiguration.isPro = projectConfiguration.isPro();
		friendsConfiguration.isValidLicence = projectConfiguration.isValidLicense();
		friendsConfiguration.isDebug = BuildUtil.isDebug();
		// Fixed page size of 100 for every configuration built here, whatever the caller passes.
		friendsConfiguration.syncPageSize = 100;
		friendsConfiguration.userIdToHighlight = userIdToHighlight;
		friendsConfiguration.syncFriendsWhenShown = syncFriendsWhenShown;
		friendsConfiguration.source = source;
		return friendsConfiguration;
	}

	public static Bundle getFriendsBundle(final Activity activity, final String userIdToHighlight, final String source)
	{
		final Bundle bundle = new Bundle();
		bundle.putParcelable("friendsConfig", createFriendsConfiguration(activity, userIdToHighlight, source, false));
		return bundle;
	}

	/**
	 * Only this overload lets the caller choose syncFriendsWhenShown; the other two always pass
	 * false.
	 */
	public static Bundle getFriendsBundle(final ResultsDeepLinkingActivity activity, final String userIdToHighlight, final String source, final boolean syncFriendsWhenShown)
	{
		final Bundle bundle = new Bundle();
		bundle.putParcelable("friendsConfig", createFriendsConfiguration(activity, userIdToHighlight, source, syncFriendsWhenShown));
		return bundle;
	}

	private static String getAppVersion(Context context)
	{
		String appVersion;
		try
		{
			// The part of versionName before the first '@' is kept, so "1.2.3@beta" becomes
			// "1.2.3", and a name without '@' is returned whole.
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
			if (appVersion.contains("@"))
			{
				appVersion = appVersion.substring(0, appVersion.indexOf("@"));
			}
		}
		catch (Exception e)
		{
			// Any failure, including an unknown package or a null versionName hitting contains(),
			// is rethrown unchecked.
			throw new RuntimeException(e);
		}
		return appVersion;
	}

	public static void markFriendsSynced()
	{
		// Stored as epoch milliseconds from the wall clock.
		ResultsSettings.getInstance().lastFriendsSyncTimestamp.set(Long.valueOf(System.currentTimeMillis()));
	}
}
