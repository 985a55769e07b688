/*
 * Routes a launch intent to the deep-linking activity from the project configuration, starting it
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.common.ApplicationStatus;

public class DeepLinkingBaseUtil {
  public static boolean isDeepLinkWithScheme(Context context, Intent intent) {
    // Counts as a deep link only when the intent's data scheme equals the app's package name or is
    // "https".
    return intent != null && intent.getData() != null && intent.getData().getScheme() != null && (intent.getData().getScheme().equals(context.getPackageName()) || intent.getData().getScheme().equals("https"));
  }

  public static boolean hasOpenUrl(Intent intent) {
    return intent != null && !TextUtils.isEmpty(intent.getStringExtra("open_url"));
  }

  /**
   * An "open_url" extra wins over the intent's own data: its URL becomes the new data and all
   * extras are copied along. Returns true only when an activity was started. When open_url is set
   * but no activity class is configured, the scheme check is skipped and the result is false.
   */
  public static boolean handleDeepLink(Context context, Intent intent) {
    if (hasOpenUrl(intent)) {
      Class deepLinkingActivity = ApplicationStatus.getInstance().projectConfiguration.getDeepLinkingActivityClass();
      if (deepLinkingActivity != null) {
        Intent deepLinkIntent = new Intent(context, deepLinkingActivity);
        deepLinkIntent.setData(Uri.parse(intent.getStringExtra("open_url")));
        deepLinkIntent.putExtras(intent.getExtras());
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(deepLinkIntent);
        return true;
      }
    } else if (isDeepLinkWithScheme(context, intent)) {
      Class deepLinkingActivity = ApplicationStatus.getInstance().projectConfiguration.getDeepLinkingActivityClass();
      if (deepLinkingActivity != null) {
        Intent deepLinkIntent = new Intent(context, deepLinkingActivity);
        deepLinkIntent.setData(intent.getData());
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(deepLinkIntent);
        return true;
      }
    }
    return false;
  }
}
