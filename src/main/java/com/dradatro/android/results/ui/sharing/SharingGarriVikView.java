/*
 * Builds a shareable progress-picture card from one or two progress pictures. With only a before
 * row it shows that picture alone with its description; with an after row as well, it places both
 * side by side with date badges and a comparison text. The bound view fields are filled by
 * ButterKnife at the start of bind, so they are usable only after that call.
 */
package com.dradatro.android.results.ui.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.R;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.modules.garrivik.util.GarriVikUtil;

public class SharingGarriVikView extends BaseRenderView {

    @BindView(R.id.image_right)
    ImageView rightImage;
    @BindView(R.id.badge_text_after)
    TextView afterBadgeText;
    @BindView(R.id.image_left)
    ImageView leftImage;
    @BindView(R.id.badge_text_before)
    TextView beforeBadgeText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.rightImageContainer)
    ViewGroup rightSideContainer;
    @BindView(R.id.separator)
    View separator;
    /**
     * The before row is always decoded into the left image; a null afterRow selects the
     * single-picture layout.
     */
    ProgressPic.Row beforeRow;
    ProgressPic.Row afterRow;
    boolean showDetails;
    boolean showExtras;

    public SharingGarriVikView(DradatroBaseApplication dradatroBaseApplication, ProgressPic.Row beforeRow, ProgressPic.Row afterRow, boolean showDetails, boolean showExtras)
    {
        super(dradatroBaseApplication);
        this.beforeRow = beforeRow;
        this.afterRow = afterRow;
        this.showDetails = showDetails;
        this.showExtras = showExtras;
    }

    @Override
    public void bind(View b) {
        ButterKnife.bind(this);
        Context context = getContext();

        boolean singleImage = afterRow == null;

        // decodeFile reads the stored picture at full resolution, since no sampling options are
        // passed.
        Bitmap leftBitmap = BitmapFactory.decodeFile(GarriVikUtil.getPictureFile(beforeRow).getAbsolutePath());
        leftImage.setImageBitmap(leftBitmap);
        String progress;
        if(singleImage) {
            progress = GarriVikUtil.getProgressDescription(beforeRow, showDetails, showExtras);
            // In the single-picture case, GONE collapses the right side, the separator and the
            // before badge, so they take no space instead of leaving blank areas.
            rightSideContainer.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            beforeBadgeText.setVisibility(View.GONE);
        } else {
            Bitmap rightBitmap = BitmapFactory.decodeFile(GarriVikUtil.getPictureFile(afterRow).getAbsolutePath());
            rightImage.setImageBitmap(rightBitmap);
            beforeBadgeText.setText(GarriVikUtil.formatDate(beforeRow.takenAt, true));
            afterBadgeText.setText(GarriVikUtil.formatDate(afterRow.takenAt, true));

            // The trailing string is handed to getComparisonInfo as a resource-name prefix; how it
            // is used is decided in that method.
            progress = GarriVikUtil.getComparisonInfo(beforeRow, afterRow, showDetails, showExtras, "progress_pics_sharing_info_none_");
        }
        text.setText(progress);

        // inSampleSize 1 with inScaled false decodes the logo at its stored pixel size, without
        // scaling it for the screen density.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_results_logo, options);
        logo.setImageBitmap(logoBitmap);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.share_progress_picture_comparison;
    }
}
