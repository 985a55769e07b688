/*
 * Routes a click on a how-to video player to one of its static handlers, chosen by kind. Kind 0
 * hides the finished state and restarts, and any other kind runs the close handler. The clicked
 * view is not consulted, and only the stored player view is acted on.
 */
package app.video.ui;

import android.view.View;

import com.dradatro.android.results.features.videoplayer.HowToVideoPlayerView;

public final class HowToVideoClickListener implements View.OnClickListener {
    public final int kind;
    public final HowToVideoPlayerView view;

    public HowToVideoClickListener(HowToVideoPlayerView howToVideoPlayerView, int kind) {
        this.kind = kind;
        this.view = howToVideoPlayerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HowToVideoPlayerView howToVideoPlayerView = this.view;
        switch (this.kind) {
            case 0:
                HowToVideoPlayerView.hideFinishedAndRestart(howToVideoPlayerView);
                return;
            default:
                HowToVideoPlayerView.onCloseClicked(howToVideoPlayerView);
                return;
        }
    }
}
