/*
 * Lets the user pick a photo, shows it in a CropView and crops it into a new file in the app
 * storage directory. On first creation it opens the picker. If the manifest declares the camera
 * permission, it asks for that permission first. The photo chosen through AddPhotoHelper comes
 * back in onActivityResult and is loaded into the crop view. The helper's state is saved in
 * onSaveInstanceState, restored in onCreate and used in onActivityCreated to reload the photo
 * after recreation. A host activity that implements CropStateListener hears every status change,
 * and getCroppedFile is the call that writes the final image.
 */
package com.dradatro.android.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.layout.CropView;
import com.dradatro.android.common.util.AddPhotoHelper;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;

import java.io.File;

public class ChangeAvatarFragment extends Fragment implements View.OnClickListener, PermissionListener {

    /**
     * Listener interface a class should implement if it wants to be informed about changes of the state of
     * the {@code ChangeAvatarFragment}.
     */
    public interface CropStateListener {
        /**
         * Called whenever the fragment changes its crop state
         * @param cropping true whenever the fragment is cropping an image or loading the image from a gallery
         *                 otherwise false
         */
        void onCropStateChanged(boolean cropping);
    }

    private static final String TAG = "ChangeAvatarFragment";
    /**
     * Set in onCreateView; getCroppedFile checks it for null, so a call made before the view
     * exists returns null.
     */
    private CropView cropView;
    private View loadingLayout;
    /**
     * Target of the crop, created in onCreate as avatar.jpg_ followed by the current time in
     * milliseconds, so each new fragment instance writes to its own file name.
     */
    private File imageFile;
    private TextView statusLabel;

    private CropStateListener cropStateListener;

    private AddPhotoHelper addPhotoHelper = new AddPhotoHelper("avatar");

    public static ChangeAvatarFragment newInstance() {
        return new ChangeAvatarFragment();
    }

    /**
     * The first argument picks the layout: true hides loadingLayout and false shows it. A msgResId
     * of 0 keeps the label's current text. The listener gets the same flag, so callers that pass
     * loadImage's result forward it unchanged.
     */
    private void updateStatus(boolean isLoading, int msgResId) {
        this.loadingLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (msgResId != 0) statusLabel.setText(msgResId);

        if (cropStateListener != null) {
            cropStateListener.onCropStateChanged(isLoading);
        }
    }

    private void pickImage() {
        // request the camera permission first (request code 13) if it is declared but not granted yet
        if (PermissionHelper.isPermissionDeclared(getActivity(), "android.permission.CAMERA") && !PermissionHelper
                .getInstance().hasPermission(getActivity(), 13)) {
            PermissionHelper.getInstance().requestPermission(this, 13, false);
        } else {
            // Reached when the permission is not declared or is already granted;
            // onPermissionGranted calls pickImage again, which then takes this branch.
            addPhotoHelper.addPhoto(this);
        }
    }

    /**
     * Returns the currently selected image as file or null if no photo was selected, the crop was
     * not applied yet or an error occurred on cropping
     * @return croppedFile or null
     */
    public File getCroppedFile() {
        File croppedFile = null;

        // While detached, or before onCreateView, this returns null without touching the status.
        if (isAdded() && cropView != null) {
            //crop the image if we have one
            if (cropView.cropToFile(imageFile) && imageFile.exists()) {
                croppedFile = imageFile;
            } else {
                // Covers both a failed crop and a file that is missing afterwards; the error text
                // is set and null is returned.
                updateStatus(false, R.string.error_image_crop);
            }
        }

        return croppedFile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means first creation, so the picker opens only once; after recreation the
        // photo restored in onCreate is reloaded instead of asking again. cropView already exists
        // because onCreateView runs before onActivityCreated.
        if (savedInstanceState == null) {
            pickImage();
        } else if (addPhotoHelper.getSelectedPhoto() != null) {
            try {
                // loadImage's boolean result drives the layout; the too-small text is set in both
                // cases.
                updateStatus(cropView.loadImage(addPhotoHelper.getSelectedPhoto()), R.string.selected_image_too_small);
            } catch (Exception e) {
                updateStatus(false, R.string.error_image_load);
                Log.d(TAG, "Failed to load photo", e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the helper records the picked photo before getSelectedPhoto is read
        // below.
        addPhotoHelper.onActivityResult(getActivity().getApplicationContext(), requestCode, resultCode, data);

        // Only results with request code 1337 are handled here; other codes reach only the helper.
        if (requestCode == 1337) {
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled or failed pick closes the whole host activity, not just this
                // fragment.
                updateStatus(false, R.string.no_image_selected);

                //finish the instance if no image was selected
                getActivity().finish();
            } else {
                try {
                    updateStatus(cropView.loadImage(addPhotoHelper.getSelectedPhoto()), R.string.selected_image_too_small);
                } catch (Exception e) {
                    updateStatus(false, R.string.error_image_load);
                    Log.d(TAG, "Failed to load photo", e);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Left null when the activity does not implement the interface, and updateStatus then
        // skips the callback.
        if (activity instanceof CropStateListener) {
            this.cropStateListener = (CropStateListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_change_avatar_choose_image_btn) {
            pickImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = "avatar.jpg_" + System.currentTimeMillis();
        // getActivity is available here because onAttach has already run.
        imageFile = new File(FileUtil.getStorageDirectory(getActivity()), fileName);

        if (savedInstanceState != null) {
            addPhotoHelper.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View v = inflater.inflate(R.layout.fragment_change_avatar, null);
        v.findViewById(R.id.fragment_change_avatar_choose_image_btn).setOnClickListener(this);
        cropView = (CropView) v.findViewById(R.id.cropview);
        loadingLayout = v.findViewById(R.id.fragment_change_avatar_ll);
        statusLabel = (TextView) v.findViewById(R.id.fragment_change_avatar_status_label);
        // Hidden until the first updateStatus call decides what to show.
        loadingLayout.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Falls back to a picker path without the camera, so the user can still choose an image.
        addPhotoHelper.addPhotoWithoutCamera(this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Re-enters pickImage, which now finds the permission granted and opens the picker.
        pickImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and the activity's root content view to PermissionHelper.
        PermissionHelper.getInstance().handleRequestPermissionsResult(requestCode, getActivity().findViewById(android.R.id.content), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment can restore the chosen photo in onCreate and reload it in
        // onActivityCreated.
        addPhotoHelper.saveInstanceState(outState);
    }
}
