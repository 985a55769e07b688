/*
 * Connects the photo picker library to React Native. Activity results are handed to
 * PhotoPickerUtils with a fixed set of callbacks, and those callbacks report outcomes through
 * ContentModule's static events. A chosen photo is wrapped as a single ContentPhoto and sent as a
 * result, while crop, camera and gallery requests are each reported as an error with its own code.
 * Results are ignored when DradatroReactManager has no React fragment.
 */
package com.dradatro.android.content.react.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dradatro.android.common.util.debug.Log;

import com.dradatro.android.content.react.OnActivityResultListener;
import com.dradatro.android.content.react.OnRequestPermissionsResultListener;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.photopicker.PhotoInfo;
import com.dradatro.android.photopicker.PhotoPickerCallbacks;
import com.dradatro.android.photopicker.PhotoPickerUtils;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentPhotoPicker implements OnActivityResultListener, OnRequestPermissionsResultListener {

  private static final String TAG = "ContentPhotoPicker";
  public final PhotoPickerCallbacks photoPickerCallbacks = new PhotoPickerCallbacks() {

    @Override
    public boolean isCropEnabled() {
      return false;
    }

    @Override
    public int getMaxPhotoCount() {
      // This size and the file prefix (the picker title) are handed to the picker engine
      // before each result is processed.
      return 1080;
    }

    @Override
    public String getPickerTitle() {
      return "rt_status_post";
    }

    @Override
    public void onCropRequested(Activity activity) {
      // Each request kind maps to a separate error code sent to JavaScript: crop 1, gallery 2,
      // camera 3.
      ContentModule.sendEventImageSelectorError(1);
    }

    @Override
    public void onCameraRequested(Activity activity) {
      ContentModule.sendEventImageSelectorError(3);
    }

    @Override
    public void onGalleryRequested(Activity activity) {
      ContentModule.sendEventImageSelectorError(2);
    }

    @Override
    public void onPhotoSelected(Uri photoUri, PhotoInfo photoInfo) {
      // Both the Uri and its PhotoInfo are needed to build the result; if either is null, nothing
      // is sent to JavaScript.
      if (photoUri != null && photoInfo != null) {
        List<ContentPhoto> selectedPhotos = Collections.singletonList(new ContentPhoto(photoUri, photoInfo.getWidth(), photoInfo.getHeight()));
        Log.d(TAG, "Got image of w=" + photoInfo.getWidth() + " h=" + photoInfo.getHeight());
        ContentModule.sendEventImageSelectorResult(selectedPhotos);
      }
    }
  };

  public ContentPhotoPicker(Function1<? super List<ContentPhoto>, Unit> onPhotosSelected, Function1<? super Integer, Unit> onError) {
  }

  @Override
  public void onActivityResult(Integer requestCode, Integer resultCode, Intent intent) {
    // Null codes are ignored, and the boxed values are unboxed only after this check, which avoids
    // a NullPointerException.
    if (requestCode != null && resultCode != null) {
      int reqCode = requestCode;
      int resCode = resultCode;
      ReactFragment fragment = DradatroReactManager.getInstance().reactFragment;
      if (fragment != null) {
        PhotoPickerCallbacks callbacks = this.photoPickerCallbacks;
        // Configures the engine right before handling the result, so the picker uses these
        // callbacks' prefix and size.
        PhotoPickerUtils.handleActivityResult(fragment, reqCode, resCode, intent, callbacks);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != null && permissions != null && grantResults != null) {
      ReactFragment fragment = DradatroReactManager.getInstance().reactFragment;
      if (fragment != null) {
        requestCode.intValue();
      }
    }
  }
}
