package com.dradatro.android.ui.webview;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.RtNetworkConfigurationProvider;

import java.util.Locale;

public class WebViewHeaders {

	public static String language;
	public static String appKey;
	public static String appBranch;

	static {
		//Retrieve RtNetworkConfiguration, to get the app key and branch
		RtApplication application = RtApplication.getInstance();
		// For any other application, appKey and appBranch stay null, and WebViewFragment throws
		// when it builds headers.
		if (application instanceof RtNetworkConfigurationProvider) {
			RtNetworkConfigurationProvider config = (RtNetworkConfigurationProvider) application;
			RtNetworkConfiguration networkConfig = config.getRtNetworkConfiguration();
			appKey = networkConfig.getHeaderValues().getAppKey();
			appBranch = networkConfig.getAppName();
		}

		updateLanguage();
	}

	/**
	 * Reads the current default language into {@link #language}
	 */
	public static void updateLanguage() {
		language = Locale.getDefault().getLanguage().toLowerCase();

		// For Chinese the script is appended, for example "zh-Hant".
		if (language.equals(new Locale("zh").getLanguage().toLowerCase())) {
			// For zh the script, when set, is appended to the language
			String script = Locale.getDefault().getScript();
			if (!script.isEmpty()) {
				language = language + "-" + script;
			}
		}
	}
}
