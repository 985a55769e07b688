/*
 * Binds a GarriVikCameraActivity to its layout. The constructor looks up each required view by
 * resource id, casts it, and stores it in the activity's fields. For clickable views it also
 * attaches debounced click listeners that forward to the activity's handler methods. It keeps
 * those clickable views in its own fields so unbind can detach their listeners later. unbind
 * clears every activity field and listener and can succeed only once per binding. Both run on the
 * UI thread, and binding must happen before the activity's view fields are used.
 */
package com.dradatro.android.results.features.garrivik.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.view.RoundedImageView;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;
import com.dradatro.android.results.features.garrivik.ui.CameraGrid;
import com.dradatro.android.results.features.garrivik.ui.CameraLayoutContainer;
import com.dradatro.android.results.features.garrivik.ui.CountDownView;
import com.dradatro.android.results.features.garrivik.ui.FocusRing;
import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton;
import com.dradatro.android.results.features.garrivik.ui.PanZoomImageView;
import com.dradatro.android.results.lite.R;

public class GarriVikCameraActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is set in the constructor, and unbind sets it to null, which it
     * then uses as its already-unbound marker.
     */
    public GarriVikCameraActivity target;

    /**
     * Uncast view behind shutterButton, kept so unbind can remove its click listener. The seven
     * fields below do the same for their own buttons.
     */
    public View viewShutterButton;

    public View viewGalleryButtonThumb;

    public View viewGalleryButton;

    public View viewCancelButton;

    public View viewSwitchCameraButton;

    public View viewRetakePicture;

    public View viewCancelCountDownView;

    public View viewDoneButton;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below fail.
     */
    @UiThread
    public GarriVikCameraActivity_ViewBinding(GarriVikCameraActivity garriVikCameraActivity) {
        this(garriVikCameraActivity, garriVikCameraActivity.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: Utils throws if an id is missing or the view has the wrong
     * type, so a layout lacking any of these views fails here instead of leaving null fields. The
     * quoted description strings appear only in those error messages.
     */
    @UiThread
    public GarriVikCameraActivity_ViewBinding(final GarriVikCameraActivity garriVikCameraActivity, View view) {
        this.target = garriVikCameraActivity;
        View view2 = view;
        garriVikCameraActivity.surfaceView = Utils.findRequiredViewAsType(view2, R.id.surfaceView, "field 'surfaceView'", AutoFitTextureView.class);
        // Clickable views are found and cast in two steps. The uncast View is kept for unbind,
        // while the typed view goes into the activity field.
        View findRequiredView = Utils.findRequiredView(view2, R.id.cb_take_picture, "field 'shutterButton' and method 'onShutterButtonClicked'");
        garriVikCameraActivity.shutterButton = Utils.castView(findRequiredView, R.id.cb_take_picture, "field 'shutterButton'", Button.class);
        this.viewShutterButton = findRequiredView;
        // DebouncingOnClickListener drops further clicks on any debounced view until a runnable it
        // posts to the main thread re-enables them. A fast double tap therefore calls
        // onShutterButtonClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onShutterButtonClicked();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view2, R.id.iv_gallery_picker_thumb, "field 'galleryButtonThumb' and method 'onGalleryPickerThumbClicked'");
        garriVikCameraActivity.galleryButtonThumb = Utils.castView(findRequiredView2, R.id.iv_gallery_picker_thumb, "field 'galleryButtonThumb'", RoundedImageView.class);
        this.viewGalleryButtonThumb = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onGalleryPickerThumbClicked();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view2, R.id.iv_gallery_picker, "field 'galleryButton' and method 'onGalleryPickerClicked'");
        garriVikCameraActivity.galleryButton = Utils.castView(findRequiredView3, R.id.iv_gallery_picker, "field 'galleryButton'", ImageButton.class);
        this.viewGalleryButton = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onGalleryPickerClicked();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view2, R.id.iv_cancel, "field 'cancelButton' and method 'onCancelButtonClicked'");
        garriVikCameraActivity.cancelButton = Utils.castView(findRequiredView4, R.id.iv_cancel, "field 'cancelButton'", ImageButton.class);
        this.viewCancelButton = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onCancelButtonClicked();
            }
        });
        // flashlight is bound without a click listener, as are timer, grid and the other plain
        // lookups, so unbind only nulls these fields.
        garriVikCameraActivity.flashlight = Utils.findRequiredViewAsType(view2, R.id.cb_flash, "field 'flashlight'", MultiToggleImageButton.class);
        View findRequiredView5 = Utils.findRequiredView(view2, R.id.iv_switch_camera, "field 'switchCameraButton' and method 'onSwitchCameraButtonClicked'");
        garriVikCameraActivity.switchCameraButton = Utils.castView(findRequiredView5, R.id.iv_switch_camera, "field 'switchCameraButton'", ImageButton.class);
        this.viewSwitchCameraButton = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onSwitchCameraButtonClicked();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view2, R.id.iv_retake_picture, "field 'retakePicture' and method 'onRetakePictureClicked'");
        garriVikCameraActivity.retakePicture = Utils.castView(findRequiredView6, R.id.iv_retake_picture, "field 'retakePicture'", ImageButton.class);
        this.viewRetakePicture = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onRetakePictureClicked();
            }
        });
        garriVikCameraActivity.panZoomView = Utils.findRequiredViewAsType(view2, R.id.zoomImageView, "field 'panZoomView'", PanZoomImageView.class);
        garriVikCameraActivity.timer = Utils.findRequiredViewAsType(view2, R.id.cb_timer, "field 'timer'", MultiToggleImageButton.class);
        garriVikCameraActivity.grid = Utils.findRequiredViewAsType(view2, R.id.grid_view, "field 'grid'", CameraGrid.class);
        garriVikCameraActivity.countDownView = Utils.findRequiredViewAsType(view2, R.id.countdownView, "field 'countDownView'", CountDownView.class);
        View findRequiredView7 = Utils.findRequiredView(view2, R.id.cb_cancel_countdown, "field 'cancelCountDownView' and method 'onCancelCountDownButtonClicked'");
        garriVikCameraActivity.cancelCountDownView = Utils.castView(findRequiredView7, R.id.cb_cancel_countdown, "field 'cancelCountDownView'", ImageButton.class);
        this.viewCancelCountDownView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onCancelCountDownButtonClicked();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view2, R.id.iv_done_progress_pic, "field 'doneButton' and method 'onImageRearrangeDoneClicked'");
        garriVikCameraActivity.doneButton = Utils.castView(findRequiredView8, R.id.iv_done_progress_pic, "field 'doneButton'", ImageView.class);
        this.viewDoneButton = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garriVikCameraActivity.onImageRearrangeDoneClicked();
            }
        });
        // topBar and takePicturePanel are bound as plain View, so no type check is made for them.
        garriVikCameraActivity.topBar = Utils.findRequiredView(view2, R.id.top_bar, "field 'topBar'");
        garriVikCameraActivity.focusRing = Utils.findRequiredViewAsType(view2, R.id.focusRing, "field 'focusRing'", FocusRing.class);
        garriVikCameraActivity.cameraContainer = Utils.findRequiredViewAsType(view2, R.id.cameraContainer, "field 'cameraContainer'", CameraLayoutContainer.class);
        garriVikCameraActivity.bodyWeightFatView = Utils.findRequiredViewAsType(view2, R.id.bodyWeightFatView, "field 'bodyWeightFatView'", BodyWeightFatView.class);
        garriVikCameraActivity.takePicturePanel = Utils.findRequiredView(view2, R.id.take_picture_panel, "field 'takePicturePanel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GarriVikCameraActivity garriVikCameraActivity = this.target;
        if (garriVikCameraActivity != null) {
            this.target = null;
            garriVikCameraActivity.surfaceView = null;
            garriVikCameraActivity.shutterButton = null;
            garriVikCameraActivity.galleryButtonThumb = null;
            garriVikCameraActivity.galleryButton = null;
            garriVikCameraActivity.cancelButton = null;
            garriVikCameraActivity.flashlight = null;
            garriVikCameraActivity.switchCameraButton = null;
            garriVikCameraActivity.retakePicture = null;
            garriVikCameraActivity.panZoomView = null;
            garriVikCameraActivity.timer = null;
            garriVikCameraActivity.grid = null;
            garriVikCameraActivity.countDownView = null;
            garriVikCameraActivity.cancelCountDownView = null;
            garriVikCameraActivity.doneButton = null;
            garriVikCameraActivity.topBar = null;
            garriVikCameraActivity.focusRing = null;
            garriVikCameraActivity.cameraContainer = null;
            garriVikCameraActivity.bodyWeightFatView = null;
            garriVikCameraActivity.takePicturePanel = null;
            // Each anonymous listener captures the activity, so removing the listeners stops the
            // views from keeping the activity reachable after unbind.
            this.viewShutterButton.setOnClickListener(null);
            this.viewShutterButton = null;
            this.viewGalleryButtonThumb.setOnClickListener(null);
            this.viewGalleryButtonThumb = null;
            this.viewGalleryButton.setOnClickListener(null);
            this.viewGalleryButton = null;
            this.viewCancelButton.setOnClickListener(null);
            this.viewCancelButton = null;
            this.viewSwitchCameraButton.setOnClickListener(null);
            this.viewSwitchCameraButton = null;
            this.viewRetakePicture.setOnClickListener(null);
            this.viewRetakePicture = null;
            this.viewCancelCountDownView.setOnClickListener(null);
            this.viewCancelCountDownView = null;
            this.viewDoneButton.setOnClickListener(null);
            this.viewDoneButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
