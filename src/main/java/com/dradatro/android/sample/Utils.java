/*
 * Static helpers that gather device and app details as strings: manufacturer, model, OS version,
 * SIM operator, screen size, version name and a manifest secret. buildSignature joins the secret,
 * the user id and the date, formatted as yyyy.MM.dd HH:mm:ss in the US locale, and hashes the text
 * with one shared SHA-1 digest into lowercase hex. toSnakeCase turns camel-case names into lower
 * snake case.
 */
package com.dradatro.android.sample;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class Utils {

	private static final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
	/**
	 * Created once in the static block, and left null if the platform has no SHA1 algorithm.
	 */
	private static MessageDigest md = null;
	
	static {
		try {
			md = MessageDigest.getInstance("SHA1");
		} catch (final NoSuchAlgorithmException e) {
			md = null;
		}
	}
	
	static String formatDate(final Date date) {
		return dateFormat.format(date);
	}
	
	static String buildSignature(final Date date, final String appSecret, final String userId) {
		// Each part is wrapped in double dashes; for example, secret s and user u give "--s--u--",
		// followed by the formatted date and a final "--".
		return sha1Hex("--" + appSecret + "--" + userId + "--" + formatDate(date) + "--");
	}
	
	static String formatOperator(final String[] simOperatorInfo) {
	    // Expects the three-entry array from getSimOperatorInfo (name, MCC, MNC) and leaves out
	    // empty codes. For example, {"Net","262","01"} gives "Net;MCC=262;MNC=01" and
	    // {"Net","",""} gives "Net".
	    if (simOperatorInfo == null || simOperatorInfo.length < 3)
	      return "";

	    final StringBuilder builder = new StringBuilder();
	    builder.append(simOperatorInfo[0]);
	    if (simOperatorInfo[1].length() > 0) {
	      builder.append(";MCC=");
	      builder.append(simOperatorInfo[1]);
	    }
	    if (simOperatorInfo[2].length() > 0) {
	      builder.append(";MNC=");
	      builder.append(simOperatorInfo[2]);
	    }
	    return builder.toString();
	}
	
	static String sha1Hex(final String s) {
		String result;
		try {
			final byte byteData[] = s.getBytes("UTF8");

			// reset clears any leftover state first, because every call shares the same digest
			// object.
			md.reset();
			md.update(byteData);

			result = toHex(md.digest());
		} catch (final UnsupportedEncodingException e) {
			
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	static String toHex(final byte[] byteArray) {
		if (byteArray == null) {
			return null;
		}

		final StringBuffer md5StringBuffer = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// high nibble first, then low nibble
			for (int j = ((byteArray[i] >>> 4) & 0xf), k = 0; k < 2; j = byteArray[i] & 0xf, k++) {
				if (j >= 0 && j <= 9) {
					md5StringBuffer.append((char) ('0' + j));
				} else {
					md5StringBuffer.append((char) ('a' + (j - 10)));
				}
			}
		}
		return md5StringBuffer.toString();
	}
	
	static final String getAppPackageName(final Context context) {
		return context.getPackageName();
	}
	
	static final String getAppVersionName(final Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(getAppPackageName(context), PackageManager.GET_META_DATA).versionName;
			// Everything from the first @ onward is dropped; for example, "1.4@build" becomes
			// "1.4".
			if (version.contains("@"))
				return version.substring(0, version.indexOf("@"));
			return version;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	static String getManufacturer() {
	    final String manufacturer = Build.MANUFACTURER;
		return manufacturer == null ? "" : manufacturer;
	}
	
	static String getModel() {
		final String model = Build.MODEL;
		return model == null ? "" : model;
	}
	
	static String getOsVersion() {
		final String osVersion = Build.VERSION.RELEASE;
		// Falls back to plain "Android" when the release string is missing.
		return osVersion == null ? "Android" : "Android " + osVersion;
	}

	static String[] getSimOperatorInfo(final Context context) {
		final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		final String simOperator = telephonyManager.getSimOperator();

		final String[] operatorInfo = {"", "", ""};

		operatorInfo[0] = telephonyManager.getSimOperatorName();

		// The operator code is split after three characters; for example, "26201" gives MCC "262"
		// and MNC "01". Codes shorter than three characters leave both entries empty.
		if (simOperator != null && simOperator.length() >= 3) {
			operatorInfo[1] = simOperator.substring(0, 3);

			if (simOperator.length() >= 4) {
				operatorInfo[2] = simOperator.substring(3);
			}
		}
		return operatorInfo;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) static int[] getScreenSize(final Context context) {
		final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final int width, height;

		// API level 13 and above read both dimensions through Display.getSize; older levels use
		// the separate width and height getters.
		if (Build.VERSION.SDK_INT >= 13) {
			final Point size = new Point();
			display.getSize(size);

			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}
		return new int[] { width, height };
	}
	
	static String getScreenResolution(final Context context) {
		int[] size = Utils.getScreenSize(context);
		return "" + size[0] + "x" + size[1];
	}

	static String getAppSecret(final Context context) {
		try {
			final String packageName = context.getApplicationInfo().packageName;
			final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// Reads the APP_SECRET entry from the application's manifest meta-data and rethrows
			// any lookup failure as an unchecked exception.
			return appInfo.metaData.getString("APP_SECRET");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private static final Pattern camelCasePattern = Pattern.compile("([a-z])([A-Z])");
	
	public static final String toSnakeCase(String str)
	{
		// Inserts an underscore only between a lowercase letter and the uppercase letter after it,
		// then lowercases everything. For example, "userId" becomes "user_id" and "getURL" becomes
		// "get_url".
		return camelCasePattern.matcher(str).replaceAll("$1_$2").toLowerCase(Locale.US);
	}
	
}
