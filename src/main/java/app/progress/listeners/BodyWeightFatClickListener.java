/*
 * Routes a click to one of two static handlers on BodyWeightFatView, chosen by the variant given
 * at construction. It passes both the owning view and the clicked view.
 */
package app.progress.listeners;

import android.view.View;

import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;

public final class BodyWeightFatClickListener implements View.OnClickListener {
    public final int variant;
    public final BodyWeightFatView view;

    public BodyWeightFatClickListener(BodyWeightFatView bodyWeightFatView, int i) {
        this.variant = i;
        this.view = bodyWeightFatView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the weight handler. Every other value, not just 1, goes to the fat
        // handler.
        switch (this.variant) {
            case 0:
                BodyWeightFatView.onWeightContainerClick(this.view, view);
                return;
            default:
                BodyWeightFatView.onFatContainerClick(this.view, view);
                return;
        }
    }
}
