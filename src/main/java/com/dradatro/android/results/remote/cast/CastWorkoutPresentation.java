/*
 * Drives the second-screen cast display of a running workout: the current item's name, center
 * text, repetitions, image or short video, an auto-progress bar, a round/set pager indicator and
 * an expandable list of rounds. Outside code pushes state through the public methods, chiefly
 * setCurrentItem once workoutItems is set, while EventBus events handled on the main thread update
 * the bottom-left text, animate the progress bar and play one-rep videos. onCreate must run first
 * because it binds every view; onStart announces the presenter through a sticky event and
 * subscribes, and onStop undoes both. updatePagerVisibility derives pager visibility from four
 * flags.
 */
package com.dradatro.android.results.remote.cast;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.CastPresentation;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.R;
import com.dradatro.android.results.adapter.RoundInfoAdapter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.WorkoutFragmentBottomLeftTextChangedEvent;
import com.dradatro.android.results.events.WorkoutPresentationStatusChangedEvent;
import com.dradatro.android.results.events.chromecast.ShowFinishedPresentationEvent;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressEvent;
import com.dradatro.android.results.modules.workout.CastWorkoutPresenterImplementation;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.RepetitionBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.ui.VideoTextureView;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.OneRepVideoEvent;
import com.dradatro.android.results.util.ResultsFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastWorkoutPresentation extends CastPresentation {

    @BindView(R.id.workout_round_expansion_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.workout_timer)
    public TextView timer;

    @BindView(R.id.workout_current_item)
    TextView currentItemTextView;

    @BindView(R.id.cast_workout_center_text)
    TextView currentItemCenterTextView;

    @BindView(R.id.workout_repetitions)
    TextView repetitionsTextView;

    @BindView(R.id.workout_bottom_left_text)
    TextView bottomLeftTextView;

    @BindView(R.id.workout_image)
    ImageView imageView;
    @BindView(R.id.workout_video)
    FastVideoView video;
    @BindView(R.id.workout_pager_indicator)
    protected WorkoutProgressIndicator pagerIndicator;
    @BindView(R.id.workout_auto_progress_view)
    public VerticalProgressView progressView;

    @BindView(R.id.progressContainer)
    RelativeLayout videoContainer;

    @BindView(R.id.workout_fragment_remote_container)
    protected ViewGroup fragmentRemoteViewContainer;

    /**
     * The service handed to the constructor, which also serves as the Context passed to
     * CastPresentation.
     */
    public final PresentationService presentationService;

    /**
     * At most one progress animation is kept; each new one cancels the previous one before
     * replacing it.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Together with autoProgressActive, pagerEnabled and pagerCountSet, this decides pager
     * visibility: the pager shows only when it is not hidden, no auto-progress is active, it is
     * enabled and a count has been set.
     */
    private boolean pagerHidden;
    private boolean pagerCountSet;
    private boolean autoProgressActive;
    /**
     * Numeric id of the exercise whose media is shown, or -1 for none; setCurrentItem compares
     * against it to skip reloading the same exercise, and the delayed image update checks it to
     * drop stale results.
     */
    private long currentExerciseId = -1;
    private CastWorkoutPresenterImplementation presenter;

    public boolean pagerEnabled = true;
    /**
     * Indexed by setCurrentItem; while it is null, that method does nothing.
     */
    public List<WorkoutItem> workoutItems;

    /**
     * Kept so onStop can detach it from the container.
     */
    private View fragmentRemoteContent;

    public RecyclerViewExpandableItemManager expandableItemManager;
    protected RoundInfoAdapter roundInfoAdapter;

    /**
     * Compared by identity, both here and in the timer runnable, to tell whether the item has
     * changed.
     */
    public WorkoutItem currentItem;
    /**
     * Null until onCreate, which binds it to the looper of the thread running onCreate.
     */
    public Handler handler;

    /**
     * Start items show their headline and pause items the paused string; every other item gets an
     * empty center text.
     */
    private String getCenterText(WorkoutItem workoutItem) {
        if (workoutItem instanceof StartWorkoutItem) {
            return ((StartWorkoutItem) workoutItem).getHeadlineText();
        } else if (workoutItem instanceof PauseItem) {
            return this.getResources().getString(R.string.ivcast_paused);
        }
        else {
            return "";
        }
    }

    /**
     * Repetition items show the raw count, so a quantity of 12 gives "12". Auto-progress and
     * time-based items are cast to ExerciseItem and formatted by ResultsFormatter. Anything else
     * shows nothing.
     */
    private String getRepetitionsText(WorkoutItem workoutItem) {
        if (workoutItem instanceof RepetitionBasedItem) {
            return String.valueOf(((RepetitionBasedItem) workoutItem).getQuantity());
        } else if (workoutItem instanceof AutoProgressItem || workoutItem instanceof TimeBasedItem) {
            return ResultsFormatter.formatQuantity(getContext(), ((ExerciseItem) workoutItem).getQuantity());
        } else {
            return "";
        }
    }

    /**
     * The checks run in order, so an item that matches more than one type takes the first matching
     * branch. A type that is not listed throws, which makes setCurrentItem throw as well.
     */
    private static String getExerciseName(WorkoutItem workoutItem) {
        if (workoutItem instanceof StartWorkoutItem) {
            return "";
        } else if (workoutItem instanceof AutoProgressItem) {
            return ((AutoProgressItem) workoutItem).getExercise().name;
        } else if (workoutItem instanceof PauseItem) {
            return "";
        } else if (workoutItem instanceof TimeBasedItem) {
            return ((TimeBasedItem) workoutItem).getExercise().name;
        } else if (workoutItem instanceof RepetitionBasedItem) {
            return ((RepetitionBasedItem) workoutItem).getExercise().name;
        } else if (workoutItem instanceof FinishItem) {
            return "";
        } else if (workoutItem instanceof SimpleFinishItem) {
            return "Simple Finish";
        } else if (workoutItem instanceof FitnessTestItem) {
            return ((FitnessTestItem) workoutItem).getExercise().name;
        } else if (workoutItem instanceof FitnessTestFinishItem) {
            return "Assessment test";
        } else {
            throw new RuntimeException("MIE: Weird item Exception" + workoutItem);
        }
    }

    /**
     * Returns the exercise for the four exercise-bearing item types and null for everything else,
     * such as start, pause and finish items.
     */
    private static ExercisePojo getExercise(WorkoutItem workoutItem) {
        if (workoutItem instanceof AutoProgressItem) {
            return ((AutoProgressItem) workoutItem).getExercise();
        } else if (workoutItem instanceof TimeBasedItem) {
            return ((TimeBasedItem) workoutItem).getExercise();
        } else if (workoutItem instanceof RepetitionBasedItem) {
            return ((RepetitionBasedItem) workoutItem).getExercise();
        } else if (workoutItem instanceof FitnessTestItem) {
            return  ((FitnessTestItem) workoutItem).getExercise();
        } else {
            return null;
        }
    }

    public CastWorkoutPresentation(PresentationService context, Display display) {
        super(context, display);
        this.presentationService = context;
    }

    /**
     * Replaces whatever the container held with the given view, then scales the container by the
     * ratio of the two densities. A container density of 2.0 and a view density of 1.0 give a
     * scale of 2. The container must already be bound by onCreate.
     */
    public void addFragmentRemoteContent(View view) {
        fragmentRemoteContent = view;
        fragmentRemoteViewContainer.removeAllViews();
        fragmentRemoteViewContainer.addView(view);
        float scale = fragmentRemoteViewContainer.getResources().getDisplayMetrics().density
                / view.getResources().getDisplayMetrics().density;
        fragmentRemoteViewContainer.setScaleX(scale);
        fragmentRemoteViewContainer.setScaleY(scale);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views inside
        // it.
        setContentView(R.layout.layout_workout);
        ButterKnife.bind(this);

        // make the video container as wide as it is high
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                // This runs in a posted Runnable, after layout, when getHeight returns the
                // measured height rather than 0; the cast assumes the container sits in a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
                layoutParams.width =  videoContainer.getHeight();
                videoContainer.setLayoutParams(layoutParams);
                videoContainer.postInvalidate();
            }
        });

        handler = new Handler();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutFragmentBottomLeftTextChangedEvent workoutFragmentBottomLeftTextChangedEvent) {
        // Pause and time-based items always show an empty bottom-left text; every other item shows
        // the event's text.
        bottomLeftTextView.setText(currentItem instanceof PauseItem || currentItem instanceof TimeBasedItem ? "" : workoutFragmentBottomLeftTextChangedEvent.text);
    }

    /**
     * Because this is sticky, the last AutoProgressEvent is delivered as soon as this object
     * registers in onStart.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AutoProgressEvent autoProgressEvent) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Animates currentProgress from the start value to the current value over the time left
        // until triggerTime. A trigger 3000 ms ahead gives a 3-second linear animation, and a
        // trigger already past gives duration 0, which jumps straight to the end.
        progressAnimator = ObjectAnimator.ofFloat(progressView, "currentProgress", autoProgressEvent.startProgress, autoProgressEvent.currentProgress);
        progressAnimator.setDuration(Math.max(autoProgressEvent.triggerTime - System.currentTimeMillis(), 0));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OneRepVideoEvent oneRepVideoEvent) {
        // A non-null path with a bound view starts playback; otherwise, if the view exists,
        // playback stops and the view is hidden.
        if (oneRepVideoEvent.videoPath != null && video != null) {
            final FastVideoView videoView = video;
            String videoPath = oneRepVideoEvent.videoPath;
            // A hidden view is made visible before the path is loaded.
            if (videoView.getVisibility() != View.VISIBLE) {
                if (videoPath == null) {
                    return;
                }
                videoView.setVisibility(View.VISIBLE);
            }
            // Completion and errors both hide the view, and onError returns true to report the
            // error as handled.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.setVisibility(View.GONE);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.setVisibility(View.GONE);
                    return true;
                }
            });
            videoView.setVideoPath(videoPath);
            // The listener clears itself so it runs once per loaded path. It rewinds to 0 directly
            // on the player when the texture view is in playback state, and otherwise through
            // seekWhenPrepared. It then starts the player only if it is in playback state, and
            // sets targetState either way.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setOnPreparedListener(null);
                    // rewind to the start
                    VideoTextureView textureView = videoView.textureView;
                    if (textureView.isInPlaybackState()) {
                        textureView.mediaPlayer.seekTo(0);
                        textureView.startPosition = 0;
                    } else {
                        textureView.seekWhenPrepared = 0;
                        textureView.startPosition = 0;
                    }
                    // start playing
                    VideoTextureView playingView = videoView.textureView;
                    if (playingView.isInPlaybackState()) {
                        playingView.mediaPlayer.start();
                        playingView.currentState = 3;
                    }
                    playingView.targetState = 3;
                }
            });
        }
        else if (video != null) {
            video.textureView.stopPlayback();
            video.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is announced before subscribing, and registering then delivers sticky
        // events such as the last AutoProgressEvent.
        registerPresenter();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching the content lets the same view be added to a container again later, since an
        // Android view can have only one parent.
        if (fragmentRemoteContent != null) {
            fragmentRemoteViewContainer.removeView(fragmentRemoteContent);
            fragmentRemoteContent = null;
        }
        // This sticky event with a null presenter replaces the one posted by registerPresenter,
        // including for subscribers that register later.
        EventBus.getDefault().postSticky(new WorkoutPresentationStatusChangedEvent(null));
        // After a restart the pager stays hidden until setPagerCount runs again.
        pagerCountSet = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows workoutItems[i]; an index outside the list makes get throw.
     */
    public final void setCurrentItem(int i, final boolean shouldSlide) {
        if (workoutItems == null) {
            return;
        }

        final WorkoutItem newItem = workoutItems.get(i);

        // Re-selecting the same item, or any SimpleFinishItem, returns early, so media and
        // progress are not restarted.
        if (currentItem == newItem || newItem instanceof SimpleFinishItem)
            return;

        currentItem = newItem;

        // Auto-progress and fitness-test items reset the bar to full and show it; other items make
        // it INVISIBLE, which keeps its layout space.
        if (currentItem instanceof AutoProgressItem || currentItem instanceof FitnessTestItem) {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }

            bottomLeftTextView.setText("");
            progressView.setCurrentProgress(1);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.INVISIBLE);
        }

        if (currentItem instanceof PauseItem || currentItem instanceof TimeBasedItem || currentItem instanceof StartWorkoutItem) {
            bottomLeftTextView.setText("");
        }

        // Sticky, so a late subscriber still learns whether the current item is a finish item.
        EventBus.getDefault().postSticky(new ShowFinishedPresentationEvent(currentItem instanceof FinishItem || currentItem instanceof FitnessTestFinishItem));

        String exerciseName = getExerciseName(currentItem);
        String centerText = getCenterText(currentItem);
        currentItemTextView.setText(exerciseName);
        currentItemCenterTextView.setText(centerText);
        repetitionsTextView.setText(getRepetitionsText(currentItem));

        final Exercise.Row row = Exercise.Row.fromExercisePojo(getExercise(currentItem));
        // Auto-progress items hide the pager only when shouldSlide is true, while start items
        // always hide it.
        autoProgressActive = (currentItem instanceof AutoProgressItem && shouldSlide) || currentItem instanceof StartWorkoutItem;

        if (row != null) {
            // The bitmap is loaded on every call that has an exercise, even when the exercise is
            // unchanged and the bitmap then goes unused.
            final Bitmap bitmap = AssetUtil.loadBitmap(getContext(), AssetUtil.getImagePath(row.id));

            // Media is reloaded only when the exercise changes.
            if (currentExerciseId != row.numericId) {
                currentExerciseId = row.numericId;

                if (row.isShortVideoDownloaded(getContext())) {
                    // With a downloaded short video, the image is set after 500 ms, and only if
                    // this exercise is still current, so a quick switch to another exercise never
                    // receives the old image.
                    video.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentExerciseId == row.numericId) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }, 500);

                    video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            video.setVisibility(View.INVISIBLE);
                            imageView.setImageBitmap(bitmap);
                            return true;
                        }
                    });

                    video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            video.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                else {
                    // Without a short video, the image shows at once and the video view is hidden.
                    imageView.setImageBitmap(bitmap);
                    video.setVisibility(View.INVISIBLE);
                }

                // Set in both branches; a playback error hides the video and reports the error as
                // handled.
                video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        video.setVisibility(View.INVISIBLE);
                        return true;
                    }
                });

            }
        } else {
            // Resetting to -1 makes the next exercise item reload its media, even when it is the
            // exercise shown before.
            currentExerciseId = -1;
            imageView.setImageBitmap(null);

            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    video.setVisibility(View.INVISIBLE);
                    return true;
                }
            });

            video.setVisibility(View.INVISIBLE);
        }
        // Called last so the pager reflects the new autoProgressActive value.
        updatePagerVisibility();
    }

    /**
     * Records that a count exists, which the pager needs before it can show.
     */
    public final void setPagerCount(List<Integer> countList) {
        pagerIndicator.setCount(countList);
        pagerCountSet = true;
        updatePagerVisibility();
    }

    /**
     * The round list is built only once; later calls return at once, even when given different
     * data.
     */
    public final void initRoundInfo(boolean expandFirst, @StringRes int groupType, WorkoutData workoutData, WorkoutData secondWarmup) {

        if (roundInfoAdapter != null) {
            return;
        }

        roundInfoAdapter = new RoundInfoAdapter(getContext(),
                workoutData, secondWarmup, groupType);

        expandableItemManager = new RecyclerViewExpandableItemManager();

        roundInfoAdapter.setHasStableIds(true);
        // Stable ids are enabled before wrapping, and the adapter returned by ˋ, not
        // roundInfoAdapter itself, is the one set on the RecyclerView.
        RecyclerView.Adapter expandableAdapterRound = expandableItemManager.ˋ(roundInfoAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expandableAdapterRound);

        // The manager is attached to the RecyclerView first; with expandFirst, group 0 is then
        // passed to ॱ.
        expandableItemManager.ॱ(recyclerView);
        if (expandFirst) {
            expandableItemManager.ॱ(0);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the indicator keeps its space while hidden.
     */
    public final void updatePagerVisibility() {
        if (pagerHidden || autoProgressActive || !pagerEnabled || !pagerCountSet) {
            pagerIndicator.setVisibility(View.INVISIBLE);
        } else {
            pagerIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Needs initRoundInfo first, because it uses the adapter and manager made there. The packed id
     * from ˏ is mapped by ˊ to a list position to scroll to. Then ॱ is called for roundNumber and
     * ˊ for every other round index below getRoundCount.
     */
    public final void expandRound(int roundNumber, int setNumber) {
        roundInfoAdapter.setExpandedRound(roundNumber, setNumber);

        long packedId = RecyclerViewExpandableItemManager.ˏ(roundNumber, setNumber);
        int expandedPosition = expandableItemManager.ˊ(packedId);
        recyclerView.scrollToPosition(expandedPosition);

        for (int i = 0; i < roundInfoAdapter.getRoundCount(); ++i) {
            if (i == roundNumber) {
                expandableItemManager.ॱ(i);
            } else {
                expandableItemManager.ˊ(i);
            }
        }
    }


    /**
     * The presenter is created once and reused across later start/stop cycles, and the sticky post
     * lets subscribers that register afterwards still receive it.
     */
    public final void registerPresenter() {
        if (presenter == null) {
            presenter = new CastWorkoutPresenterImplementation(this);
        }
        EventBus.getDefault().postSticky(new WorkoutPresentationStatusChangedEvent(presenter));
        updatePagerVisibility();
    }

    /**
     * The null check lets this run before the views are bound or after they are unbound.
     */
    public final void setPagerSelectedItem(int currentRound, int currentSet) {
        if (pagerIndicator != null) {
            pagerIndicator.setSelectedItem(currentRound, currentSet);
        }
    }

}
