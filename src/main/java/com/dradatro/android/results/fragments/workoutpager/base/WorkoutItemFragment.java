/*
 * A pager page for one exercise: it shows the exercise image, name and quantity, and a
 * play-or-download control that tracks the state of the exercise video. Setup reads the serialized
 * item from the arguments in `onCreate`, then fills the bound views in `onViewCreated`. EventBus
 * events on the main thread keep the page current: download results update the control, and a
 * sticky presentation event supplies the presenter. The slide callbacks scale and move the top
 * block and an optional "set finished" tile using pivots set at view creation.
 * `updatePresentation` is an empty hook that runs after each of these changes.
 */
package com.dradatro.android.results.fragments.workoutpager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.events.VideoDownloadEvent;
import com.dradatro.android.results.events.WorkoutFragmentBottomLeftTextChangedEvent;
import com.dradatro.android.results.events.WorkoutPresentationStatusChangedEvent;
import com.dradatro.android.results.modules.workout.CastWorkoutPresenter;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.videodownload.VideoDownloadProvider;
import com.dradatro.android.ui.R;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.util.DeviceUtil;

import decryption.CharDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutItemFragment extends BaseItemFragment {
    /**
     * Static, non-final key that `decode` passes to `CharDecryptor` and also uses as a
     * per-position multiplier.
     */
    private static long xorKey = 1591539733249030391L;
    @Nullable
    @BindView(R.id.content)
    protected View content;
    @BindView(R.id.goal)
    protected TextView goal;
    @BindView(R.id.playIcon)
    protected ImageView playIcon;
    @BindView(R.id.playIconContainer)
    protected View playIconContainer;
    @BindView(R.id.progressDownload)
    protected View progressDownload;
    @Nullable
    @BindView(R.id.setFinishedText)
    protected TextView setFinishedText;
    @Nullable
    @BindView(R.id.setFinishedTile)
    protected View setFinishedTile;
    @BindView(R.id.stopDownloadIcon)
    protected View stopDownloadIcon;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.topView)
    protected View topView;

    /**
     * Quantity shown in `goal`, converted to text in `onViewCreated`.
     */
    protected int quantity;
    /**
     * Stays null when the arguments hold no "workoutItem", and then `onViewCreated` skips all of
     * its setup.
     */
    protected Exercise.Row exercise;
    protected boolean userVisibleHint;
    /**
     * Taken from the latest presentation event; it is null when the event itself is null.
     */
    protected CastWorkoutPresenter presenter;
    /**
     * Scaled height of the finished tile as last measured in `onSlideTransition`, before that call
     * rescales the tile.
     */
    private float tileHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The item is read before `super.onCreate`, so `exercise`, `quantity` and `lastOfSet` are
        // already set when the base class runs its own creation.
        if (getArguments().containsKey("workoutItem")) {
            ExerciseItem item = (ExerciseItem) getArguments().getSerializable("workoutItem");
            this.exercise = Exercise.Row.fromExercisePojo(item.getExercise());
            this.quantity = item.getQuantity();
            this.lastOfSet = item.getLastOfSet();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * A sticky subscription also receives the last event posted before registration, so a page
     * created later still gets the current presenter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutPresentationStatusChangedEvent event) {
        this.presenter = event != null ? event.presenter : null;
        updatePresentation();
    }

    @OnClick({R.id.playIcon})
    public void onPlayClicked() {
        // Plays a downloaded video at once; otherwise it shows the in-progress state (1) and asks
        // the activity to download, but only when the activity provides downloads.
        if (this.exercise.isVideoDownloaded(getContext())) {
            startActivity(VideoActivity.createIntent(getActivity(), this.exercise.id, this.exercise.numericId, true));
            return;
        }
        updateDownloadState(1);
        if (getActivity() instanceof VideoDownloadProvider) {
            ((VideoDownloadProvider) getActivity()).startDownload(this.exercise);
        }
    }

    @OnClick({R.id.stopDownloadIcon})
    public void onStopDownloadClicked() {
        ((VideoDownloadProvider) getActivity()).cancelDownload(this.exercise.id);
        // The values 8 and 0 are `View.GONE` and `View.VISIBLE`. The play icon returns with
        // whichever image it had before the download started.
        this.stopDownloadIcon.setVisibility(8);
        this.progressDownload.setVisibility(8);
        this.playIcon.setVisibility(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDownloadEvent(VideoDownloadEvent event) {
        // Events for other exercises are ignored. A reported state of 1 becomes "downloaded" (2),
        // and any other state becomes "not downloaded" (0).
        if (event.videoId.equals(this.exercise.id)) {
            updateDownloadState(event.state == 1 ? 2 : 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final int screenSize;
        super.onViewCreated(view, savedInstanceState);
        if (this.exercise != null) {
            // When the id contains the decoded marker, case 0 leaves the image view untouched;
            // every other id loads an image.
            switch (this.exercise.id.contains(decode(new char[]{}).intern()) ? 0 : 1) {
                case 0:
                    break;
                default:
                    // Before the image URL is built, `stripSideSuffix` removes the side suffix
                    // from the id.
                    String fixedId = Exercise.stripSideSuffix(this.exercise.id);
                    int w = DeviceUtil.getScreenWidth(getActivity());
                    // Glide is asked for a square image. In portrait the side is the screen width,
                    // for example 1080 px gives 1080×1080. In landscape the side is the screen
                    // height minus the inherited `screenOffset`.
                    if (DeviceUtil.isLandscape(getActivity())) {
                        screenSize = DeviceUtil.getScreenHeight(getActivity()) - this.screenOffset;
                    } else {
                        screenSize = w;
                    }
                    ((DrawableTypeRequest) Glide.with(getContext()).ˋ(String.class).load(AssetUtil.getImageUrl(fixedId))).ˏ(R.drawable.image_fallback).ˏ(screenSize, screenSize).into(this.imageView);
                    break;
            }
            // The tile is shown only when the optional text view exists and the base class reports
            // the set as finished. The text fills in `lastOfSet` as its format argument.
            if (this.setFinishedText != null && isSetFinished()) {
                this.setFinishedText.setVisibility(0);
                this.setFinishedTile.setVisibility(0);
                // A top pivot makes the later `scaleY` changes in `onSlideTransition` shrink the
                // tile toward its top edge.
                this.setFinishedTile.setPivotY(0.0f);
                this.setFinishedText.setText(getString(R.string.workout_set_finished_text, Integer.valueOf(this.lastOfSet)));
                this.setFinishedTile.bringToFront();
                this.setFinishedText.bringToFront();
            }
            // Top-left pivots keep `topView` and `goal` anchored at that corner while `onSlide`
            // scales them.
            this.topView.setPivotX(0.0f);
            this.topView.setPivotY(0.0f);
            this.goal.setPivotX(0.0f);
            this.goal.setPivotY(0.0f);
            this.topView.bringToFront();
            this.playIconContainer.bringToFront();
            this.title.setText(this.exercise.name);
            this.goal.setText(this.quantity + "");
            // Without a download provider, the download state is left unset and only the
            // presentation hook runs.
            if (!(getActivity() instanceof VideoDownloadProvider)) {
                EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
                updatePresentation();
                return;
            }
            // An active download shows the in-progress control. Otherwise the control becomes play
            // (2) if the video file exists, or download (0).
            if (((VideoDownloadProvider) getActivity()).isDownloading(this.exercise.id)) {
                updateDownloadState(1);
                EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
                updatePresentation();
                return;
            } else {
                int downloadState = 0;
                if (this.exercise.isVideoDownloaded(getActivity())) {
                    downloadState = 2;
                }
                updateDownloadState(downloadState);
                EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
                updatePresentation();
                return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is stored before the base class handles it, so code that runs during the base
        // call or in `updatePresentation` sees the new value.
        this.userVisibleHint = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, after a 1000 ms delay, the finished tile and its text slide up by
        // the tile's height over 300 ms while `topView` returns to zero offset. The text is used
        // without a null check and relies on being present whenever the tile is.
        if (isVisibleToUser && this.setFinishedTile != null) {
            this.setFinishedTile.animate().translationY(-this.setFinishedTile.getHeight()).setStartDelay(1000L).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            this.setFinishedText.animate().translationY(-this.setFinishedTile.getHeight()).setStartDelay(1000L).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            this.topView.animate().translationY(0.0f).setStartDelay(1000L).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        }
        updatePresentation();
    }

    /**
     * Empty hook that subclasses override. It runs after a presenter change, a visibility change
     * and view setup.
     */
    public void updatePresentation() {
    }

    @Override
    public void onSlide(float delta) {
        // A delta at or near zero, with 1e-7 as the tolerance, hides the base class shaders.
        if (delta <= 1.0E-7f) {
            setShadersVisible(false);
        }
        if (this.topView != null) {
            // When the set is finished, `onSlideTransition` sets the vertical position of
            // `topView` from the tile, so this method leaves it alone.
            if (!isSetFinished()) {
                this.topView.setTranslationY(this.slideDistance * delta);
            }
            // The fraction `1 - delta` runs from 1 at delta 0 to 0 at delta 1. It blends alpha
            // between 0.5 and 1 and scale between 0.47 and 1.
            this.topView.setAlpha(ResultsUtils.interpolate(0.5f, 1.0f, 1.0f - delta));
            this.topView.setScaleX(ResultsUtils.interpolate(0.47f, 1.0f, 1.0f - delta));
            this.topView.setScaleY(ResultsUtils.interpolate(0.47f, 1.0f, 1.0f - delta));
        }
        if (this.goal != null) {
            this.goal.setScaleX(ResultsUtils.interpolate(0.7f, 1.0f, 1.0f - delta));
            this.goal.setScaleY(ResultsUtils.interpolate(0.7f, 1.0f, 1.0f - delta));
        }
    }

    /**
     * States: 0 shows the download icon, 1 hides the icon and shows the progress view and stop
     * button, 2 shows the play icon. Any other value changes nothing.
     */
    public void updateDownloadState(int downloadState) {
        switch (downloadState) {
            case 0:
                this.playIcon.setImageResource(R.drawable.ic_download);
                this.playIcon.setVisibility(0);
                this.progressDownload.setVisibility(8);
                this.stopDownloadIcon.setVisibility(8);
                return;
            case 1:
                this.playIcon.setVisibility(8);
                this.progressDownload.setVisibility(0);
                this.stopDownloadIcon.setVisibility(0);
                return;
            case 2:
                this.playIcon.setImageResource(R.drawable.ic_play_rectangle);
                this.playIcon.setVisibility(0);
                this.progressDownload.setVisibility(8);
                this.stopDownloadIcon.setVisibility(8);
                return;
            default:
                return;
        }
    }

    /**
     * Posted without a sticky flag, so only subscribers registered at that moment receive the
     * text.
     */
    public void postBottomLeftText(String text) {
        EventBus.getDefault().post(new WorkoutFragmentBottomLeftTextChangedEvent(text));
    }

    @Override
    public final void onSlideTransition(float delta) {
        super.onSlideTransition(delta);
        if (this.setFinishedTile != null && this.setFinishedText != null) {
            // The height is measured with the previous scale, before the new scale is applied.
            // Text and `topView` are placed from that value.
            this.tileHeight = this.setFinishedTile.getHeight() * this.setFinishedTile.getScaleY();
            // The tile's `scaleY` is blended between 0.0625 and 1, and it moves down by
            // `slideDistance * delta` like `topView` does elsewhere.
            this.setFinishedTile.setScaleY(ResultsUtils.interpolate(0.0625f, 1.0f, 1.0f - delta));
            this.setFinishedTile.setTranslationY(this.slideDistance * delta);
            this.setFinishedText.setAlpha(ResultsUtils.getFadeAlpha(1.0f - delta));
            // The text sits one full tile height above the tile's offset, plus the scaled height.
            // At scale 1 this lines it up with the tile's own offset.
            this.setFinishedText.setTranslationY((this.setFinishedTile.getTranslationY() - this.setFinishedTile.getHeight()) + this.tileHeight);
            // `topView` is placed just below the scaled tile, so it follows the tile as the tile
            // shrinks.
            this.topView.setTranslationY(this.setFinishedTile.getTranslationY() + this.tileHeight);
        }
    }

    public final Exercise.Row getExercise() {
        return this.exercise;
    }

    // Decrypts an obfuscated string literal; the first four chars serve as the key prefix.
    private static String decode(char[] chars) {
        // After the first four characters, each character is XORed with key character `i % 4` and
        // with `(i - 4) * xorKey`. At i = 4 the product is zero, and at i = 5 it equals xorKey.
        // Narrowing to char keeps only the low 16 bits.
        char[] decrypted = CharDecryptor.decrypt(xorKey, chars);
        for (int i = 4; i < decrypted.length; i++) {
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ ((long) (i - 4)) * xorKey);
        }
        // The four key characters are dropped from the returned string.
        return new String(decrypted, 4, decrypted.length - 4);
    }
}
