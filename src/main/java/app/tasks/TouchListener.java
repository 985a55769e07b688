/*
 * Touch listener with three behaviors picked by type. Type 0 takes focus, 1 keeps the parent from
 * intercepting the gesture, and any other value turns a finger lift into a click.
 */
package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.internal.WebDialog;
import com.dradatro.android.groupsui.create.view.GroupCreateFragment;
import com.dradatro.android.socialfeed.feeditems.runsession.RunSessionFeedItemViewHolder;

public final class TouchListener implements View.OnTouchListener {
    public final int type;

    public TouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        switch (this.type) {
            case 0:
                int i2 = WebDialog.D;
                // Returns false after focusing so the view's own touch handling still receives the
                // event.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            case 1:
                int i3 = GroupCreateFragment.DEFAULT_REQUEST_CODE;
                // Keep the parent from stealing the gesture until it ends
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with 255 keeps the action code and drops the pointer index. On ACTION_UP
                // (1), interception is allowed again.
                if ((motionEvent.getAction() & 255) == 1) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            default:
                int i4 = RunSessionFeedItemViewHolder.DEFAULT_VALUE;
                // Only ACTION_UP performs the click, and its result becomes the return value;
                // every other action returns false.
                if (motionEvent.getAction() == 1) {
                    z = view.performClick();
                }
                break;
        }
        return z;
    }
}
