/*
 * Routes a view click to one of three actions chosen by an integer fixed at construction: type 0
 * opens the followers list, type 1 opens the following list, and any other value handles a dialog
 * button. The four object fields carry that action's arguments, so the classes they must have
 * depend on the type.
 */
package app.clicks;

import android.view.View;

import com.dradatro.android.common.ui.layout.DradatroAlertDialog;
import com.dradatro.android.followers.connectionprofile.view.FollowersCountButtonView;
import com.dradatro.android.results.lite.R;

import app.util.IntRangeFactory;

public final class DialogOrFollowersClickListener implements View.OnClickListener {
  public final Object target;
  public final Object firstArg;
  public final Object secondArg;
  public final Object thirdArg;
  public final int type;

  public DialogOrFollowersClickListener(
      Object target, Object firstArg, Object secondArg, Object thirdArg, int type) {
    this.type = type;
    this.target = target;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  public final void onClick(View v) {
    int type = this.type;
    Object third = this.thirdArg;
    Object second = this.secondArg;
    Object first = this.firstArg;
    Object target = this.target;
    // A target or argument of the wrong class for the chosen type fails its cast with
    // ClassCastException only when the click arrives, not when the listener is built.
    switch (type) {
      case 0:
        FollowersCountButtonView.openFollowers((FollowersCountButtonView) target, (String) first, (String) second, (String) third);
        break;
      case 1:
        FollowersCountButtonView.openFollowing((FollowersCountButtonView) target, (String) first, (String) second, (String) third);
        break;
      default:
        {
          DradatroAlertDialog.PositiveButtonClickListener positiveButtonClickListener =
              (DradatroAlertDialog.PositiveButtonClickListener) first;
          IntRangeFactory.throwIfNotNull(second);
          IntRangeFactory.throwIfNotNull(third);
          // Only the positive button reaches onPositiveClick, and only when a listener was
          // supplied; the null check lets the dialog path run with no callback.
          if (v.getId() == R.id.popup_default_positive) {
            if (positiveButtonClickListener != null) {
              positiveButtonClickListener.onPositiveClick();
            }
          } else if (v.getId() == R.id.popup_default_negative) {
          } else {
            v.getId();
          }
          break;
        }
    }
  }
}
