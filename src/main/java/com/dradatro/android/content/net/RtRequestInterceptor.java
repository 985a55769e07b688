/*
 * Signs each outgoing Retrofit request. intercept stamps a UTC timestamp and computes an auth
 * token as the lowercase hex SHA-1 of the app key, secret and timestamp joined with -- delimiters.
 * It adds both as headers, along with the content type, app key and app version. The static
 * formatters and the single shared MessageDigest are used only inside static synchronized methods,
 * so concurrent requests take the class lock in turn. A non-empty access token is also appended as
 * an encoded query parameter.
 */
package com.dradatro.android.content.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RequestInterceptor;

public class RtRequestInterceptor implements RequestInterceptor {

	/**
	 * Formats as yyyy-MM-dd HH:mm:ss in UTC; SimpleDateFormat keeps mutable state, so it is only
	 * used inside the synchronized formatDate.
	 */
	@SuppressLint("SimpleDateFormat")
	static private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * This formatter is set to UTC like dateFormat, so the suffix always matches the clock time,
	 * for example +0000.
	 */
	@SuppressLint("SimpleDateFormat")
	static private SimpleDateFormat offsetFormat = new SimpleDateFormat("Z");

	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		offsetFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	static private synchronized String formatDate(final long date) {
		Date originalDate = new Date(date);
		// The two parts are joined with a space, giving yyyy-MM-dd HH:mm:ss +0000. The same string
		// goes into X-Date and into the token.
		return dateFormat.format(originalDate) + " " + offsetFormat.format(originalDate);
	}

	/**
	 * Created lazily by getDigest and reused across calls; it is only touched inside the
	 * synchronized hash.
	 */
	private static MessageDigest sha1Digest = null;

	private static String buildAuthToken(final String appKey, final String secret, final String date) {
		// The exact string is hashed, delimiters included: key k, secret s and date d give the
		// hash of --k--s--d--.
		return hash("--" + appKey + "--" + secret + "--" + date + "--");
	}

	private static synchronized String hash(final String s) {
		try {
			byte[] utf8Bytes = s.getBytes("UTF8");
			// Resetting first discards any leftover digest state before the new input.
			getDigest().reset();
			getDigest().update(utf8Bytes);
			byte[] digestBytes = getDigest().digest();
			return toHex(digestBytes);
		} catch (UnsupportedEncodingException e) {
			Log.e("ContentUtils", "hash, UnsupportedEncodingException", e);
		}

		// Reached only on an encoding failure, which leaves the token empty.
		return "";
	}

	private static String toHex(final byte[] in) {
		if (in == null) {
			return null;
		}

		StringBuffer out = new StringBuffer();
		for (int i = 0; i < in.length; i++) {
			// The mask drops sign bits left by int promotion. For example, byte 0xAF (-81) gives
			// 10 and then 15, written as af. Every byte becomes two characters, so a 20-byte SHA-1
			// becomes 40.
			int halfbyte = (in[i] >>> 4) & 0x0F;
			for (int j = 0; j < 2; j++) {
				if (0 <= halfbyte && halfbyte <= 9) {
					out.append((char) ('0' + halfbyte));
				} else {
					out.append((char) ('a' + (halfbyte - 10)));
				}
				// The second pass writes the low nibble.
				halfbyte = in[i] & 0x0F;
			}
		}
		return out.toString();
	}

	private static MessageDigest getDigest() {
		if (sha1Digest == null) {
			try {
				// On failure the field stays null, and the lookup is retried on the next call.
				sha1Digest = MessageDigest.getInstance("SHA1");
			} catch (NoSuchAlgorithmException e) {
				Log.e("ContentUtils", "getDigest, NoSuchAlgorithmException", e);
			}
		}
		return sha1Digest;
	}

	private final String appKey;
	private final String appVersion;
	private final String secret;
	private final String accessToken;

	public RtRequestInterceptor(final String appKey, final String appVersion, final String secret,
			final String accessToken) {
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.secret = secret;
		this.accessToken = accessToken;
	}

	@Override
	public void intercept(final RequestFacade request) {

		final String formattedDate = formatDate(System.currentTimeMillis());
		final String authToken = buildAuthToken(appKey, secret, formattedDate);
		// These five headers are added to every request, each with a freshly computed date and
		// token.
		request.addHeader("Content-Type", "application/vnd.api+json");
		request.addHeader("X-App-Key", appKey);
		request.addHeader("X-App-Version", appVersion);
		request.addHeader("X-Date", formattedDate);
		request.addHeader("X-Auth-Token", authToken);
		// A null or empty token adds no query parameter.
		if ((!TextUtils.isEmpty(accessToken))) {
			request.addEncodedQueryParam("access_token", accessToken);
		}
	}
}
