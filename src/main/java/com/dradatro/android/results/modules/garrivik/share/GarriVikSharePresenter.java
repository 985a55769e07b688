/*
 * Reads weight and body-fat values from stored progress pictures and offers them as share switches
 * on the dialog. It then renders the chosen pictures into an image and starts a share intent with
 * it. setupSwitches loads either the one picture whose id the view reports or the before and after
 * pictures, and keeps them in fields. shareGarriVik renders from those fields, so the two calls
 * must come in that order. A single picture shares its own values, while a pair shares the
 * after-minus-before difference.
 */
package com.dradatro.android.results.modules.garrivik.share;

import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.sharing.shares.Share;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.sharing.util.SharingUtil;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.garriVik.ProgressPicContentProviderManager;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.sharing.SharingGarriVikView;

import javax.inject.Inject;

/**
 * Holds the loaded pictures between setupSwitches and shareGarriVik. secondPic is null in
 * single-picture mode.
 */
public class GarriVikSharePresenter implements GarriVikShareContract.Presenter {
    ProgressPic.Row firstPic;
    ProgressPic.Row secondPic;
    final GarriVikShareContract.View view;

    @Inject
    public GarriVikSharePresenter(GarriVikShareContract.View view) {
        this.view = view;
    }

    @Override
    public final void setupSwitches(boolean singlePic) {
        // Both values stay null unless the checks below find usable numbers; the view receives
        // null as "nothing to share".
        Float weightToShare = null;
        Float bodyFatToShare = null;
        ProgressPicContentProviderManager progressPicContentProviderManager = ProgressPicContentProviderManager.getInstance(ResultsApplication.getInstance());
        if (singlePic) {
            this.firstPic = progressPicContentProviderManager.getProgressPicById(this.view.getProgressPicId());
            this.secondPic = null;
            // Zero counts as no value, so a stored weight of 0 reaches the view as null, just like
            // a missing weight or a missing picture.
            weightToShare = this.firstPic != null && this.firstPic.userWeight != null && this.firstPic.userWeight.floatValue() != 0.0f ? this.firstPic.userWeight : null;
            bodyFatToShare = this.firstPic != null && this.firstPic.userBodyFat != null && this.firstPic.userBodyFat.floatValue() != 0.0f ? this.firstPic.userBodyFat : null;
        } else {
            // Pair mode expects both the before and the after picture to exist, since their fields
            // are read directly below.
            this.firstPic = progressPicContentProviderManager.getBeforeProgressPic();
            this.secondPic = progressPicContentProviderManager.getAfterProgressPic();
            if (this.firstPic.userWeight != null && this.firstPic.userWeight.floatValue() != 0.0f && this.secondPic.userWeight != null && this.secondPic.userWeight.floatValue() != 0.0f) {
                // The change is after minus before. For example, 80.0 before and 75.5 after gives
                // -4.5. Both readings must be non-null and non-zero, or the switch gets null.
                weightToShare = Float.valueOf(this.secondPic.userWeight.floatValue() - this.firstPic.userWeight.floatValue());
            }
            if (this.firstPic.userBodyFat != null && this.firstPic.userBodyFat.floatValue() != 0.0f && this.secondPic.userBodyFat != null && this.secondPic.userBodyFat.floatValue() != 0.0f) {
                // Same rule as for weight. For example, 22.0 before and 19.5 after gives -2.5.
                bodyFatToShare = Float.valueOf(this.secondPic.userBodyFat.floatValue() - this.firstPic.userBodyFat.floatValue());
            }
        }
        // The switch is enabled only in pair mode. The two string resources and the setting that
        // backs the switch state are passed on unchanged, and true marks this call as the weight
        // switch.
        this.view.setupSwitch(weightToShare, !singlePic, 2131428226, 2131428227, ResultsSettings.getInstance().weightSetting, true);
        this.view.setupSwitch(bodyFatToShare, !singlePic, 2131428224, 2131428225, ResultsSettings.getInstance().bodyFatSetting, false);
    }

    @Override
    public final void shareGarriVik(final ShareApp shareApp, boolean shareWeight, boolean shareBodyFat) {
        // With no first picture loaded, as before setupSwitches or when the id lookup found
        // nothing, sharing does nothing.
        if (this.firstPic != null) {
            final DradatroBaseApplication instance = ResultsApplication.getInstance();
            // A null secondPic is how setupSwitches marks single-picture mode. It is captured here
            // because the callback needs it to pick the share type.
            final boolean isSinglePic = this.secondPic == null;
            SharingGarriVikView sharingGarriVikView = new SharingGarriVikView(instance, this.firstPic, this.secondPic, shareWeight, shareBodyFat);
            // Once the image is rendered, open the chosen share app with it
            SharingGarriVikView.GetBitmapTask getBitmapTask = sharingGarriVikView.new GetBitmapTask(sharingGarriVikView, instance.getResources().getDimensionPixelSize(2131558830), instance.getResources().getDimensionPixelSize(2131558829), uri -> {
                SharingOptions sharingOptions = new SharingOptions();
                sharingOptions.hasImage = true;
                sharingOptions.imageUri = uri.toString();
                Share share = new Share();
                // This yields "instant.progress_pic_single" or
                // "instant.progress_pic_side_by_side".
                StringBuilder stringBuilder = new StringBuilder("instant.");
                stringBuilder.append(isSinglePic ? "progress_pic_single" : "progress_pic_side_by_side");
                share.shareType = stringBuilder.toString();
                instance.startActivity(SharingUtil.createShareIntent(instance, "", shareApp, share, sharingOptions));
                // The dialog closes only after the share activity has been started, so it stays
                // open until rendering finishes.
                this.view.dismiss();
            });
            // Starts the task by sending message 0 to its handler. The callback above receives the
            // rendered image's uri.
            getBitmapTask.handler.sendEmptyMessage(0);
        }
    }
}
