/*
 * Binds a WorkoutItemFragment's views on top of the base bindings and wires two click handlers.
 * The play icon opens a downloaded video or starts a download, and the stop icon cancels a
 * download and shows the play icon again. Both handlers work through the hosting activity as a
 * VideoDownloadProvider. The two clickable views are kept in fields, so unbind can detach their
 * listeners before it hands off to the base unbind, which clears the shared fields and throws on a
 * repeated call.
 */
package com.dradatro.android.results.features.workout.items.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.videodownload.VideoDownloadProvider;

public class WorkoutItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    public WorkoutItemFragment boundWorkoutItemFragment;
    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    public View playIconView;
    public View stopDownloadIconView;

    @UiThread
    public WorkoutItemFragment_ViewBinding(final WorkoutItemFragment workoutItemFragment, View view) {
        // The base constructor runs first, so shared fields such as imageView are bound before
        // this class's fields.
        super(workoutItemFragment, view);
        this.boundWorkoutItemFragment = workoutItemFragment;
        workoutItemFragment.content = view.findViewById(2131430189);
        workoutItemFragment.topView = view.findViewById(2131430207);
        workoutItemFragment.title = Utils.findOptionalViewAsType(view, 2131430206, "field 'title'", TextView.class);
        workoutItemFragment.goal = Utils.findOptionalViewAsType(view, 2131430202, "field 'goal'", TextView.class);
        workoutItemFragment.setFinishedTile = view.findViewById(2131430205);
        workoutItemFragment.setFinishedText = Utils.findOptionalViewAsType(view, 2131430204, "field 'setFinishedText'", TextView.class);
        workoutItemFragment.playIconContainer = view.findViewById(2131430195);
        // Required lookup: ButterKnife throws if the play view is missing, because a click handler
        // has to be attached to it.
        View findRequiredView = Utils.findRequiredView(view, 2131430194, "method 'onPlayClicked'");
        // The same view is cast to ImageView for the field, and a view of another type fails here
        // with an exception.
        workoutItemFragment.playIcon = Utils.castView(findRequiredView, 2131430194, "field 'playIcon'", ImageView.class);
        this.playIconView = findRequiredView;
        // The debouncing listener drops any further click that comes before it re-enables, so a
        // quick double tap runs the handler only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                WorkoutItemFragment workoutItemFragment2 = workoutItemFragment;
                // A downloaded video is opened by id and numericId; if the host is not a
                // VideoDownloadProvider, the click does nothing.
                if (workoutItemFragment2.pojo.isVideoDownloaded(workoutItemFragment2.getContext())) {
                    WorkoutItemFragment workoutItemFragment3 = workoutItemFragment;
                    if (workoutItemFragment3.getActivity() instanceof VideoDownloadProvider) {
                        VideoDownloadProvider videoDownloadProvider = (VideoDownloadProvider) workoutItemFragment.getActivity();
                        WorkoutItemFragment workoutItemFragment4 = workoutItemFragment;
                        videoDownloadProvider.openDownloadedVideo(workoutItemFragment4.pojo.id, workoutItemFragment4.pojo.numericId);
                        return;
                    }
                    return;
                }
                // The video is not downloaded yet: the download state is set to 1 first, and this
                // happens even when the host cannot start the download.
                workoutItemFragment.setVideoDownloadState(1);
                WorkoutItemFragment workoutItemFragment5 = workoutItemFragment;
                if (workoutItemFragment5.getActivity() instanceof VideoDownloadProvider) {
                    ((VideoDownloadProvider) workoutItemFragment.getActivity()).startDownload(workoutItemFragment.pojo);
                }
            }
        });
        workoutItemFragment.progressDownload = view.findViewById(2131430196);
        // Also required, for the stop handler; the field takes the plain View with no cast.
        View findRequiredView2 = Utils.findRequiredView(view, 2131430200, "method 'onStopDownloadClicked'");
        workoutItemFragment.stopDownloadIcon = findRequiredView2;
        this.stopDownloadIconView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                WorkoutItemFragment workoutItemFragment2 = workoutItemFragment;
                ((VideoDownloadProvider) workoutItemFragment2.getActivity()).cancelDownload(workoutItemFragment2.pojo.id);
                // After the cancel, the stop icon and the progress view are hidden with View.GONE
                // (8) and the play icon is shown with View.VISIBLE (0), each only if it is bound.
                View view3 = workoutItemFragment2.stopDownloadIcon;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                View view4 = workoutItemFragment2.progressDownload;
                if (view4 != null) {
                    view4.setVisibility(8);
                }
                ImageView imageView = workoutItemFragment2.playIcon;
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
            }
        });
        // Optional, so a layout without a video view leaves videoView null.
        workoutItemFragment.videoView = Utils.findOptionalViewAsType(view, 2131430201, "field 'videoView'", FastVideoView.class);
    }

    @Override // com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        WorkoutItemFragment workoutItemFragment = this.boundWorkoutItemFragment;
        if (workoutItemFragment != null) {
            this.boundWorkoutItemFragment = null;
            workoutItemFragment.topView = null;
            workoutItemFragment.title = null;
            workoutItemFragment.goal = null;
            workoutItemFragment.setFinishedTile = null;
            workoutItemFragment.setFinishedText = null;
            workoutItemFragment.playIconContainer = null;
            workoutItemFragment.playIcon = null;
            workoutItemFragment.progressDownload = null;
            workoutItemFragment.stopDownloadIcon = null;
            workoutItemFragment.videoView = null;
            // Removing the listeners drops the views' references to the anonymous handlers, which
            // hold the fragment.
            this.playIconView.setOnClickListener(null);
            this.playIconView = null;
            this.stopDownloadIconView.setOnClickListener(null);
            this.stopDownloadIconView = null;
            // The base unbind runs last and clears imageView and the other shared fields.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
