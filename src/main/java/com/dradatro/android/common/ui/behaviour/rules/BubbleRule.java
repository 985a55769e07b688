/*
 * Focus-queue rule that shows a bubble with fixed title and description strings pointing at an
 * anchor view. execute builds the BubbleView, reports the tutorial id, attaches the bubble to the
 * window's decor view when it has no parent and shows it at the anchor. The queue is released
 * through the callback either at once when there is no anchor or just before the bubble is
 * dismissed, so the queue waits while the bubble is visible.
 */
package com.dradatro.android.common.ui.behaviour.rules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;


import com.dradatro.android.common.R;
import com.dradatro.android.common.behaviour.BaseRule;
import com.dradatro.android.common.focusQueue.FocusQueue;
import com.dradatro.android.common.ui.view.bubble.BubbleView;
import com.dradatro.android.common.util.behaviour.BehaviourReporterUtil;

/**
 * Base rule for showing a bubble view. The anchor view determines the position
 * of the bubble presented on the screen.
 */
public abstract class BubbleRule extends BaseRule {
    public final View anchorView;
    public final Context context;
    public BubbleView bubbleView;
    public final Window window;
    public final Long tutorialId;

    public BubbleRule(Window window, View anchorView, Context context, Long tutorialId) {
        this.window = window;
        this.anchorView = anchorView;
        this.context = context;
        this.tutorialId = tutorialId;

    }

    @Override
    public void execute(final FocusQueue.FocusQueueCallbackListener callback) {
        //handle when anchorview is gone
        if (anchorView == null) {
            //release focus queue when anchor view is gone
            callback.onFinished(true);
            return;
        }

        BubbleView.OnPreDismissListener listener = new BubbleView.OnPreDismissListener() {

            @Override
            public void onPreDismiss() {
                // Finishing here, before the dismissal completes, lets the next queued item start.
                callback.onFinished(true);
            }

        };
        BubbleView view = new BubbleView(context);
        ((TextView) view.contentView.findViewById(R.id.view_bubble_title)).setText(R.string.share_your_sucesss);
        ((TextView) view.contentView.findViewById(R.id.view_bubble_description)).setText(R.string.show_friends);
        view.preDismissListener = listener;
        bubbleView = view;
        // The behaviour is reported only when a bubble is actually built, not for a missing
        // anchor.
        BehaviourReporterUtil.reportBehaviour(tutorialId);
        if (bubbleView != null) {
            // Only a bubble without a parent is added, so the decor view never receives it twice.
            if (bubbleView.getParent() == null) {
                ViewGroup decorView = (ViewGroup) this.window.getDecorView();
                new WindowManager.LayoutParams(-1, -1, 1000, 0, -3).gravity = 48;
                decorView.addView(bubbleView);
            }
            bubbleView.show(anchorView);
        }

    }
}
