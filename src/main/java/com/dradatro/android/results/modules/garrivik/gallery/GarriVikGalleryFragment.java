/*
 * Shows the progress pictures in a RecyclerView and opens the full-screen viewer on a tapped item.
 * The list arrives through fragment arguments and is handed to a module during injection in
 * onViewCreated. The injected presenter then pushes it back through showProgressPictures, which
 * builds the adapter. Lifecycle calls are forwarded to the presenter, which tracks the tapped
 * position and any position reported later. From these, the exit shared-element callback remaps
 * the return transition to the row now current. Lists from onGarriVikUpdated take the same path
 * into a fresh adapter.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.modules.garrivik.GarriVikUpdatedListener;
import com.dradatro.android.results.modules.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.modules.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.ui.GridSpacingItemDecoration;
import com.dradatro.android.results.util.ItemClickSupport;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Displays a grid with two columns with the taken progress pics.
 */
public class GarriVikGalleryFragment extends ResultsFragment implements GarriVikGalleryContract.View, GarriVikUpdatedListener {

    /**
     * Bundle key under which newInstance stores the picture list and onViewCreated reads it back.
     */
    private static final String ARG_PROGRESS_PICS = "garriVik";

    @Inject
    GarriVikGalleryContract.Presenter presenter;

    @BindView(R.id.progress_pics_list)
    RecyclerView recyclerView;

    private ProgressPicGalleryAdapter garriVikGalleryAdapter;

    private SharedElementCallback sharedElemCallback;

    private final ItemClickSupport.OnItemClickListener onItemClickListener = new ItemClickSupport.OnItemClickListener() {
        @Override
        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            // Sets both the starting and the current position in the presenter to the tapped one
            // before launching. The exit callback therefore starts with nothing to remap.
            presenter.selectPosition(position);

            // From API 22 the launch carries the tapped cell's image and date views, paired with
            // their transition names, as shared elements, and installs the exit callback. On older
            // versions the viewer starts with null pairs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ActivityCompat.setExitSharedElementCallback(getActivity(), getSharedElemCallback());

                // Both helpers return null if v's holder is not a ProgressPictureViewHolder.
                RtImageView imageView = ProgressPicGalleryAdapter.findImageView(recyclerView, v);
                TextView dateView = ProgressPicGalleryAdapter.findTextView(recyclerView, v);

                @SuppressWarnings("unchecked")
                Pair<RtImageView, String> imagePair = Pair.create(imageView, ViewCompat.getTransitionName(imageView));
                @SuppressWarnings("unchecked")
                Pair<TextView, String> datePair = Pair.create(dateView, ViewCompat.getTransitionName(dateView));

                // This cast throws unless the adapter's list is an ArrayList at runtime, including
                // lists delivered through onGarriVikUpdated.
                ProgressPicFullScreenActivity.start(getActivity(), imagePair, datePair, (ArrayList<ProgressPic.Row>) garriVikGalleryAdapter.rows, position);
            } else {
                ProgressPicFullScreenActivity.start(getActivity(), null, null, (ArrayList<ProgressPic.Row>) garriVikGalleryAdapter.rows, position);
            }
        }
    };

    private SharedElementCallback getSharedElemCallback() {

        // The callback is created once and reused across clicks; onDestroy resets the field to
        // null.
        if (null == sharedElemCallback) {
            sharedElemCallback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    // Locate the ViewHolder for the current position.
                    int currentPosition = presenter.getCurrentPosition();

                    // Example: tapping position 2 sets both positions to 2. If the viewer then
                    // reports 5, current is 5 and starting is 2, so the names below are rebuilt
                    // for row 5. With no change, both stay 2 and the default mapping is kept.
                    if (currentPosition == presenter.getStartingPosition()) {
                        // no need to change
                        return;
                    }

                    // Names come from the same GarriVikUtil calls the adapter uses when binding
                    // (date string for the image, row key for the text), so they match the names
                    // on that row's views.
                    ProgressPic.Row pic = garriVikGalleryAdapter.rows.get(currentPosition);
                    String imageTransitionName = GarriVikUtil.getDateString(pic);
                    String textTransitionName = GarriVikUtil.getRowKey(pic);

                    ProgressPicGalleryAdapter.ProgressPictureViewHolder progressPictureViewHolder =
                            (ProgressPicGalleryAdapter.ProgressPictureViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);

                    // If the row's holder is not currently laid out, the default mapping is left
                    // unchanged.
                    if (progressPictureViewHolder == null) {
                        return;
                    }

                    RtImageView imageView = progressPictureViewHolder.image;
                    TextView dateView = progressPictureViewHolder.text;

                    // Replacing both the name list and the map makes the return transition target
                    // the current row's views instead of the originally tapped ones.
                    names.clear();
                    names.add(imageTransitionName);
                    names.add(textTransitionName);

                    sharedElements.clear();
                    sharedElements.put(imageTransitionName, imageView);
                    sharedElements.put(textTransitionName, dateView);
                }
            };
        }
        return sharedElemCallback;
    }

    /**
     * Creates a new instance.
     *
     * @param rows the rows of the taken progress pics
     * @return the newly created instance
     */
    public static GarriVikGalleryFragment newInstance(final ArrayList<ProgressPic.Row> rows) {
        final GarriVikGalleryFragment fragment = new GarriVikGalleryFragment();

        final Bundle args = new Bundle();
        // The list goes in as a Serializable ArrayList; onViewCreated reads it back as a List
        // under the same key.
        args.putSerializable(ARG_PROGRESS_PICS, rows);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void moveToPosition(int position) {
        // Called by the presenter with the position the viewer reported. Scrolling brings that row
        // into the list, where the exit callback looks up its holder.
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the exit callback on the activity, which otherwise still holds this fragment's
        // callback. Then stops the presenter, which unregisters it from EventBus.
        ActivityCompat.setExitSharedElementCallback(getActivity(), null);
        sharedElemCallback = null;
        presenter.stop();
    }

    @Override
    public void onGarriVikUpdated(List<ProgressPic.Row> garriVik) {
        presenter.updatePictures(garriVik);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Positions go into the bundle before super runs; onViewStateRestored later reads them
        // back.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration starts here and ends only in onDestroy, so position events are still
        // received while the fragment is stopped.
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays null when no arguments or no list were supplied, and that null is passed on to the
        // module.
        List<ProgressPic.Row> progressPictures = null;
        if (getArguments() != null && getArguments().containsKey(ARG_PROGRESS_PICS)) {
            @SuppressWarnings("unchecked")
            List<ProgressPic.Row> passedProgressPictures = (List<ProgressPic.Row>) getArguments().getSerializable(ARG_PROGRESS_PICS);
            progressPictures = passedProgressPictures;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DeviceUtil.dpToPx(getActivity(), 1f), true));
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        // The listener is assigned before injection; it reads presenter only when a click happens.
        itemClickSupport.onItemClickListener = onItemClickListener;

        // Injection builds the presenter, whose constructor calls showProgressPictures, so the
        // adapter is created during this call. It is attached only if recyclerView is already
        // bound.
        ResultsApplication.getInstance().getAppComponent()
                .plus(new GarriVikGalleryModule(this, progressPictures))
                .inject(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so the presenter is already injected. With a null bundle, the
        // positions are left as they are.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void showProgressPictures(List<ProgressPic.Row> garriVik) {
        // Each call replaces the previous adapter. The click listener and exit callback read rows
        // from whichever adapter is current.
        garriVikGalleryAdapter = new ProgressPicGalleryAdapter(getActivity(), garriVik);
        // When the view binding has been cleared, attaching is skipped, but the adapter field is
        // still replaced.
        if(recyclerView != null) {
            recyclerView.setAdapter(garriVikGalleryAdapter);
        }
    }


}
