/*
 * Binds a list of progress-picture rows to RecyclerView cells: each cell is inflated from one
 * layout, shows the row's capture date as text, and loads the row's image file into an image view.
 * Both views get transition names derived from the row, the same strings the side-by-side screen
 * passes when it opens a full-screen picture, so the views can be matched by name across screens.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.results.co.RtDispatchers;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.user2.UserServiceLocator;

import java.io.File;
import java.util.List;

public class ProgressPicGalleryAdapter extends RecyclerView.Adapter {
    /*
        Here we have a static view holder that stores the row view
        in onCreateViewHolder() android platform callback
        and obtains the item views to fill with data
        in onBindViewHolder() android platform callback
     */
    public static class ProgressPictureViewHolder extends RecyclerView.ViewHolder {

        public final RtImageView image;
        public final TextView text;

        public ProgressPictureViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.list_item_progress_picture_image);
            text = view.findViewById(R.id.list_item_progress_picture_text);
        }
    }

    /**
     * The list is held by reference, so a caller that changes it must notify the adapter itself;
     * getItemCount reads its size on every call.
     */
    public final List<ProgressPic.Row> items;

    public ProgressPicGalleryAdapter(List<ProgressPic.Row> items) {
        ProgressPicRepo progressPicRepo = new ProgressPicRepo(
                RtApplication.getInstance(),
                ProgressPicContentProviderManager.getInstance(RtApplication.getInstance()),
                RtDispatchers.INSTANCE.getIo(),
                UserServiceLocator.getUserRepo3()
        );
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates a ProgressPictureViewHolder for every
        // viewType.
        ProgressPictureViewHolder progressPictureViewHolder = ((ProgressPictureViewHolder) viewHolder);

        final ProgressPic.Row progressPic = items.get(position);

        // The label comes from the row's takenAt value unboxed to a long, with the formatter's
        // flag set to true for every cell.
        progressPictureViewHolder.text.setText(
                GarriVikUtil.formatDate(progressPic.takenAt.longValue(), true)
        );

        File picture = ProgressPicRepo.Companion.getFileForRow(progressPic);

        RtImageView imageView = progressPictureViewHolder.image;

        // The image is named by takenAt as text and the label by the row key, matching the two
        // strings GarriVikSideBySidePresenter passes to openFullScreenBeforePic and
        // openFullScreenAfterPic.
        ViewCompat.setTransitionName(imageView, String.valueOf(progressPic.takenAt));
        ViewCompat.setTransitionName(progressPictureViewHolder.text, GarriVikUtil.buildRowKey(progressPic));

        // A new builder is made on every bind from the image view's context and this row's file,
        // then loadImageChecked loads it into that view.
        ImageBuilder imageBuilder = ImageBuilder.Companion.create(imageView.getContext());
        imageBuilder.setFile(picture);
        RtImageLoader.loadImageChecked(imageBuilder).into(imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; attaching it here
        // as well would fail.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_progress_picture, parent, false);

        return new ProgressPictureViewHolder(view);
    }
}
