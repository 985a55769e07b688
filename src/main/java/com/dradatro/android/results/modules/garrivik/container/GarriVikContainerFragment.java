/*
 * Hosts the progress-picture screens as child fragments and hands every decision to an injected
 * presenter. The fragment forwards lifecycle and saved-state calls, menu selections and camera
 * permission results to the presenter. The presenter calls back through the View methods to swap
 * children, refresh the menu or launch the camera activity. A layout that has the optional left
 * container counts as the tablet view, and a side-by-side pane can be placed there. The camera
 * path runs through the shared permission helper: when a permission is missing, a request is made,
 * and a grant arrives through onPermissionGranted.
 */
package com.dradatro.android.results.modules.garrivik.container;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.react.R;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.results.AppComponent;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.modules.garrivik.GarriVikIntroFragment;
import com.dradatro.android.results.modules.garrivik.GarriVikUpdatedListener;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryFragment;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideFragment;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class GarriVikContainerFragment extends ResultsFragment implements PermissionListener, GarriVikContainerContract.View {
    /**
     * Set in onCreateOptionsMenu and read in onPrepareOptionsMenu, so the menu must be created
     * before it is prepared.
     */
    private MenuItem cameraMenuItem;
    @Nullable
    @BindView(2132017889)
    ViewGroup leftContainer;
    @Inject
    GarriVikContainerContract.Presenter presenter;
    private MenuItem switchViewMenuItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers with the shared permission helper so that grant and denial callbacks reach
        // this fragment.
        ResultsPermissionHelper.getInstance().addListener(this);
        // Without this call the fragment's menu callbacks are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.presenter.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2132082699, menu);
        this.cameraMenuItem = menu.findItem(2132018833);
        this.cameraMenuItem.setIcon(tintDrawableWhite(com.dradatro.android.ui.R.drawable.ic_camera));
        this.switchViewMenuItem = menu.findItem(2132018839);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Mode 1 counts as the intro: both items are hidden and the switch icon is left as it is;
        // the switch item is also hidden in the tablet layout.
        boolean isIntro = this.presenter.isModeActive(1);
        this.cameraMenuItem.setVisible(!isIntro);
        this.switchViewMenuItem.setVisible(!isIntro && !isTabletView());
        if (!isIntro) {
            Drawable icon;
            if (this.presenter.isModeActive(4)) {
                icon = tintDrawableWhite(com.dradatro.android.ui.R.drawable.ic_side_by_side);
            } else {
                icon = tintDrawableWhite(com.dradatro.android.ui.R.drawable.ic_tags);
            }
            this.switchViewMenuItem.setIcon(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2132018833: {
                // Ask for the camera permissions first if they are missing
                PermissionHelper permissionHelper = ResultsPermissionHelper.getInstance();
                // Checks the permission set the helper keeps under request code 102; the same code
                // tags the request so that its result can be matched.
                if (!PermissionHelper.hasPermissions(getActivity(), permissionHelper.permissions.get(Integer.valueOf(102)))) {
                    permissionHelper.requestPermissions(new FragmentPermissionRequester(this, 102), 102);
                } else {
                    // When the permissions are already held, the presenter is told directly;
                    // otherwise it is reached later through onPermissionGranted.
                    this.presenter.onCameraRequested();
                }
                return true;
            }
            case 2132018839:
                this.presenter.toggleView();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        // Makes the activity rebuild the menu, which runs onPrepareOptionsMenu again with the
        // presenter's current mode.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Replaces whatever child sits in the main container. commitAllowingStateLoss lets this
        // run even after state was saved, but then the change is lost if the fragment is restored
        // from that state.
        transaction.replace(2132017888, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showGalleryFragment(ArrayList<ProgressPic.Row> garriVik) {
        showFragment(GarriVikGalleryFragment.newInstance(garriVik));
    }

    @Override
    public void showSideBySideLandscape(ArrayList<ProgressPic.Row> garriVikRows) {
        GarriVikSideBySideFragment sideBySideFragment = GarriVikSideBySideFragment.newInstance(garriVikRows);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Targets the same id as leftContainer, so the pane only has a place to go in the tablet
        // layout; a plain commit throws if it runs after state was saved.
        transaction.replace(2132017889, sideBySideFragment);
        transaction.commit();
    }

    @Override
    public void showComparisonFragment(ArrayList<ProgressPic.Row> garriVikRows) {
        showFragment(GarriVikSideBySideFragment.newInstance(garriVikRows));
    }

    @Override
    public void showIntroFragment() {
        showFragment(new GarriVikIntroFragment());
    }

    @Override
    public void setLeftContainerVisibility(int visibility) {
        // Only valid in the tablet layout, because leftContainer is null otherwise.
        this.leftContainer.setVisibility(visibility);
    }

    @Override
    protected void injectDependencies(AppComponent component) {
        // Builds a subcomponent with this fragment as the View and injects the presenter field.
        component.plus(new GarriVikContainerModule(this)).inject(this);
    }

    @Override
    public boolean isTabletView() {
        return this.leftContainer != null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Hands the result to the shared helper together with this fragment's root view.
        ResultsPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, getView(), false);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Reacts the same way to every granted request code.
        this.presenter.onCameraRequested();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void openCamera() {
        GarriVikCameraActivity.launch(getActivity());
    }

    @NonNull
    private Drawable tintDrawableWhite(@DrawableRes int drawableResId) {
        return DrawableUtil.getTintedDrawable(getContext(), drawableResId, com.dradatro.android.ui.R.color.white);
    }

    @Override
    public void showUpdatedGarriVik(ArrayList<ProgressPic.Row> garriVik) {
        // Every child fragment, in either container, that implements GarriVikUpdatedListener
        // gets the new list; other children are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof GarriVikUpdatedListener) {
                ((GarriVikUpdatedListener) fragment).onGarriVikUpdated(garriVik);
            }
        }
    }
}
