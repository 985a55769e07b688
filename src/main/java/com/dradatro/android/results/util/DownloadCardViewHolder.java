/*
 * Drives a card that offers to download exercise videos in bulk and mirrors the state held by an
 * ExerciseBundleDownloadHelper. The holder registers itself as the helper's state listener, so
 * every notifyStateChanged call lands in updateState. updateState shows or hides the download,
 * stop and not-now buttons and turns swipe-to-dismiss on or off. Clicks and swipes write back into
 * the helper: download sets state 1 and starts the bulk download, and stop returns to state 0 and
 * cancels it. Not-now or a completed swipe moves the helper to state 4, which hides the card.
 */
package com.dradatro.android.results.util;

import android.text.format.Formatter;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;

import java.util.HashSet;

public class DownloadCardViewHolder extends RecyclerView.ViewHolder implements ExerciseBundleDownloadHelper.OnExerciseDownloadStateListener {

    @BindView(R.id.download_button)
    public Button downloadButton;

    @BindView(R.id.hide_button)
    public Button notNowButton;

    @BindView(R.id.stop_button)
    public View stopButton;

    @BindView(R.id.download_title)
    public TextView title;

    @BindView(R.id.download_content)
    public TextView content;

    public ExerciseBundleDownloadHelper downloadHelper;

    public DownloadCardViewHolder(View itemView, ExerciseBundleDownloadHelper downloadHelper) {
        super(itemView);
        this.downloadHelper = downloadHelper;
        ButterKnife.bind(this, itemView);
        // Replaces any listener set before, since the helper holds just one, so only the most
        // recent holder receives state changes.
        downloadHelper.stateListener = this;

        downloadButton.setOnClickListener(view -> startDownload(downloadHelper, view));
        notNowButton.setOnClickListener(view -> downloadHelper.stopDownload(true));
        stopButton.setOnClickListener(view -> stopDownload(downloadHelper, view));
    }

    public static void startDownload(final ExerciseBundleDownloadHelper downloadHelper, View view) {
        // Does nothing once the activity is gone, because the download manager is handed the
        // activity as its context.
        if (downloadHelper.activityRef.get() != null) {
            // The state is set and announced before the download is enqueued, so the card switches
            // to its stop button first.
            downloadHelper.state = 1;
            downloadHelper.notifyStateChanged();
            // The returned id is kept so the helper can match later completion and failure events
            // to this download and cancel this bundle.
            downloadHelper.bulkDownloadId = ExerciseVideoDownloadManager.INSTANCE.downloadExerciseVideos(downloadHelper.activityRef.get(), new HashSet<>(downloadHelper.exercisesToDownload.values()), true, true);
        }
    }

    public static void stopDownload(final ExerciseBundleDownloadHelper downloadHelper, View view) {
        // Back to the initial state, then cancel the running bulk download
        downloadHelper.state = 0;
        downloadHelper.notifyStateChanged();
        // Passing true also asks the refresh listener to reload the exercise list after the bundle
        // is cancelled.
        downloadHelper.refreshDownload(true);
    }

    public void hide() {
        beginTransition();
        itemView.setVisibility(View.GONE);
    }

    /**
     * Swipe is turned on only while the card offers a download or a retry, and a completed swipe
     * acts like not-now, moving the helper to state 4.
     */
    public final void setSwipeDismissEnabled(boolean enabled) {
        if (enabled) {
            View itemView = this.itemView;
            itemView.setOnTouchListener(new SwipeToDismissTouchListener((ViewGroup) itemView) {

                @Override
                public void onDismissed(View view) {
                    downloadHelper.stopDownload(true);
                }
            });
        } else {
            itemView.setOnTouchListener(null);
        }
    }

    public void show() {
        // Skips the transition when the card is already visible, because updateState calls this on
        // every state change.
        if (itemView.getVisibility() != View.VISIBLE) {
            beginTransition();
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss(boolean animate) {
        hide();
    }

    public final void beginTransition() {
        View itemView = this.itemView;
        // Delayed transitions need a ViewGroup root, so for a plain View the visibility changes
        // apply without animation.
        if (itemView instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
        }
    }

    /**
     * Maps the helper's state onto the card's buttons, and an unknown state leaves the card
     * untouched.
     */
    public void updateState() {
        int state = downloadHelper.state;

        switch (state) {
            case 1: // downloading
                show();
                beginTransition();

                if (notNowButton != null) {
                    notNowButton.setVisibility(View.GONE);
                }

                if (downloadButton != null) {
                    downloadButton.setVisibility(View.GONE);
                }

                if (stopButton != null) {
                    stopButton.setVisibility(View.VISIBLE);
                }

                // Turned off so a running download can't be swiped away and stops only through the
                // stop button.
                setSwipeDismissEnabled(false);
                break;
            case 0: // ready to download
                show();
                beginTransition();

                if (downloadButton != null) {
                    // The size suffix needs a live activity for formatting and a size above zero,
                    // which arrives through the size-calculated event; otherwise the plain label
                    // shows.
                    downloadButton.setText(
                            itemView.getContext().getString(R.string.download)
                                    + (downloadHelper.activityRef.get() != null && downloadHelper.calculatedSize > 0L ? (" (" + Formatter.formatShortFileSize(downloadHelper.activityRef.get(), downloadHelper.calculatedSize) + ")") : ""));
                    downloadButton.setVisibility(View.VISIBLE);
                }

                if (stopButton != null) {
                    stopButton.setVisibility(View.GONE);
                }

                if (notNowButton != null) {
                    notNowButton.setVisibility(View.VISIBLE);
                }

                setSwipeDismissEnabled(true);
                break;
            case 2: // download stopped, offer a retry
                show();
                beginTransition();

                notNowButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(itemView.getContext().getString(R.string.retry));

                setSwipeDismissEnabled(true);
                break;
            // States 3 and 4 are set by setFinished or stopDownload in the helper, and both hide
            // the card.
            case 3:
                dismiss(false);
                break;
            case 4:
                dismiss(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(int newState) {
        updateState();
    }
}
