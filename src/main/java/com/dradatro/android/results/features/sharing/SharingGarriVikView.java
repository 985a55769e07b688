/*
 * Renders one or two progress pictures with date badges and an info line into a view for sharing.
 * The constructor only stores the rows and the show flags. bind fills the layout given by
 * getLayoutResId. A null beforePic selects a single-picture layout with a date plus optional
 * weight and fat. Otherwise both pictures are shown with a summary built by GarriVikUtil.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.formatter.HeightWeightFormatter;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil;
import com.dradatro.android.results.lite.R;

@Instrumented
public class SharingGarriVikView extends BaseRenderView {

    public final boolean showWeight;
    public final boolean showFat;
    /**
     * Always dereferenced in bind, so it must not be null. beforePic may be null.
     */
    public final ProgressPic.Row afterPic;
    public final ProgressPic.Row beforePic;
    public ImageView afterImage;
    public TextView afterBadgeText;
    public ImageView beforeImage;
    public TextView beforeBadgeText;
    public TextView infoText;
    public View imageSeparator;

    public SharingGarriVikView(DradatroBaseApplication application, ProgressPic.Row afterPic, ProgressPic.Row beforePic, boolean showWeight, boolean showFat) {
        super(application);

        this.afterPic = afterPic;
        this.beforePic = beforePic;
        this.showWeight = showWeight;
        this.showFat = showFat;
    }

    @Override
    public final void prepareView() {
    }

    @Override
    public void bind(View view) {
        afterImage = view.findViewById(R.id.layoutSharingGarriVikViewAfterImage);
        afterBadgeText = view.findViewById(R.id.layoutSharingGarriVikViewAfterBadgeText);
        beforeImage = view.findViewById(R.id.layoutSharingGarriVikViewBeforeImage);
        beforeBadgeText = view.findViewById(R.id.layoutSharingGarriVikViewBeforeBadgeText);
        infoText = view.findViewById(R.id.layoutSharingGarriVikViewText);
        final ImageView imageView = view.findViewById(R.id.layoutSharingGarriVikViewLogo);
        imageSeparator = view.findViewById(R.id.layoutSharingGarriVikViewImageSeparator);
        // True when there is no beforePic, which selects the single-picture layout.
        boolean useAfterImage = beforePic == null;
        // The view named beforeImage always shows afterPic's file. The file is decoded on the
        // thread that calls bind.
        beforeImage.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(ProgressPicRepo.Companion.getFileForRow(afterPic).getAbsolutePath()));
        String string;
        if (useAfterImage) {
            Context instance = DradatroBaseApplication.getInstance();
            // Passing flags 0 lets DateUtils choose its default date format.
            String formatDateTime = DateUtils.formatDateTime(instance, afterPic.takenAt, 0);
            string = formatDateTime;
            // With both flags set, the weight-and-fat string is used. A single flag uses its own
            // string, and neither leaves only the date. The flags in use need a non-null
            // userWeight or userBodyFat, which are unboxed with floatValue.
            if (showWeight && showFat) {
                string = instance.getString(
                        R.string.progress_pics_single_image_info_weight_fat,
                        GarriVikUtil.formatWeight(afterPic.userWeight.floatValue(), false),
                        HeightWeightFormatter.formatPercent(
                                afterPic.userBodyFat.floatValue(),
                                DradatroBaseApplication.getInstance(),
                                false
                        ),
                        formatDateTime
                );
            } else if (showWeight) {
                Object[] objArr = new Object[2];
                objArr[0] = GarriVikUtil.formatWeight(afterPic.userWeight.floatValue(), false);
                objArr[1] = formatDateTime;
                string = instance.getString(R.string.progress_pics_single_image_info_weight, objArr);
            } else if (showFat) {
                Object[] objArr = new Object[2];
                objArr[0] = HeightWeightFormatter.formatPercent(
                        afterPic.userBodyFat.floatValue(),
                        DradatroBaseApplication.getInstance(),
                        false
                );
                objArr[1] = formatDateTime;
                string = instance.getString(R.string.progress_pics_single_image_info_fat, objArr);
            }
            // Only one picture is shown, so the second image, the separator and beforeBadgeText
            // are hidden. afterBadgeText is left untouched.
            afterImage.setVisibility(View.GONE);
            imageSeparator.setVisibility(View.GONE);
            beforeBadgeText.setVisibility(View.GONE);
        } else {
            // When beforePic exists, afterImage shows beforePic's file.
            afterImage.setImageBitmap(BitmapFactoryInstrumentation.decodeFile(ProgressPicRepo.Companion
                    .getFileForRow(beforePic).getAbsolutePath()));
            // The badges follow the images: beforeBadgeText carries afterPic's date and
            // afterBadgeText carries beforePic's date.
            beforeBadgeText.setText(GarriVikUtil.formatDate(afterPic.takenAt.longValue(), true));
            afterBadgeText.setText(GarriVikUtil.formatDate(beforePic.takenAt.longValue(), true));
            // The summary is built from both rows and the two flags, with this key prefix passed
            // through to GarriVikUtil.
            string = GarriVikUtil.formatProgressSummary(
                    afterPic,
                    beforePic,
                    showWeight,
                    showFat,
                    "progress_pics_sharing_info_none_"
            );
        }
        infoText.setText(string);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_sharing_progress_pics_view;
    }
}
