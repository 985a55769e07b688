/*
 * Shows a dialog that holds a stack of pages in a ViewFlipper. The dialog is 87.5% of the screen
 * width, and its height wraps the content. The first page comes from the subclass's
 * createContentView, and pushView adds a page that slides in from the right. The back key pops the
 * top page with the reverse slide. When only one page is left, back instead calls the stored
 * cancel listener, or dismisses, unless the dialog was made non-cancelable. viewCount mirrors the
 * number of pages in the flipper and must change with every add and remove.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.dradatro.android.results.lite.R;

public abstract class DradatroDialog extends Dialog {
    public final Activity activity;
    public final boolean animated;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean cancelable = true;
    public ViewFlipper flipper;
    public int viewCount;

    public DradatroDialog(Activity activity) {
        super(activity);
        this.animated = true;
        this.activity = activity;
        // Window feature 1 is the no-title feature, and it has to be requested before
        // setContentView below.
        requestWindowFeature(1);
        View layout = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dradatro_dialog, null);
        int displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Width is 0.875 of the display width, so 1080 px gives 945. The -2 lets the height wrap
        // the content.
        setContentView(layout, new ViewGroup.LayoutParams((int) (((double) displayWidth) * 0.875d), -2));
        this.flipper = (ViewFlipper) layout.findViewById(R.id.flipper);
        // Counts the content page that the end of the constructor adds.
        this.viewCount = 1;
        setOnKeyListener(new OnKeyListener() {

            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 is the back key. Returning true for it on every event keeps Dialog's
                // own back handling from cancelling the dialog.
                if (keyCode == 4) {
                    // Acts only on the first key-up, so a held or repeating key pops at most one
                    // page per press.
                    if (event.getAction() == 1 && event.getRepeatCount() == 0) {
                        View viewToRemove = DradatroDialog.this.flipper.getCurrentView();
                        // The count is decremented first and restored below when no page is
                        // removed.
                        DradatroDialog.this.viewCount = DradatroDialog.this.viewCount - 1;
                        if (!DradatroDialog.this.animated || DradatroDialog.this.viewCount == 0) {
                            // Undo the decrement: cancelling or dismissing keeps the page in the
                            // flipper, so viewCount still matches the pages there.
                            DradatroDialog.this.viewCount = DradatroDialog.this.viewCount + 1;
                            if (!DradatroDialog.this.cancelable) {
                                return true;
                            } else if (DradatroDialog.this.cancelListener != null) {
                                DradatroDialog.this.cancelListener.onCancel(DradatroDialog.this);
                            } else {
                                DradatroDialog.this.dismiss();
                            }
                        } else {
                            // Both slides are relative to the parent. The previous page enters
                            // from one parent width to the left while the popped page leaves to
                            // the right, mirroring pushView.
                            Animation translateAnimationIn = new TranslateAnimation(2, -1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
                            translateAnimationIn.setDuration(500);
                            translateAnimationIn.setInterpolator(new AccelerateInterpolator());
                            DradatroDialog.this.flipper.setInAnimation(translateAnimationIn);
                            Animation translateAnimationOut = new TranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f);
                            translateAnimationOut.setDuration(500);
                            translateAnimationOut.setInterpolator(new AccelerateInterpolator());
                            DradatroDialog.this.flipper.setOutAnimation(translateAnimationOut);
                            DradatroDialog.this.flipper.showPrevious();
                            // Removing the page after showPrevious keeps it out of the flipper.
                            // The shown page then stays the last child, so the next pushView's
                            // showNext lands on the new page.
                            DradatroDialog.this.flipper.removeView(viewToRemove);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // createContentView runs inside this constructor, before any subclass field initialisers
        // run, so it must not depend on them.
        this.flipper.addView(createContentView());
    }

    public abstract View createContentView();

    public void pushView(View v) {
        this.viewCount++;
        this.flipper.addView(v);
        // The new page is appended after the current one, which stays the last child while pages
        // change only through pushView and the back key. showNext therefore brings the new page in
        // from the right while the old one leaves to the left.
        Animation translateAnimationIn = new TranslateAnimation(2, 1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
        translateAnimationIn.setDuration(500);
        translateAnimationIn.setInterpolator(new AccelerateInterpolator());
        this.flipper.setInAnimation(translateAnimationIn);
        Animation translateAnimationOut = new TranslateAnimation(2, 0.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f);
        translateAnimationOut.setDuration(500);
        translateAnimationOut.setInterpolator(new AccelerateInterpolator());
        this.flipper.setOutAnimation(translateAnimationOut);
        this.flipper.showNext();
    }

    @Override
    public final void setCancelable(boolean cancelable2) {
        // Keeps the flag in step with Dialog, so the back-key handler, which decides on its own,
        // honours the same setting.
        super.setCancelable(cancelable2);
        this.cancelable = cancelable2;
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // The listener is not handed to Dialog. The back-key handler calls it in place of
        // dismissing.
        this.cancelListener = listener;
    }
}
