/*
 * Static helpers for the Gold purchase flow that keep no state between calls. They build resource
 * keys and look up strings and the billing key, and they check whether the store app and the
 * user's country qualify. Other helpers open the web checkout URL and show the error, upsell and
 * progress dialogs around purchase verification. The rest start the Gold and purchase-success
 * screens with their extras.
 */
package com.dradatro.android.gold.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.gold.activities.GoldActivity;
import com.dradatro.android.gold.activities.GoldPurchaseSuccessActivity;
import com.dradatro.android.gold.data.GoldBenefit;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.fragments.GoldFragment;
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.connectivity.ConnectivityReceiver;
import com.dradatro.android.zendesk.R;

import java.security.MessageDigest;
import java.util.Locale;


public class GoldUtils {
    /**
     * Prefixes the benefit key, e.g. key noads gives gold_detail_noads.
     */
    public static String getBenefitDetailKey(GoldBenefit benefit) {
        return "gold_detail_" + benefit.key;
    }

    /**
     * The key that the billing helper is given: the app's licensing key from its configuration.
     */
    public static String getBillingKey() {
        return ProjectConfiguration.getInstance().getLicensingKey();
    }

    /**
     * Removes the package name and the one character after it from the front, e.g. package
     * com.x.app turns com.x.app.gold_yearly into gold_yearly; other strings come back unchanged. A
     * string equal to the package name alone makes substring throw.
     */
    public static String stripPackageName(Context context, String string) {
        ProjectConfiguration config = ProjectConfiguration.getInstance();
        String packageName;
        if (config.isPro()) {
            packageName = context.getPackageName();
        } else {
            packageName = context.getPackageName();
        }
        if (string.startsWith(packageName)) {
            int length = packageName.length();
            return string.substring(length + 1);
        } else {
            return string;
        }
    }

    /**
     * Looks up a string resource by its name; returns the name in angle brackets if there is none.
     */
    public static String getStringByName(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when this package has no string of that name, e.g. a missing
        // gold_detail_noads yields <gold_detail_noads>.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            return resources.getString(id);
        } else {
            return "<" + name + ">";
        }
    }

    /**
     * Checks that the Play Store app is installed, enabled and carries the expected signature.
     */
    public static boolean isPlayStoreInstalled(Context context) {
        final String valid_store_label = "com.android.vending";
        final String valid_store_hash = "OJGKRT0HGZNU+LGa8F7GViztV4g=\n";
        try {
            // GET_SIGNATURES makes the signatures array get filled in; a package that is not
            // installed throws NameNotFoundException, which is caught and ends in the logged
            // false.
            android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(valid_store_label, android.content.pm.PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                APMUtils.logEvent("no_play_store_installed", null);
                return false;
            }
            // An installed but disabled store counts as absent.
            if (!packageInfo.applicationInfo.enabled) {
                APMUtils.logEvent("no_play_store_installed", null);
                return false;
            }
            // A match on any one of the package's signatures is enough.
            for (android.content.pm.Signature signature : packageInfo.signatures) {
                byte[] signatureBytes = signature.toByteArray();
                // Each signature is hashed with the SHA digest and Base64 encoded with DEFAULT
                // flags, which end the text with a newline, so the expected value ends with one
                // too.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatureBytes);
                if (Base64.encodeToString(md.digest(), Base64.DEFAULT).equals(valid_store_hash)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no signature matched or any step threw; every false result logs the same
        // event name.
        APMUtils.logEvent("no_play_store_installed", null);

        return false;
    }

    /**
     * Users in a Gold country get the exception skus: the country from the SIM card, falling back
     * to the logged-in user's country; an empty or unknown country is not a Gold country.
     */
    public static boolean isExceptionUser(Context context) {
        String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        UserRepo userRepo = UserServiceLocator.getUserRepo();
        // The account country is used only when the SIM gives none and a user is logged in.
        if (TextUtils.isEmpty(country) && userRepo.isUserLoggedIn.invoke()) {
            country = userRepo.countryCode.invoke();
        }
        // Upper-casing with Locale.US keeps the match independent of device language, e.g. de
        // becomes DE.
        return !TextUtils.isEmpty(country) && GoldConstants.GOLD_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    public static void openCheckout(FragmentActivity activity, UserRepo userRepo) {
        // With no activity, nothing is opened.
        if (activity == null) {
            return;
        }

        String appName = "";
        String utmParameters = "";

        // The package name picks the checkout path segment and the tracking parameters; an unknown
        // package gets a generic segment and no parameters.
        String packagename = activity.getPackageName();
        if (packagename.equals("com.dradatro.android.pro2")) {
            appName = "adidasrunning";
            utmParameters = "utm_source=dradatro.pro&utm_medium=android&utm_campaign=prem_redirect_noplay";
        } else if (packagename.equals("com.dradatro.android")) {
            appName = "adidasrunning";
            utmParameters = "utm_source=dradatro.lite&utm_medium=android&utm_campaign=prem_redirect_noplay";
        } else if (packagename.equals("com.dradatro.android.results.lite")) {
            appName = "adidastraining";
            utmParameters = "utm_source=results.lite&utm_medium=android&utm_campaign=prem_redirect_noplay";
        } else {
            appName = "premium";
        }

        String checkoutUrl = "https://www.shop.example/checkout/" + appName;
        String accessToken = userRepo.accessToken.invoke();
        // The first query parameter follows a question mark and later ones an ampersand. A
        // logged-in user with token a b gets access_token=a%20b followed by the tracking
        // parameters. A logged-out user gets only the tracking parameters, and an unknown package
        // without a token gets the bare path.
        if (userRepo.loggedIn.invoke() && !TextUtils.isEmpty(accessToken)) {
            // Uri.encode escapes the token so characters such as & or = cannot split the query.
            checkoutUrl += "?access_token=" + Uri.encode(accessToken);
            if (!utmParameters.isEmpty()) {
                checkoutUrl += "&" + utmParameters;
            }
        } else if (!utmParameters.isEmpty()) {
            checkoutUrl += "?" + utmParameters;
        }

        CustomTabsActivityHelper.Companion.openCustomTab(activity, checkoutUrl, false, -1, false, false, "", R.color.white);
    }

    /**
     * Passes title, description and tracking screen name, with shouldShowManageButton stored under
     * showMoreButton; the OK text and secondary action are left empty.
     */
    public static void startPurchaseSuccessActivity(FragmentActivity activity, String title,
                                                    String desc, boolean shouldShowManageButton,
                                                    String screenName) {

        Intent intent = new Intent(activity, GoldPurchaseSuccessActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        // The casts pick the String and Parcelable overloads of putExtra, which a bare null would
        // leave ambiguous; the keys are stored with null values.
        intent.putExtra("okButtonText", (String) null);
        intent.putExtra("showMoreButton", shouldShowManageButton);
        intent.putExtra("secondaryActionText", (String) null);
        intent.putExtra("secondaryActionIntent", (Parcelable) null);
        intent.putExtra("screenNameTracking", screenName);

        activity.startActivity(intent);
    }

    public static AlertDialog showErrorDialog(FragmentActivity activity, int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        // A null listener still dismisses the dialog on OK, as AlertDialog buttons do by default.
        builder.setPositiveButton(com.dradatro.android.results.lite.R.string.okay, null);
        return builder.show();
    }

    /**
     * Offers Gold with the given title and message: one button opens the Gold screen (no calling
     * screen or trigger, so both are tracked as "unknown"), the other closes the dialog.
     */
    public static AlertDialog showUpsellingDialog(FragmentActivity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(com.dradatro.android.results.lite.R.string.gold_get_premium_now_cta, (dialog, which) -> startGoldActivity(activity, "", ""));
        builder.setNegativeButton(com.dradatro.android.results.lite.R.string.not_now, null);
        return builder.show();
    }

    public static void handleVerificationResult(FragmentActivity activity, GoldPurchaseVerificationDoneEvent event) {
        // Maps the result code to a dialog: 403 to the bought-by-another-user message, 204 to
        // already purchased, -500 to a server or network message, and any other value to the
        // generic not-verified message.
        switch (event.getResult()) {
            case 403: {
                showErrorDialog(activity, com.dradatro.android.results.lite.R.string.gold_error_already_purchased_other_user_title, com.dradatro.android.results.lite.R.string.gold_error_already_purchased_other_user_message);
                break;
            }

            case 204: {
                showErrorDialog(activity, com.dradatro.android.results.lite.R.string.gold_error_already_purchased_title, com.dradatro.android.results.lite.R.string.gold_error_already_purchased_message);
                break;
            }

            case -500: {
                // For -500, current connectivity picks the wording: when connected the server is
                // reported unavailable, otherwise no network is reported.
                ConnectivityReceiver connectivityReceiver = ConnectivityReceiver.getInstance(activity.getApplication());
                if (connectivityReceiver.isConnected()) {
                    showErrorDialog(activity, com.dradatro.android.results.lite.R.string.gold_error_server_unavailable_title, com.dradatro.android.results.lite.R.string.gold_error_server_unavailable_message);
                } else {
                    showErrorDialog(activity, com.dradatro.android.results.lite.R.string.gold_error_no_network_title, com.dradatro.android.results.lite.R.string.gold_error_no_network_message);
                }

                break;
            }

            default: {
                showErrorDialog(activity, com.dradatro.android.results.lite.R.string.gold_error_purchase_verification_failed_title, com.dradatro.android.results.lite.R.string.gold_error_not_verified_message);
            }

        }
    }

    /**
     * Not cancelable, so back presses and outside taps leave it open; the caller dismisses the
     * returned dialog once verification ends.
     */
    public static ProgressDialog showVerifyingDialog(final Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(context.getString(com.dradatro.android.results.lite.R.string.gold_verifying_purchase_title));
        progressDialog.setMessage(context.getString(com.dradatro.android.results.lite.R.string.gold_verifying_purchase_message));
        progressDialog.show();
        return progressDialog;
    }

    public static void startGoldActivity(Context context, String callingScreen, String trigger) {
        Intent intent = new Intent(context, GoldActivity.class);
        // The Gold screen gets the fragment's default arguments bundle under args, plus the
        // calling screen and trigger strings.
        final Bundle args = GoldFragment.createDefaultArguments();
        intent.putExtra("args", args);
        intent.putExtra("callingScreen", callingScreen);
        intent.putExtra("trigger", trigger);
        context.startActivity(intent);
    }
}
