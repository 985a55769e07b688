/*
 * Click listener for the compact promotion view's buttons, with one instance per button. Type 0
 * forwards to the secondary button callback and any other type forwards to the primary one.
 */
package app.ui.promo;

import android.view.View;

import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView;

public final class PromotionClickListener implements View.OnClickListener {
    public final int type;
    public final RtPromotionCompactView promotionView;

    public PromotionClickListener(RtPromotionCompactView rtPromotionCompactView, int type) {
        this.type = type;
        this.promotionView = rtPromotionCompactView;
    }

    @Override
    public final void onClick(View view) {
        RtPromotionCompactView promotionView = this.promotionView;
        switch (this.type) {
            case 0:
                // The callback is read from the view at click time, so one set after this listener
                // was attached still receives clicks. With none set, the click is dropped.
                RtPromotionCompactView.OnButtonClickListener onButtonClickListener = promotionView.onButtonClickListener;
                if (onButtonClickListener != null) {
                    onButtonClickListener.onSecondaryButtonClick();
                    return;
                }
                return;
            default:
                RtPromotionCompactView.OnButtonClickListener onButtonClickListener2 = promotionView.onButtonClickListener;
                if (onButtonClickListener2 != null) {
                    onButtonClickListener2.onPrimaryButtonClick();
                    return;
                }
                return;
        }
    }
}
