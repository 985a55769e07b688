/*
 * Shows one before and one after progress picture side by side as the View of an injected
 * presenter. The fragment forwards every click, permission result and list update to that
 * presenter, and the presenter calls back into the show and open methods. The picture list travels
 * from newInstance through the arguments bundle to onViewCreated. There it goes, together with the
 * fragment itself, into a GarriVikSideBySideModule from which the app component builds and injects
 * the presenter. The camera permission is requested with code 102 through a
 * FragmentPermissionRequester wrapping this fragment. Full-screen opening uses shared-element
 * transition pairs on API 22 and above.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.results.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.features.garrivik.GarriVikUpdatedListener;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.ui.components.imageview.RtImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the View for the side-by-side presenter. Updated lists arrive through
 * GarriVikUpdatedListener, and permission results through PermissionListener.
 */
public class GarriVikSideBySideFragment extends ResultsFragment implements GarriVikSideBySideContract.View, GarriVikUpdatedListener, PermissionListener {

    /**
     * newInstance stores the list under this key and onViewCreated reads it back, so both sides
     * must use the same constant.
     */
    private static final String ARG_PROGRESS_PICS = "garriVik";

    @Inject
    GarriVikSideBySideContract.Presenter presenter;

    @BindView(R.id.txtAfterDate)
    TextView txtAfterDate;

    @BindView(R.id.txtBeforeDate)
    TextView txtBeforeDate;

    @BindView(R.id.txtBeforeWeight)
    TextView txtBeforeWeight;

    @BindView(R.id.txtAfterWeight)
    TextView txtAfterWeight;

    @BindView(R.id.txtComparison)
    TextView txtComparison;

    @BindView(R.id.imgAfter)
    RtImageView imgAfter;

    @BindView(R.id.imgBefore)
    RtImageView imgBefore;

    @BindView(R.id.beforeInfoContainer)
    LinearLayout beforeInfoContainer;

    @BindView(R.id.afterInfoContainer)
    LinearLayout afterInfoContainer;

    @BindView(R.id.shareButton)
    FloatingActionButton shareButton;

    /**
     * The list is put into the arguments as a Serializable, so it is restored with the fragment's
     * arguments when the fragment is recreated; ArrayList is taken because it is Serializable.
     */
    public static GarriVikSideBySideFragment newInstance(ArrayList<ProgressPic.Row> garriVik) {
        GarriVikSideBySideFragment fragment = new GarriVikSideBySideFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_PROGRESS_PICS, garriVik);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays null when the fragment was not created through newInstance, and that null is
        // passed to the module unchanged.
        List<ProgressPic.Row> garriVik = null;
        // getArguments() returns null when no bundle was ever set, so it is checked before
        // containsKey.
        if (getArguments() != null && getArguments().containsKey(ARG_PROGRESS_PICS)) {
            // Unchecked cast that relies on newInstance having stored a list of rows under this
            // key.
            garriVik = (List<ProgressPic.Row>) getArguments().getSerializable(ARG_PROGRESS_PICS);
        }

        // onPermissionGranted reaches this fragment through the FragmentPermissionRequester it
        // requests with (the shared helper holds no listener list).

        if (presenter == null) {
            // The presenter == null check means the component is built and injected only once per
            // fragment instance, even when onViewCreated runs again for a newly created view of
            // the same fragment.
            ResultsApplication.getInstance().getAppComponent()
                    .createGarriVikSideBySideComponent(new GarriVikSideBySideModule(this, garriVik))
                    .inject(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // super runs first so the base fragment's handling is kept; the outcome is then handed to
        // the shared helper with the current root view and the request code.
        ResultsPermissionHelper.getInstance().handlePermissionResult(getView(), requestCode, false);
    }

    @Override
    public void onGarriVikUpdated(List<ProgressPic.Row> garriVik) {
        // The fragment keeps no copy of the list; the presenter holds and re-renders it.
        presenter.onGarriVikUpdated(garriVik);
    }

    @Override
    public void requestCameraPermission() {
        // The requester wraps this fragment so the result comes back to onPermissionGranted or
        // onPermissionDenied; the same code, 102, is given to the requester and to request.
        ResultsPermissionHelper.getInstance().request(new FragmentPermissionRequester(this, 102), 102);
    }

    @Override
    public void onPermissionGranted(int i) {
        // The request code is ignored, so any grant delivered here re-runs the presenter's camera
        // handling.
        presenter.onCameraClicked();
    }

    @Override
    public void onPermissionDenied(int i) {

    }

    @Override
    public void openCamera() {
        // Starts the camera from the host activity.
        GarriVikCameraActivity.launch(getActivity());
    }

    @Override
    public void openFullScreenAfterPic(String transitionImg, String transitionInfo, int viewPagerOffset) {
        openFullScreen(imgAfter, afterInfoContainer, transitionImg, transitionInfo, viewPagerOffset);
    }

    @Override
    public void openFullScreenBeforePic(String transitionImg, String transitionInfo, int viewPagerOffset) {
        openFullScreen(imgBefore, beforeInfoContainer, transitionImg, transitionInfo, viewPagerOffset);
    }

    /**
     * Opens the {@link ProgressPicFullScreenActivity}
     *
     * @param imageView       The ImageView - the picture itself (used for transition-names).
     * @param infoContainer   The LinearLayout - the info-container of the picture (used for transition-names).
     * @param transitionImg   The name of the transition of the ImageView.
     * @param transitionInfo  The name of the transition of the LinearLayout.
     * @param viewPagerOffset The current item.
     */
    private void openFullScreen(View imageView, View infoContainer, String transitionImg, String transitionInfo, int viewPagerOffset) {
        // Shared-element pairs are built only from LOLLIPOP_MR1 (API 22) on; older devices call
        // launch with null pairs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The names are set on the source views before launch so they match the strings
            // carried in the pairs below; both come from the same presenter-supplied arguments.
            ViewCompat.setTransitionName(imageView, transitionImg);
            ViewCompat.setTransitionName(infoContainer, transitionInfo);

            Pair<View, String> pairPic = Pair.create(imageView, transitionImg);
            Pair<View, String> pairInfo = Pair.create(infoContainer, transitionInfo);

            // The whole list from the presenter is passed along, and viewPagerOffset selects which
            // item of it the full-screen screen starts on.
            ProgressPicFullScreenActivity.launch(getActivity(), pairPic, pairInfo, presenter.getGarriVik(), viewPagerOffset, true);
        } else {
            ProgressPicFullScreenActivity.launch(getActivity(), null, null, presenter.getGarriVik(), viewPagerOffset, true);
        }
    }

    @Override
    public void showBeforeDate(String date) {
        txtBeforeDate.setText(date);
    }

    @Override
    public void showBeforeWeight(String weight) {
        // The view is made visible on every call, so an empty weight string leaves it shown with
        // no text.
        txtBeforeWeight.setVisibility(View.VISIBLE);
        txtBeforeWeight.setText(weight);
    }

    @Override
    public void showBeforePic(File imageFile) {
        Glide.with(getActivity())
                .load(imageFile)
                .into(imgBefore);
    }

    @Override
    public void showAfterDate(String date) {
        txtAfterDate.setText(date);
    }

    @Override
    public void showAfterWeight(String weight) {
        txtAfterWeight.setVisibility(View.VISIBLE);
        txtAfterWeight.setText(weight);
    }

    @Override
    public void showAfterPic(File imageFile) {
        // Turns cropping back on, undoing showEmptyStateForAfterPic, which turns it off and sets
        // crop type -1.
        imgAfter.setCroppingEnabled(true);
        imgAfter.setCropType(6);

        //after first picture was added
        if (!shareButton.isShown()) {
            shareButton.show();
        }

        Glide.with(getActivity())
                .load(imageFile)
                .into(imgAfter);
    }

    @Override
    public void showComparisonText(String info) {
        // null (the presenter's "no after picture") or an empty string hides the text.
        txtComparison.setVisibility((info != null && info.length() > 0) ? View.VISIBLE : View.GONE);
        // setText also runs when the view is hidden, so stale text from an earlier list is
        // replaced.
        txtComparison.setText(info);
    }

    @Override
    public void showEmptyStateForAfterPic() {
        // Nothing can be shared without an after picture; showAfterPic shows the button again.
        shareButton.setVisibility(View.GONE);

        imgAfter.setCroppingEnabled(false);
        imgAfter.setCropType(-1);
        // CENTER draws the add icon at its own size instead of scaling it to fill the image view.
        imgAfter.setScaleType(ImageView.ScaleType.CENTER);
        final Drawable drawable = DrawableUtil.getTintedDrawable(getActivity(), R.drawable.btn_add_empty_white, R.color.white_70);
        imgAfter.setImageDrawable(drawable);
    }

    @Override
    public void showShareDialog() {
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        new GarriVikShareDialogFragment().show(getChildFragmentManager(), "share_dialog");
    }

    /** The take-picture button (bound by the _ViewBinding): the camera opens once its permission (102) is held. */
    void onTakePictureButtonClicked() {
        // The presenter decides whether to open the camera or request the permission first.
        presenter.checkCameraPermission();
    }

    /**
     * The three click handlers below only delegate; the ViewBinding wires them to their views.
     */
    @OnClick(R.id.imgAfter)
    public void onAfterImageClicked() {
        presenter.onAfterPicClicked();
    }

    @OnClick(R.id.imgBefore)
    public void onBeforeImageClicked() {
        presenter.onBeforePicClicked();
    }

    @OnClick(R.id.shareButton)
    public void onShareClicked() {
        presenter.onShareClicked();
    }
}
