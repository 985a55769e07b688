/*
 * Runs the camera screen for progress pictures. Every user action (shutter, retake, camera switch,
 * gallery, cancel, done) goes to an injected presenter, which calls back through the View contract
 * methods to change controls, start countdowns, capture or crop. Captured frames arrive on
 * cameraEventListener and gallery picks arrive in onActivityResult; both are sized to the preview
 * view before the presenter gets them. A picture under review is shown in panZoomView, and its
 * takenAt travels with the cropped result. The order in onCreate matters: injection, view binding
 * and camera creation must all happen before the presenter is initialised and attached.
 */
package com.dradatro.android.results.features.garrivik.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.util.AddPhotoHelper;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.permission.ActivityPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.common.view.RoundedImageView;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.AppComponent;
import com.dradatro.android.results.R2;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.activities.ResultsActivity;
import com.dradatro.android.results.interfaces.CameraEventListener;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.modules.garrivik.camera.manager.CameraBase;
import com.dradatro.android.results.modules.garrivik.camera.manager.ResultsCameraFactory;
import com.dradatro.android.results.features.garrivik.camera.model.ProgressPictureRawInfo;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;
import com.dradatro.android.results.features.garrivik.ui.CameraGrid;
import com.dradatro.android.results.features.garrivik.ui.CameraLayoutContainer;
import com.dradatro.android.results.features.garrivik.ui.CountDownView;
import com.dradatro.android.results.features.garrivik.ui.FocusRing;
import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton;
import com.dradatro.android.results.features.garrivik.ui.PanZoomImageView;
import com.dradatro.android.results.util.BitmapUtil;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;

import java.io.File;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class GarriVikCameraActivity extends ResultsActivity implements CountDownView.OnCountDownStatusListener, PermissionListener, GarriVikCameraContract.View {
    @BindView(R2.id.bodyWeightFatView)
    BodyWeightFatView bodyWeightFatView;

    @BindView(R2.id.cameraContainer)
    CameraLayoutContainer cameraContainer;

    @BindView(R2.id.cb_cancel_countdown)
    ImageButton cancelCountDownView;

    @BindView(R2.id.iv_cancel)
    ImageButton cancelButton;
    @BindView(R2.id.countdownView)
    CountDownView countDownView;

    @BindView(R2.id.iv_done_progress_pic)
    ImageView doneButton;

    @BindView(R2.id.cb_flash)
    MultiToggleImageButton flashlight;

    @BindView(R2.id.focusRing)
    FocusRing focusRing;

    @BindView(R2.id.iv_gallery_picker)
    ImageButton galleryButton;

    @BindView(R2.id.iv_gallery_picker_thumb)
    RoundedImageView galleryButtonThumb;
    @BindView(R2.id.grid_view)
    CameraGrid grid;
    /**
     * Filled in by injectDependencies through a GarriVikCameraModule built on this activity, so it
     * is null until onCreate has injected.
     */
    @Inject
    GarriVikCameraContract.Presenter presenter;

    @BindView(R2.id.iv_retake_picture)
    ImageButton retakePicture;
    @BindView(R2.id.cb_take_picture)
    Button shutterButton;
    @BindView(R2.id.surfaceView)
    AutoFitTextureView surfaceView;
    @BindView(R2.id.iv_switch_camera)
    ImageButton switchCameraButton;
    @BindView(R2.id.take_picture_panel)
    View takePicturePanel;
    @BindView(R2.id.cb_timer)
    MultiToggleImageButton timer;
    @BindView(R2.id.top_bar)
    View topBar;
    @BindView(R2.id.zoomImageView)
    PanZoomImageView panZoomView;
    /**
     * Created in onCreate by ResultsCameraFactory for surfaceView and cameraEventListener. Every
     * capture, focus, flash and switch call goes through it, so none of the camera methods may run
     * before onCreate.
     */
    CameraBase cameraManager;
    /**
     * When the picture shown for review was taken (showBitmap); saved with the cropped image.
     */
    private long takenAt;
    /**
     * Handed to the camera factory in onCreate, and set to null again by finalize.
     */
    private CameraEventListener cameraEventListener = new CameraEventListener() {
        @Override
        public final void onCaptureStarted() {
            // Tells the presenter whether the camera that just started capturing has a flash.
            GarriVikCameraActivity.this.presenter.onCameraSwitched(GarriVikCameraActivity.this.cameraManager.hasFlash());
        }

        @Override
        public final void onFrameReceived(byte[] data) {
            try {
                // The frame is wrapped with the preview view's current width and height. The
                // fourth argument is true exactly when the active camera is not back-facing.
                GarriVikCameraActivity.this.presenter.onImageTakenFromCamera(new ProgressPictureRawInfo(data, GarriVikCameraActivity.this.surfaceView.getWidth(), GarriVikCameraActivity.this.surfaceView.getHeight(), !GarriVikCameraActivity.this.cameraManager.isBackFacing(), false));
            } catch (ProgressPictureRawInfo.BitmapNullException e) {
                // When the bitmap cannot be built the capture is logged and dropped; the presenter
                // is returned to the capture state as if the picture were retaken. The camera is
                // paused first, as after a taken picture, because retaking resumes it.
                Logger.e("GarriVikCameraActiv", "cameraEventListener::onImageTaken", e);
                // Both calls are posted to the UI thread in this order, so the camera is paused
                // before the presenter handles the retake.
                GarriVikCameraActivity.this.runOnUiThread(() -> {
                    GarriVikCameraActivity.this.pauseCameraManager();
                    GarriVikCameraActivity.this.presenter.onRetakePictureClicked();
                });
            }
        }
    };

    private void hideBodyWeightFatView() {
        this.bodyWeightFatView.clearAnimation();
        // Slides the view up by its own height over 500 ms; a view 120 px tall ends at
        // translationY -120. clearAnimation first stops any view Animation still running on it.
        this.bodyWeightFatView.animate().translationY((float) (-this.bodyWeightFatView.getHeight())).setDuration(500).setInterpolator(new DecelerateInterpolator());
    }

    public static void launch(FragmentActivity activity) {
        AlertDialog.Builder builder;
        // With less than 6 MB of external storage free, only the dialog appears and the activity
        // is not started. For example, 5.5 shows the dialog and 6.0 launches the camera.
        if (FileUtil.getExternalStorageFreeMegabytes() < 6.0f) {
            builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.progress_pics_low_storage_message);
            builder.setTitle(R.string.progress_pics_low_storage_title);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
            return;
        }
        activity.startActivity(new Intent(activity, GarriVikCameraActivity.class));
    }

    /**
     * The button of the low-storage dialog that {@link #launch(FragmentActivity)} shows: it only
     * closes the dialog.
     */
    public static void onDialogButtonClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A toggle button's state changed (MultiToggleImageButton calls this through its
     * CameraActivityViewCallbacks listener): the flash button's state is the flash mode.
     */
    public static void handleToggleState(GarriVikCameraActivity activity, MultiToggleImageButton button, int state) {
        // Only the flash button is handled here, and its toggle state is used as the flash mode.
        // The timer button's state is read later, when the shutter is pressed.
        if (button == activity.flashlight) {
            activity.cameraManager.selectFlashMode(state);
        }
    }

    /**
     * Opens the camera from any activity context, as {@link #launch(FragmentActivity)} does.
     */
    public static void startActivity(Context context) {
        // The context must be a FragmentActivity; otherwise the cast throws ClassCastException.
        launch((FragmentActivity) context);
    }

    @Override
    public void cancelCountDown() {
        CountDownView countDownView = this.countDownView;
        // Stops a running countdown
        if (countDownView.count > 0) {
            countDownView.count = 0;
            // Drops queued handler messages with what 1, so nothing already queued acts on the
            // view after count has been reset.
            countDownView.handler.removeMessages(1);
            countDownView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void captureImage() {
        this.cameraManager.takePicture();
    }

    @Override
    public void cropImage() {
        // Crops in the background and hands the result to the presenter
        this.panZoomView.new GetCroppedBitmapTask(bitmap -> this.presenter.imageReady(bitmap, this.takenAt)).handler.sendEmptyMessage(0);
    }

    @Override
    public void finalize() {
        // Releases the camera manager and drops the listener reference.
        this.cameraManager.finalize();
        this.cameraEventListener = null;
    }

    @Override
    public void finishView() {
        // The isFinishing check stops a second finish; the shown bitmap is recycled before the
        // activity closes.
        if (!isFinishing()) {
            resetPanZoomView();
            finish();
        }
    }

    public float getBodyFatFromView() {
        return this.bodyWeightFatView.getBodyFat();
    }

    public float getWeightFromView() {
        return this.bodyWeightFatView.getWeight();
    }

    @Override
    public void hideWeightBodyFat() {
        this.bodyWeightFatView.clearAnimation();
        // Animates translationY back to 0, which undoes the upward slide that
        // hideBodyWeightFatView applies.
        this.bodyWeightFatView.animate().translationY(0.0f).setDuration(500).setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void invalidateFocusListeners() {
        runOnUiThread(() -> {
            // With autofocus, every touch event goes to the presenter. Returning false leaves the
            // event unconsumed, so the click listener still fires and reaches onCameraClicked.
            if (this.cameraManager.hasAutoFocus()) {
                this.cameraContainer.setOnTouchListener((view, event) -> {
                    this.presenter.onCameraTouched(event);
                    return false;
                });
                this.cameraContainer.setOnClickListener(view -> this.presenter.onCameraClicked());
                this.cameraContainer.setEnabled(true);
                return;
            }
            // Without autofocus the container is only disabled. A disabled view gets neither touch
            // nor click callbacks, so any listeners set earlier stop firing.
            this.cameraContainer.setEnabled(false);
        });
    }

    @Override
    public void invalidateUiAfterCountDown() {
        // Reverses showCountDownUi: the top bar and shutter come back, and the shutter is
        // re-enabled. The countdown view's own visibility is not touched here.
        this.topBar.setVisibility(View.VISIBLE);
        this.cancelCountDownView.setVisibility(View.GONE);
        this.shutterButton.setVisibility(View.VISIBLE);
        this.shutterButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1337:
                // 1337 matches openGalleryPicker. A cancelled pick or a result without a URI is
                // ignored.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    this.presenter.onImagePickedFromGallery(data.getData(), this.surfaceView.getWidth(), this.surfaceView.getHeight());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is offered to checkBackPress first, then to any onboarding overlay, and
        // reaches the presenter only if neither handles it.
        if (!checkBackPress()) {
            OnboardingManager manager = OnboardingManager.getInstance();
            boolean handled = manager.dismissOnboarding();
            if (!handled) {
                this.presenter.onBackPressed();
            }
        }
    }

    @OnClick({R2.id.iv_cancel})
    protected void onCancelButtonClicked() {
        this.presenter.onCancelButtonClicked();
    }

    @OnClick({R2.id.cb_cancel_countdown})
    protected void onCancelCountDownButtonClicked() {
        this.presenter.onCancelCountDownButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because initUi and onViewAttached below both use the
        // presenter.
        injectDependencies(ResultsApplication.getInstance().getAppComponent());
        initContentView(R.layout.activity_garrivik_camera);
        // Views are bound before anything below touches them, including the surfaceView handed to
        // the camera factory.
        ButterKnife.bind(this);
        this.countDownView.setCountDownStatusListener(this);
        this.cameraManager = ResultsCameraFactory.createCamera(this, this.surfaceView, this.cameraEventListener);
        resetPanZoomView();
        // Runs after the camera manager exists, because it asks the manager which cameras are
        // available.
        this.presenter.initUi(this.cameraManager.hasFrontCamera(), this.cameraManager.hasBackCamera());
        // Only the flash button gets a state listener. The timer's state is read on demand in
        // onShutterButtonClicked.
        this.flashlight.setOnStateChangeListener(new CameraActivityViewCallbacks(this));
        // Consumes clicks on the panel
        this.takePicturePanel.setOnClickListener(view -> {
        });
        // Attaching the view to the presenter is the last step, once the UI and camera are
        // initialised.
        notifyPresenterReady();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the activity's own teardown runs.
        this.presenter.destroy();
        super.onDestroy();
    }

    @OnClick({R2.id.iv_gallery_picker})
    protected void onGalleryPickerClicked() {
        this.presenter.onGalleryPickerClicked();
    }

    @OnClick({R2.id.iv_gallery_picker_thumb})
    protected void onGalleryPickerThumbClicked() {
        this.presenter.onGalleryPickerClicked();
    }

    @OnClick({R2.id.iv_done_progress_pic})
    protected void onImageRearrangeDoneClicked() {
        this.presenter.onImageRearrangeDoneClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        this.presenter.onStoragePermissionDenied();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        this.presenter.onStoragePermissionGranted();
        // Clears progressPicStorageDialogShown and records the grant, so requestStoragePermission
        // takes its direct path on later calls because storagePermissionGranted is true.
        ResultsSettings.getAppSettings().progressPicStorageDialogShown.set(Boolean.valueOf(false));
        ResultsSettings.getAppSettings().storagePermissionGranted.set(Boolean.valueOf(true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to ResultsPermissionHelper together with a view found by a fixed id.
        ResultsPermissionHelper.getInstance().handlePermissionResult(findViewById(16908290), requestCode, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @OnClick({R2.id.iv_retake_picture})
    protected void onRetakePictureClicked() {
        this.presenter.onRetakePictureClicked();
    }

    @OnClick({R2.id.cb_take_picture})
    protected void onShutterButtonClicked() {
        // The timer state indexes the delay array, so state 1 picks the second entry. A state past
        // the end of the array throws ArrayIndexOutOfBoundsException.
        this.presenter.onShutterButtonClicked(getResources().getIntArray(R.array.progress_pics_camera_timer_delays)[this.timer.state]);
    }

    @OnClick({R2.id.iv_switch_camera})
    protected void onSwitchCameraButtonClicked() {
        // Only the current facing is sent. The presenter replies through switchCamera with the
        // icon to show next.
        this.presenter.onSwitchCameraClicked(this.cameraManager.isBackFacing());
    }

    @Override
    public void openGalleryPicker() {
        // The result comes back to onActivityResult under request code 1337.
        startActivityForResult(AddPhotoHelper.createPhotoIntent(this, new File(""), true), 1337);
    }

    @Override
    public void pauseCameraManager() {
        this.cameraManager.onPause();
    }

    @Override
    public void requestStoragePermission() {
        boolean isPermissionGranted = PermissionHelper.hasAllPermissions(this, ResultsPermissionHelper.getInstance().infos.get(Integer.valueOf(101)));
        // Once the explanation dialog has been shown, or a grant has been recorded, the actual
        // permission state is reported to the presenter at once without another dialog.
        if (ResultsSettings.getAppSettings().progressPicStorageDialogShown.get().booleanValue() || ResultsSettings.getAppSettings().storagePermissionGranted.get().booleanValue()) {
            if (isPermissionGranted) {
                this.presenter.onStoragePermissionGranted();
            } else {
                this.presenter.onStoragePermissionDenied();
            }
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.dialog_permission_storage_title).setMessage(R.string.dialog_permission_storage_message).setPositiveButton(R.string.ok, (dialog, which) -> {
                // OK either starts a permission request with code 101 or, if the permission is
                // already held, reports the grant and records it.
                if (!isPermissionGranted) {
                    ResultsPermissionHelper.getInstance().request(new ActivityPermissionRequester(this, 101), 101);
                    return;
                }
                this.presenter.onStoragePermissionGranted();
                ResultsSettings.getAppSettings().storagePermissionGranted.set(Boolean.valueOf(true));
            }).setNegativeButton(R.string.not_now, (dialog, which) -> this.presenter.onStoragePermissionDenied()).show();
            // The flag is set as soon as the dialog is shown, before the user taps a button, so
            // the dialog appears at most once while the flag stays true.
            ResultsSettings.getAppSettings().progressPicStorageDialogShown.set(Boolean.valueOf(true));
        }
    }

    @Override
    public void resetPanZoomView() {
        // The cast assumes the view holds a BitmapDrawable or nothing. Any other drawable type
        // throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) this.panZoomView.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                // Recycling frees the old picture's pixels. The view is then cleared so it never
                // draws the recycled bitmap, and initialize resets its pan and zoom state.
                bitmap.recycle();
            }
        }
        this.panZoomView.setImageBitmap(null);
        this.panZoomView.initialize(this);
    }

    @Override
    public void resumeCamera() {
        this.cameraManager.resumePreview();
    }

    @Override
    public void saveUserData() {
        this.bodyWeightFatView.saveUserData();
    }

    @Override
    public void setCamPreviewViewVisibility(int visibility) {
        this.surfaceView.setVisibility(visibility);
    }

    /**
     * showUI true swaps the gallery button for its thumbnail;
     * everything else is reset to the capture state.
     */
    @Override
    public void setCameraUiReady(boolean showUI) {
        this.galleryButton.setVisibility(showUI ? View.INVISIBLE : View.VISIBLE);
        this.galleryButtonThumb.setVisibility(showUI ? View.VISIBLE : View.INVISIBLE);
        this.topBar.setVisibility(View.VISIBLE);
        this.shutterButton.setVisibility(View.VISIBLE);
        this.switchCameraButton.setVisibility(View.VISIBLE);
        this.panZoomView.setVisibility(View.GONE);
        this.doneButton.setVisibility(View.GONE);
        this.surfaceView.setVisibility(View.VISIBLE);
        this.retakePicture.setVisibility(View.GONE);
        this.shutterButton.setEnabled(true);
        this.cancelCountDownView.setVisibility(View.GONE);
        // Returns bodyWeightFatView to translationY 0, so the screen is back in its capture
        // layout.
        hideWeightBodyFat();
    }

    @Override
    public void setCancelCountdownVisibility(int visible) {
        runOnUiThread(() -> this.cancelCountDownView.setVisibility(visible));
    }

    @Override
    public void setCountDownViewVisibility(int visible) {
        // Unlike most setters here, this one changes the view directly, so it must be called on
        // the UI thread.
        this.countDownView.setVisibility(visible);
    }

    @Override
    public void setDoneButtonEnabled(boolean enabled) {
        this.doneButton.setEnabled(enabled);
    }

    @Override
    public void setDoneButtonVisibility(int visibility) {
        runOnUiThread(() -> this.doneButton.setVisibility(visibility));
    }

    @Override
    public void setFlashEnabled(boolean isEnabled) {
        runOnUiThread(() -> this.flashlight.setEnabled(isEnabled));
    }

    @Override
    public void setGalleryButtonThumbVisibility(int visibility) {
        runOnUiThread(() -> this.galleryButtonThumb.setVisibility(visibility));
    }

    @Override
    public void setGalleryButtonVisibility(int visibility) {
        runOnUiThread(() -> this.galleryButton.setVisibility(visibility));
    }

    @Override
    public void setPanZoomViewVisibility(int visibility) {
        runOnUiThread(() -> this.panZoomView.setVisibility(visibility));
    }

    @Override
    public void setPictureInfo(ProgressPictureRawInfo pictureInfo) {
        try {
            // If the bitmap cannot be built, the failure is logged and nothing else happens here.
            this.panZoomView.setProgressPic(pictureInfo);
        } catch (ProgressPictureRawInfo.BitmapNullException e) {
            Logger.e("GarriVikCameraActiv", "setPictureInfo", e);
        }
    }

    @Override
    public void setRetakePictureButtonVisibility(int visibility) {
        runOnUiThread(() -> this.retakePicture.setVisibility(visibility));
    }

    @Override
    public void setShutterButtonEnabled(boolean enabled) {
        runOnUiThread(() -> this.shutterButton.setEnabled(enabled));
    }

    @Override
    public void setShutterButtonVisibility(int visibility) {
        runOnUiThread(() -> this.shutterButton.setVisibility(visibility));
    }

    @Override
    public void setSurfaceViewVisibility(int visibility) {
        runOnUiThread(() -> this.surfaceView.setVisibility(visibility));
    }

    @Override
    public void setSwitchCameraButtonVisibility(int visibility) {
        // Changes the view directly with no UI-thread posting, so callers must already be on the
        // UI thread.
        this.switchCameraButton.setVisibility(visibility);
    }

    @Override
    public void setTopBarVisibility(int visibility) {
        runOnUiThread(() -> this.topBar.setVisibility(visibility));
    }

    @Override
    public void setZoom(float zoom) {
        this.panZoomView.setZoom(zoom);
    }

    @Override
    public void showBitmap(Bitmap bitmap, long takenAt) {
        this.panZoomView.setImageBitmap(bitmap);
        // takenAt is kept for cropImage, which passes it to the presenter together with the
        // cropped bitmap.
        this.takenAt = takenAt;
        // If onboarding step 23 has been seen, the body view slides away at once. Otherwise that
        // step is shown anchored on panZoomView, and the slide waits until the onboarding is
        // closed.
        if (OnboardingManager.getInstance().hasBeenSeen(this, 23)) {
            hideBodyWeightFatView();
            return;
        }
        LinkedHashMap<Integer, View> onboardingViews = new LinkedHashMap<>();
        onboardingViews.put(23, this.panZoomView);
        OnboardingManager.getInstance().showOnboarding(this, onboardingViews, new OnboardingView.OnboardingViewListener() {
            @Override
            public void onOnboardingClosed() {
                GarriVikCameraActivity.this.hideBodyWeightFatView();
            }

            @Override
            public boolean onPreOnboarding(int currentStep, int maxSteps) {
                return false;
            }
        }, R.color.primary_light);
    }

    @Override
    public void showCountDownUi() {
        this.topBar.setVisibility(View.GONE);
        this.shutterButton.setVisibility(View.GONE);
        this.cancelCountDownView.setVisibility(View.VISIBLE);
        this.countDownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFocusRing(float x, float y) {
        FocusRing focusRing = this.focusRing;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(focusRing.getLayoutParams());
        // Top-left margins centre the ring on the touch point. For x=300 and y=400 with a 100×100
        // ring, the margins are 250 and 350.
        layoutParams.setMargins(((int) x) - (focusRing.focusWidth / 2), ((int) y) - (focusRing.focusHeight / 2), 0, 0);
        focusRing.setLayoutParams(layoutParams);
        focusRing.setVisibility(View.VISIBLE);
        // Timeline: 0–500 ms scales up twofold, 500–700 ms scales by 1.2, and 700–900 ms scales by
        // 0.8. The animations in the set share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Pivots at 0.5 relative to self, so each scale is around the ring's own centre.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setDuration(200);
        scaleDown.setStartOffset(500);
        ScaleAnimation scaleRelease = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleRelease.setDuration(200);
        scaleRelease.setStartOffset(700);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleRelease);
        focusRing.startAnimation(animationSet);
        // Hides the ring once the animation has run
        new Handler().postDelayed(() -> focusRing.setVisibility(View.INVISIBLE), 900);
        // Focusing starts immediately and does not wait for the animation.
        this.cameraManager.focusAt(x, y);
    }

    @Override
    public void showThumbOnGalleryButton(Bitmap thumb) {
        this.galleryButtonThumb.setImageBitmap(thumb);
        this.galleryButtonThumb.setVisibility(View.VISIBLE);
        this.galleryButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startCountDown(int seconds) {
        CountDownView countDownView = this.countDownView;
        // Zero or a negative number of seconds does nothing here: no countdown is shown or reset.
        if (seconds > 0) {
            // Stops a countdown that is still running
            if (countDownView.count > 0) {
                countDownView.count = 0;
                countDownView.handler.removeMessages(1);
                countDownView.setVisibility(View.INVISIBLE);
            }
            countDownView.setVisibility(View.VISIBLE);
            countDownView.showCount(seconds);
        }
    }

    @Override
    public void switchCamera(@DrawableRes int nextCameraIcon) {
        // The camera switches first, and then the button shows the icon the presenter chose for
        // the next switch.
        this.cameraManager.switchCamera();
        this.switchCameraButton.setImageResource(nextCameraIcon);
    }

    @Override
    public void transitionToPanZoomView() {
    }

    protected final void injectDependencies(AppComponent appComponent) {
        // Builds the camera subcomponent around this activity and injects the presenter into it.
        appComponent.createGarriVikCameraComponent(new GarriVikCameraModule(this)).inject(this);
    }

    public final void notifyPresenterReady() {
        // Hands this activity to the presenter as its View. From here on, the presenter may call
        // any of the contract methods.
        this.presenter.onViewAttached(this);
    }

    @Override
    public void onCountDownFinished() {
        // The countdown view reports the end of its count through this listener, and the presenter
        // decides what follows.
        this.presenter.onCountDownFinished();
    }
}
