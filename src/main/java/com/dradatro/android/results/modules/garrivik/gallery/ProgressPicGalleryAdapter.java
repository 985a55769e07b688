/*
 * Backs the gallery grid with one cell per picture row. Each cell shows the formatted capture date
 * and the picture file from app storage, loaded through Glide. Every cell's image and date views
 * get transition names derived from the row, and the fragment's shared-element code derives the
 * same names. Two static helpers map a clicked child view back to those views.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.modules.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.ui.components.imageview.RtImageView;

import java.io.File;
import java.util.List;

public class ProgressPicGalleryAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Kept by reference, not copied. The fragment reads it when launching the viewer and in the
     * exit callback.
     */
    final List<ProgressPic.Row> rows;

    @SuppressWarnings("WeakerAccess")
    public static class ProgressPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public RtImageView image;

        @BindView(R.id.text)
        public TextView text;

        public ProgressPictureViewHolder(View view) {
            super(view);
            // Fills image and text through ButterKnife; a missing id throws when the holder is
            // created.
            ButterKnife.bind(this, view);
        }
    }

    public ProgressPicGalleryAdapter(FragmentActivity activity, List<ProgressPic.Row> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Nullable
    public static RtImageView findImageView(RecyclerView recyclerView, View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder instanceof ProgressPictureViewHolder) {
            return ((ProgressPictureViewHolder) holder).image;
        }
        return null;
    }

    @Nullable
    public static TextView findTextView(RecyclerView recyclerView, View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder instanceof ProgressPictureViewHolder) {
            return ((ProgressPictureViewHolder) holder).text;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        ProgressPictureViewHolder vh = (ProgressPictureViewHolder) viewHolder;

        ProgressPic.Row progressPic = rows.get(position);
        vh.text.setText(GarriVikUtil.formatDate(progressPic.takenAt, true));


        // The path from FileUtil is appended to the absolute files directory as a plain string,
        // with no separator inserted.
        File progPic = new File(activity.getFilesDir().getAbsoluteFile() + FileUtil.getProgressPicPath(activity, progressPic.takenAt, false));

        // Names are set on every bind because holders are recycled across rows. The image takes
        // the date string and the text takes the row key, the same pairing the exit callback uses.
        ViewCompat.setTransitionName(vh.image, GarriVikUtil.getDateString(progressPic));
        ViewCompat.setTransitionName(vh.text, GarriVikUtil.getRowKey(progressPic));

        ((DrawableTypeRequest) Glide.with(activity)
                .ˋ(File.class)
                .ˎ(progPic))

                .ˏ(R.color.grey_light)
                .into(vh.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView attaches
        // the view itself. viewType is ignored since only one cell type exists.
        View view = LayoutInflater.from(parent.getContext()).inflate(2130968885, parent, false);
        return new ProgressPictureViewHolder(view);
    }

}
