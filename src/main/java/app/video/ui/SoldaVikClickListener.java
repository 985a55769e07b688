/*
 * Routes a click to one of four static handlers on the stored SoldaVikPlayerView, chosen by kind:
 * 0 dismisses the finished state, 1 is the player listener, 2 replays, and any other kind closes.
 * The clicked view argument is not consulted, so one player can hold several instances that differ
 * only in kind.
 */
package app.video.ui;

import android.view.View;

import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView;

public final class SoldaVikClickListener implements View.OnClickListener {
    public final int kind;
    public final SoldaVikPlayerView view;

    public SoldaVikClickListener(SoldaVikPlayerView soldaVikPlayerView, int kind) {
        this.kind = kind;
        this.view = soldaVikPlayerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SoldaVikPlayerView soldaVikPlayerView = this.view;
        switch (this.kind) {
            case 0:
                SoldaVikPlayerView.onDismissFinishedClick(soldaVikPlayerView);
                return;
            case 1:
                SoldaVikPlayerView.onPlayerListenerClick(soldaVikPlayerView);
                return;
            case 2:
                SoldaVikPlayerView.onReplayClick(soldaVikPlayerView);
                return;
            // Values above 2 and negative values all reach the close handler.
            default:
                SoldaVikPlayerView.onCloseClick(soldaVikPlayerView);
                return;
        }
    }
}
