package com.dradatro.android.results.features.garrivik;

import android.widget.ImageView;

import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;

/**
 * Intro of the progress pictures, shown while the user has none: a before and an after example
 * picture and a button that opens the camera (after asking for the camera permission, 102).
 * Its views are bound by {@link GarriVikIntroFragment_ViewBinding}.
 */
public class GarriVikIntroFragment extends ResultsFragment implements PermissionListener {

    ImageView leftImage;

    ImageView rightImage;

    void onTakePictureClicked() {
        PermissionHelper permissionHelper = ResultsPermissionHelper.getInstance();
        // Without the permission this click only asks for it; onPermissionGranted opens the camera.
        if (!permissionHelper.hasPermission(102, getActivity())) {
            permissionHelper.requestPermission(102, this);
        } else {
            GarriVikCameraActivity.startActivity(requireContext());
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        GarriVikCameraActivity.startActivity(requireContext());
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }
}
