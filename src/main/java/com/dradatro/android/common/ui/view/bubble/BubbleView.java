package com.dradatro.android.common.ui.view.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradatro.android.common.R;

/**
 * Onboarding bubble laid over the whole window (BubbleRule adds it to the decor view): its
 * content (view_bubble: title and description) sits below the anchor view. A tap anywhere hides
 * it; the pre-dismiss listener hears of it first.
 */
public class BubbleView extends FrameLayout {

    public interface OnPreDismissListener {
        void onPreDismiss();
    }

    public final View contentView;
    public OnPreDismissListener preDismissListener;

    public BubbleView(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.view_bubble, this, false);
        contentView.setVisibility(View.INVISIBLE);
        addView(contentView);
        setOnClickListener(v -> hide());
    }

    /** Places the content below the anchor, once both are laid out (posted by the caller's thread). */
    public void show(final View anchorView) {
        post(() -> {
            int[] anchorLocation = new int[2];
            int[] ownLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(ownLocation);
            int left = anchorLocation[0] - ownLocation[0];
            contentView.setX(Math.max(0, Math.min(left, getWidth() - contentView.getWidth())));
            contentView.setY(anchorLocation[1] - ownLocation[1] + anchorView.getHeight());
            contentView.setVisibility(View.VISIBLE);
        });
    }

    public void hide() {
        if (preDismissListener != null) {
            preDismissListener.onPreDismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
