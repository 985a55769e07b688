/*
 * Holds typed references to the nineteen views of a camera screen for progress pictures: preview
 * surface, shutter, gallery, flash and grid toggles, countdown, focus ring, image preview, loading
 * and overlay layers and more. getRoot returns the RelativeLayout root. The views are handed in
 * through the constructor; the class looks nothing up itself.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.common.view.RoundedImageView;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;
import com.dradatro.android.results.features.garrivik.ui.CameraLayoutContainer;
import com.dradatro.android.results.features.garrivik.ui.CountDownView;
import com.dradatro.android.results.features.garrivik.ui.FocusRing;
import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton;
import com.dradatro.android.results.features.garrivik.ui.PanZoomImageView;

public final class ActivityProgressPictureCameraBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final BodyWeightFatView bodyWeightFatView;
    public final AutoFitTextureView cameraPreview;
    public final ImageButton shutterButton;
    public final ImageButton galleryButton;
    public final CountDownView countDownView;
    public final ImageButton backButton;
    public final MultiToggleImageButton flashToggle;
    public final ImageButton closeButton;
    public final RoundedImageView thumbnailImage;
    public final CameraLayoutContainer cameraLayoutContainer;
    public final PanZoomImageView imagePreview;
    public final ImageButton settingsButton;
    public final Button nextButton;
    public final ImageButton switchCameraButton;
    public final RelativeLayout loadingLayout;
    public final MultiToggleImageButton gridToggle;
    public final RelativeLayout overlayLayout;
    public final FocusRing focusRing;

    /**
     * Arguments are positional and several share a type, so order matters. The six ImageButtons
     * fill shutter, gallery, back, close, settings and switch-camera in that order. The two
     * MultiToggleImageButtons fill flash then grid, and the three RelativeLayouts fill root,
     * loading and overlay.
     */
    public ActivityProgressPictureCameraBinding(RelativeLayout relativeLayout, BodyWeightFatView bodyWeightFatView, AutoFitTextureView autoFitTextureView, ImageButton imageButton, ImageButton imageButton2, CountDownView countDownView, ImageButton imageButton3, MultiToggleImageButton multiToggleImageButton, ImageButton imageButton4, RoundedImageView roundedImageView, CameraLayoutContainer cameraLayoutContainer, PanZoomImageView panZoomImageView, ImageButton imageButton5, Button button, ImageButton imageButton6, RelativeLayout relativeLayout2, MultiToggleImageButton multiToggleImageButton2, RelativeLayout relativeLayout3, FocusRing focusRing) {
        this.rootLayout = relativeLayout;
        this.bodyWeightFatView = bodyWeightFatView;
        this.cameraPreview = autoFitTextureView;
        this.shutterButton = imageButton;
        this.galleryButton = imageButton2;
        this.countDownView = countDownView;
        this.backButton = imageButton3;
        this.flashToggle = multiToggleImageButton;
        this.closeButton = imageButton4;
        this.thumbnailImage = roundedImageView;
        this.cameraLayoutContainer = cameraLayoutContainer;
        this.imagePreview = panZoomImageView;
        this.settingsButton = imageButton5;
        this.nextButton = button;
        this.switchCameraButton = imageButton6;
        this.loadingLayout = relativeLayout2;
        this.gridToggle = multiToggleImageButton2;
        this.overlayLayout = relativeLayout3;
        this.focusRing = focusRing;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
