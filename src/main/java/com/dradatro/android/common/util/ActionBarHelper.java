/*
 * Returns the activity's toolbar to a plain state by removing the navigation icon and setting the
 * content insets to keyline_1 at the start and zero at the end; a null activity is ignored.
 */
package com.dradatro.android.common.util;

import androidx.appcompat.widget.Toolbar;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

public class ActionBarHelper {
  private static void resetContentInsets(Toolbar toolbar) {
    toolbar.setContentInsetsAbsolute(toolbar.getResources().getDimensionPixelSize(R.dimen.keyline_1), 0);
  }

  public static void resetToolbar(DradatroBaseFragmentActivity activity) {
    if (activity != null) {
      activity.getToolbar().setNavigationIcon(null);
      resetContentInsets(activity.getToolbar());
    }
  }
}
