package com.dradatro.android.results.features.sharing;

import android.net.Uri;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent;
import com.dradatro.android.common.sharing.events.SharingContentUpdateEvent;
import com.dradatro.android.common.sharing.events.SharingFailedEvent;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.sharing.util.SharingContentUpdater;
import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.common.util.AddPhotoHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.ImageLoader;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.sync.events.SampleUploadSuccessEvent;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Share screen for a workout (when the EXTRA_WORKOUT_ID argument is present) or for a plain
 * summary image. It hosts a SharingFragment as a child and, for workout shares, renders the image
 * container into the share image before each share.
 */
@Instrumented
public class ResultsSharingFragment extends ResultsFragment implements OnboardingView.OnboardingViewListener, SharingFragment.OnExplicitShareSelectedListener, PermissionListener, SharingFragment.AutoShareFinishedCallback {
    public static final String EXTRA_OPEN_FEED = "EXTRA_OPEN_FEED";
    public static final String EXTRA_WORKOUT_ID = "EXTRA_WORKOUT_ID";
    public static final String KEY_IMAGE_URI = "image_uri";
    public static final String KEY_IS_CUSTOM_IMAGE = "is_custom_image";
    public static final String KEY_SHARING_OPTIONS = "key_sharing_options";
    public static final String KEY_USER_IMAGE_SCROLL_OFFSET = "user_image_scroll_offset";
    @BindView(2131427487)
    public FloatingActionButton fab;
    public FaceDetectorHelper faceDetectorHelper;
    @BindView(2131427486)
    public ViewGroup imageContainer;
    public String imageUri;
    public boolean isCustomImage;
    public boolean isWorkoutShare;
    public boolean openFeedAfterwards;
    public ProgressDialog progressDialog;
    public View root;
    @BindView(2131427489)
    public ImageView scrollIndicator;
    @BindView(2131427490)
    public ViewGroup scrollIndicatorContainer;
    @BindView(2131427491)
    public TextView scrollIndicatorText;
    public SharingFragment sharingFragment;
    public SharingOptions sharingOptions;
    @BindView(2131427488)
    public SharingScrollImageFrameLayout sharingScrollImageFrameLayout;
    @BindView(2131427492)
    public ImageView sharingSummaryView;
    public long workoutId;
    public AddPhotoHelper addPhotoHelper = new AddPhotoHelper("results_sharing");
    public Handler onboardingHandler = new Handler();
    public Runnable onboardingRunnable = () -> ResultsSharingFragment.this.handleOnboarding();
    /**
     * -1 means no saved scroll position. Any value of 0 or more is restored after layout instead
     * of centering on a detected face.
     */
    public int userImageScrollOffset = -1;

    
    /**
     * Turns the share from a preview into a final share tied to the uploaded sample. It runs only
     * after a sample upload has succeeded.
     */
    public static void applyWorkoutToShare(Workout.Row row, Share share) {
        share.isPreview = false;
        share.setSampleId(row.sampleId);
    }

    
    final void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    
    private void displayImage() {
        ImageBuilder builder = ImageBuilder.create(getContext());
        builder.setUri(Uri.parse(this.imageUri));
        builder.setListener(new ImageLoader.ImageLoadListener() {
            @Override
            public boolean onLoadFailed() {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (ResultsSharingFragment.this.isWorkoutShare) {
                    // A URI containing "android_asset" marks a bundled image. Such images get no
                    // drag handling, no drag hint, no scroll restore and no face centering.
                    boolean contains = ResultsSharingFragment.this.imageUri.contains("android_asset");
                    // A landscape bitmap scrolls horizontally. For example, 1600x900 scrolls
                    // horizontally, while 900x900 or 900x1600 scrolls vertically.
                    boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
                    ResultsSharingFragment.this.sharingScrollImageFrameLayout.setIsHorizontallyScrollable(isLandscape);
                    ResultsSharingFragment.this.sharingScrollImageFrameLayout.getImageView().setImageBitmap(bitmap);
                    // Bundled asset images can't be dragged; the first touch on a user image hides the drag hint for good
                    ResultsSharingFragment.this.sharingScrollImageFrameLayout.getScrollView().setOnTouchListener((view, motionEvent) -> {
                        if (contains) {
                            return true;
                        }
                        // The hint is dismissed on the first touch of any gesture.
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            ResultsSharingFragment.this.scrollIndicatorContainer.animate().alpha(0.0f);
                            SevenDayTrialRuleset.getAppSettings().overlayOnboarded.set(Boolean.TRUE);
                        }
                        // Returning false leaves the drag to the scroll view itself.
                        return false;
                    });
                    if (!contains) {
                        if (!SevenDayTrialRuleset.getAppSettings().overlayOnboarded.get().booleanValue()) {
                            // The same arrow is used for both directions; it is rotated 90 degrees
                            // for horizontal scrolling.
                            ResultsSharingFragment.this.scrollIndicator.setRotation(isLandscape ? 90.0f : 0.0f);
                            ResultsSharingFragment.this.scrollIndicatorText.setText(isLandscape
                                    ? R.string.sharing_image_drag_horizontally_description
                                    : R.string.sharing_image_drag_vertically_description);
                            ResultsSharingFragment.this.scrollIndicatorContainer.animate().alpha(1.0f);
                        } else {
                            ResultsSharingFragment.this.scrollIndicatorContainer.animate().alpha(0.0f);
                        }
                        // A saved offset takes priority over face centering, so a restored screen
                        // keeps the position the user dragged to.
                        if (ResultsSharingFragment.this.userImageScrollOffset > -1) {
                            // The scroll view has no size until layout, so the restore waits for
                            // it. The listener removes itself, so the restore runs once.
                            ResultsSharingFragment.this.sharingScrollImageFrameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                                    ResultsSharingFragment.this.sharingScrollImageFrameLayout.removeOnLayoutChangeListener(this);
                                    ViewGroup scrollView = ResultsSharingFragment.this.sharingScrollImageFrameLayout.scrollView;
                                    int offset = ResultsSharingFragment.this.userImageScrollOffset;
                                    if (scrollView instanceof HorizontalScrollView) {
                                        scrollView.scrollTo(offset, 0);
                                    } else if (scrollView instanceof ScrollView) {
                                        scrollView.scrollTo(0, offset);
                                    }
                                }
                            });
                        } else {
                            // A sticky face point from an earlier detection is reused rather than
                            // running detection again. onDestroy removes it, so it does not
                            // outlive this fragment.
                            FaceCenterPointDetectedEvent faceCenterPointDetectedEvent = EventBus.getDefault().getStickyEvent(FaceCenterPointDetectedEvent.class);
                            if (faceCenterPointDetectedEvent != null) {
                                ResultsSharingFragment.this.showFace(faceCenterPointDetectedEvent.centerPoint);
                            } else {
                                ResultsSharingFragment.this.faceDetectorHelper.detectFaceCenterPoint(bitmap, (point) -> ResultsSharingFragment.this.showFace(point));
                            }
                        }
                    }
                } else {
                    // Non-workout shares show only the static summary image.
                    ResultsSharingFragment.this.sharingScrollImageFrameLayout.setVisibility(View.GONE);
                    ResultsSharingFragment.this.sharingSummaryView.setImageBitmap(bitmap);
                }
                return false;
            }
        });
        RtImageLoader.loadImage(builder).preload();
    }

    
    /**
     * Shows onboarding 21 only when no other onboarding is showing and there is no valid Facebook
     * session.
     */
    private void handleOnboarding() {
        if (!OnboardingManager.getInstance().isShowing()) {
            View findViewById = this.root.findViewById(R.id.onboarding_share_delivery_settings);
            User instance = User.getInstance();
            FragmentActivity activity = getActivity();
            if (instance == null) {
                throw null;
            } else if (!Facebook.getFacebookApp(activity).hasValidSession(activity)) {
                LinkedHashMap<Integer, View> onboardingViews = new LinkedHashMap<>();
                onboardingViews.put(21, findViewById);
                OnboardingManager.getInstance().showOnboarding(getActivity(), onboardingViews, this, R.color.primary_light);
            }
        }
    }

    
    /**
     * Workout shares first render imageContainer into the share image on a background thread, then
     * share. Other shares go straight to triggerSharing. A null shareApp means the generic share.
     */
    private void loadSharingImageAsync(ShareApp shareApp) {
        if (this.isWorkoutShare) {
            showProgressDialog();
            boolean contains = this.imageUri.contains("android_asset");
            if (!contains) {
                // The drag hint stays hidden while the share image is created and is set back to
                // VISIBLE when that finishes.
                this.scrollIndicatorContainer.setVisibility(View.INVISIBLE);
            }
            AsyncTaskInstrumentation.execute(new AsyncTask<View, Void, Void>() {
                @Override
                protected Void doInBackground(View... views) {
                    // The last argument is true only for user-chosen images, not bundled assets.
                    ResultsSharingFragment.this.sharingOptions.createSharingImage(getActivity(), views[0], ResultsSharingFragment.this.imageUri, !contains);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    ResultsSharingFragment.this.dismissProgressDialog();
                    ResultsSharingFragment.this.scrollIndicatorContainer.setVisibility(View.VISIBLE);
                    ResultsSharingFragment.this.triggerSharing(shareApp);
                }
            }, new View[]{this.imageContainer});
            return;
        }
        triggerSharing(shareApp);
    }

    
    /**
     * Confirms the workout exists. If it does not, the activity finishes with result code 1.
     */
    private void loadWorkout() {
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Void>() {
            public Workout.Row workout;

            @Override
            public Void doInBackground(Void... voidArr) {
                this.workout = WorkoutContentProviderManager.getInstance(ResultsSharingFragment.this.getActivity()).getWorkout(ResultsSharingFragment.this.workoutId);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                if (this.workout == null) {
                    ResultsSharingFragment.this.getActivity().setResult(1);
                    ResultsSharingFragment.this.getActivity().finish();
                }
            }
        }, new Void[0]);
    }

    
    /**
     * xFraction and yFraction are fractions of the image size, and the point is centered along the
     * scroll axis. For example, a width of 2000 with xFraction = 0.6 gives x = 1200; with a
     * 1080-wide viewport the scroll target is 1200 - 540 = 660.
     */
    private void scrollToPoint(View view, float xFraction, float yFraction) {
        if (view != null) {
            SharingScrollImageFrameLayout sharingScrollImageFrameLayout = this.sharingScrollImageFrameLayout;
            int x = (int) (((float) view.getWidth()) * xFraction);
            int y = (int) (((float) view.getHeight()) * yFraction);
            ViewGroup scrollView = sharingScrollImageFrameLayout.scrollView;
            if (scrollView instanceof HorizontalScrollView) {
                ((HorizontalScrollView) scrollView).smoothScrollTo(x - scrollView.getWidth() / 2, y);
            } else if (scrollView instanceof ScrollView) {
                ((ScrollView) scrollView).smoothScrollTo(x, y - scrollView.getHeight() / 2);
            }
        }
    }

    
    /**
     * A null or negative point means no usable face and is ignored. If the image view has no width
     * yet, scrolling waits for the next layout.
     */
    private void showFace(final PointF pointF) {
        final View imageView;
        if (pointF != null && pointF.x >= 0.0f && pointF.y >= 0.0f) {
            SharingScrollImageFrameLayout sharingScrollImageFrameLayout = this.sharingScrollImageFrameLayout;
            if (sharingScrollImageFrameLayout != null) {
                imageView = sharingScrollImageFrameLayout.getImageView();
                if (imageView == null || imageView.getWidth() == 0) {
                    this.sharingScrollImageFrameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                            ResultsSharingFragment.this.sharingScrollImageFrameLayout.removeOnLayoutChangeListener(this);
                            ResultsSharingFragment.this.scrollToPoint(imageView, pointF.x, pointF.y);
                        }
                    });
                } else {
                    scrollToPoint(imageView, pointF.x, pointF.y);
                }
            }
        }
    }

    
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            // Indeterminate and not cancelable by the user, so it must be dismissed through
            // dismissProgressDialog.
            this.progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    
    private void showSharingFragment(Bundle bundle) {
        // The same arguments become the SharingFragment's arguments.
        bundle.putBoolean("hideBubbleOnboarding", false);
        this.sharingOptions.notificationIconResId = R.drawable.ic_notification_icon;
        // The child fragment is not added once the activity is gone or finishing.
        if (!(getActivity() == null || getActivity().isFinishing())) {
            try {
                this.sharingFragment = new SharingFragment();
                this.sharingFragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction().replace(R.id.root_sharing_fragment, this.sharingFragment).commit();
            } catch (Exception e) {
            }
        }
        // The onboarding check runs 200 ms later. onDestroy removes the callback if it has not run
        // yet.
        this.onboardingHandler.postDelayed(this.onboardingRunnable, 200);
    }

    
    /**
     * Does nothing if the fragment is detached. sharingFragment is set either by
     * showSharingFragment or by lookup on restore.
     */
    final void triggerSharing(ShareApp shareApp) {
        if (getActivity() != null) {
            if (shareApp != null) {
                this.sharingFragment.shareWithApp(shareApp);
            } else {
                this.sharingFragment.performShare();
            }
        }
    }

    
    private void updateTakePhotoVisibility() {
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.addPhotoHelper.handleActivityResult(getActivity(), requestCode, resultCode, intent)) {
            this.isCustomImage = true;
            this.imageUri = this.addPhotoHelper.photoUri.toString();
            updateTakePhotoVisibility();
            displayImage();
        }
    }

    /**
     * Without EXTRA_OPEN_FEED the screen just closes. Otherwise the main screen opens on the news
     * feed if the user has the "canSeeNewsFeed" ability, else on the progress tab.
     */
    @Override
    public void onAutoShareFinished() {
        if (!this.openFeedAfterwards) {
            getActivity().finish();
            return;
        }
        ResultsNavigationItem resultsNavigationItem = ResultsNavigationItem.PROGRESS;
        if (AbilityUtil.getInstance().abilities.contains("canSeeNewsFeed")) {
            resultsNavigationItem = ResultsNavigationItem.NEWS_FEED;
        }
        startActivity(MainActivity.createIntent(getActivity(), resultsNavigationItem, false));
    }

    @Override
    public boolean onBackPressed() {
        if (OnboardingManager.getInstance().dismissOnboarding()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Clears the sticky events this screen relies on, so a later instance never sees a stale face
     * point, failure or predefined text. The face detector is released and nulled, so no detection
     * may run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(SharingFailedEvent.class);
        EventBus.getDefault().removeStickyEvent(PredefinedSharingTextLoadedEvent.class);
        EventBus.getDefault().removeStickyEvent(FaceCenterPointDetectedEvent.class);
        EventBus.getDefault().unregister(this);
        this.onboardingHandler.removeCallbacks(this.onboardingRunnable);
        FaceDetectorHelper faceDetectorHelper2 = this.faceDetectorHelper;
        faceDetectorHelper2.faceDetector.release();
        faceDetectorHelper2.faceDetector = null;
        dismissProgressDialog();
    }

    /**
     * Sticky, so an upload that finished before registration in onStart is still delivered. The
     * event is removed only when the workout is found; otherwise it stays pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SampleUploadSuccessEvent sampleUploadSuccessEvent) {
        WorkoutContentProviderManager instance = WorkoutContentProviderManager.getInstance(getActivity());
        final Workout.Row workout = instance.getWorkout(this.workoutId);
        if (workout != null) {
            SharingContentUpdater updater = share -> ResultsSharingFragment.applyWorkoutToShare(workout, share);
            // Removing the event keeps it from being applied again on the next registration.
            EventBus.getDefault().removeStickyEvent(sampleUploadSuccessEvent);
            EventBus.getDefault().postSticky(new SharingContentUpdateEvent(updater));
        }
    }

    @Override
    public void onExplicitShareSelected(ShareApp shareApp) {
        loadSharingImageAsync(shareApp);
    }

    @Override
    public void onOnboardingClosed() {
    }

    @Override
    public void onPermissionDenied(int i) {
        // Without camera permission, the user picks an existing photo instead.
        this.addPhotoHelper.pickPhoto(this);
    }

    @Override
    public void onPermissionGranted(int i) {
        onTakePhotoClicked();
    }

    /**
     * For onboarding 21, scrolls the options container so the target's bottom edge is no lower
     * than maxBottom. For example, a bottom of 1900 with maxBottom = 1700 scrolls by 200. Returns
     * false in every case.
     */
    @Override
    public boolean onPreOnboarding(int onboardingId, int maxBottom) {
        if (onboardingId == 21) {
            View findViewById = this.root.findViewById(R.id.onboarding_share_delivery_settings);
            if (findViewById == null) {
                return false;
            }
            int[] iArr = {0, 0};
            findViewById.getLocationOnScreen(iArr);
            int top = iArr[1];
            int bottom = findViewById.getHeight() + top;
            if (bottom > maxBottom) {
                ((ScrollView) this.root.findViewById(R.id.sharing_options_container)).scrollBy(0, bottom - maxBottom);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultsPermissionHelper.getInstance().handlePermissionResult(getActivity().findViewById(android.R.id.content), requestCode, true);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys mirror the constants above and are read back in onViewCreated and
        // AddPhotoHelper.restoreState.
        bundle.putBoolean("is_custom_image", this.isCustomImage);
        super.onSaveInstanceState(bundle);
        bundle.putString("image_uri", this.imageUri);
        bundle.putSerializable("key_sharing_options", this.sharingOptions);
        bundle.putString("photo_uri", String.valueOf(this.addPhotoHelper.photoUri));
        // displayImage reads this back to restore the drag position.
        bundle.putInt("user_image_scroll_offset", this.sharingScrollImageFrameLayout.getScrollOffset());
    }

    @OnClick({2131427487})
    public void onShareClick() {
        loadSharingImageAsync(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times while unregistering happens only in onDestroy, so this
        // guard prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SevenDayTrialRuleset.getTrackingReporter().reportScreenView(getActivity(), "share_view");
    }

    @OnClick({2131427493})
    public void onTakePhotoClicked() {
        // Permission 104 must be granted before the camera starts. The answer comes back through
        // onPermissionGranted or onPermissionDenied.
        if (ResultsPermissionHelper.getInstance().hasPermission(104, getActivity())) {
            this.addPhotoHelper.startCamera(this);
        } else {
            ResultsPermissionHelper.getInstance().requestPermission(104, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.root = view;
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        Bundle arguments = getArguments();
        // Whether this is a workout share depends only on the presence of the key. The id defaults
        // to -1 if the value is not a long.
        boolean containsKey = arguments.containsKey("EXTRA_WORKOUT_ID");
        this.isWorkoutShare = containsKey;
        if (containsKey) {
            this.workoutId = getArguments().getLong("EXTRA_WORKOUT_ID", -1);
        }
        this.openFeedAfterwards = arguments.getBoolean("EXTRA_OPEN_FEED", false);
        // On a fresh start the child fragment is created here. On restore the fragment manager has
        // already recreated it, so it is only looked up.
        if (bundle == null) {
            this.sharingOptions = (SharingOptions) arguments.getSerializable("sharingOptions");
            SharingOptions options = this.sharingOptions;
            if (options != null) {
                this.imageUri = options.imageUri;
            }
            showSharingFragment(arguments);
        } else {
            this.sharingFragment = (SharingFragment) getChildFragmentManager().findFragmentById(R.id.root_sharing_fragment);
            this.sharingOptions = (SharingOptions) bundle.getSerializable("key_sharing_options");
            this.imageUri = bundle.getString("image_uri");
            this.isCustomImage = bundle.getBoolean("is_custom_image", false);
            this.addPhotoHelper.restoreState(bundle);
            // onSaveInstanceState always writes this key, so a restored value is 0 or more and
            // takes the restore path in displayImage.
            this.userImageScrollOffset = bundle.getInt("user_image_scroll_offset");
        }
        // In landscape the FAB is hidden and the action bar uses a close icon as the up button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.fab.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_x);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // After the first layout the FAB is lifted by half its height, so it straddles the
            // edge below it. For example, a height of 56 gives a translation of -28.
            this.fab.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    ResultsSharingFragment.this.fab.removeOnLayoutChangeListener(this);
                    FrameLayout frameLayout = ResultsSharingFragment.this.fab;
                    frameLayout.setTranslationY((float) (-(frameLayout.getHeight() / 2)));
                }
            });
        }
        // Must exist before displayImage, which may run face detection.
        this.faceDetectorHelper = new FaceDetectorHelper(getActivity());
        if (this.isWorkoutShare) {
            loadWorkout();
        }
        displayImage();
        updateTakePhotoVisibility();
    }
}
