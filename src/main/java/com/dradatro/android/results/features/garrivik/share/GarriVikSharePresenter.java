/*
 * Prepares and sends a shared image of progress pictures. updateSwitches loads either the one
 * picture with id rowId (fullscreen) or the current user's before and after pictures (side by
 * side), stores them in beforeRow and afterRow, and sets up the weight and body-fat switches with
 * a value or null. onShareAppClicked then renders those rows with the stored switch settings into
 * a bitmap handed to a RemoteConfigVerifier, and shareProgressPic sends a given image URI to the
 * chosen app and dismisses the view. updateSwitches must run before onShareAppClicked, or nothing
 * is shared.
 */
package com.dradatro.android.results.features.garrivik.share;

import app.callbacks.RemoteConfigVerifier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.contentProvider.CursorHelper;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.ui.activities.base.DradatroBehaviourLifeCycleHelper;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.sharing.SharingGarriVikView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.user2.UserRepo;

public class GarriVikSharePresenter extends GarriVikShareContract.Presenter {

    public final UserRepo userRepo;

    /**
     * Unboxed in the fullscreen query; because that happens inside the try, a null rowId just
     * leaves no row.
     */
    public Long rowId = -1L;

    /**
     * In fullscreen mode only beforeRow is filled and afterRow is null; side by side fills both.
     */
    public ProgressPic.Row beforeRow;
    public ProgressPic.Row afterRow;

    public GarriVikSharePresenter(UserRepo userRepo) {
        this.userRepo = userRepo;
    }

    public void updateSwitches(boolean fullscreen) {
        // fullscreen shows the values of a single picture,
        // side by side shows the change between the before and after picture
        ProgressPicContentProviderManager progressPicContentProviderManager = ProgressPicContentProviderManager.getInstance(DradatroBaseApplication.getInstance());
        if (fullscreen) {
            ProgressPic.Row row;
            try {
                // Any failure while querying or parsing is caught below and treated as no row, so
                // the switches then show without a value.
                Cursor cursor = progressPicContentProviderManager.contentResolver.query(
                        ProgressPicFacade.CONTENT_URI_PROGRESS_PIC, ProgressPic.Table.columnNames, "_id=?",
                        new String[]{String.valueOf((long) rowId)}, null);
                if (cursor == null) {
                    row = null;
                } else {
                    // Only the first matching row is read.
                    row = cursor.moveToNext() ? ProgressPic.Row.fromCursor(cursor) : null;
                    try {
                        // A failure on close is ignored so a row already read is still used.
                        CursorHelper.closeCursor(cursor);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                row = null;
            }
            beforeRow = row;
            afterRow = null;

            Float weightChange = null;
            Float bodyFatChange = null;

            // A missing or zero value counts as absent: userWeight 0.0 leaves weightChange null,
            // while 80.5 passes through unchanged as the picture's own value.
            if (beforeRow != null && isNonZero(beforeRow.userWeight)) {
                weightChange = beforeRow.userWeight;
            }

            if (beforeRow != null && isNonZero(beforeRow.userBodyFat)) {
                bodyFatChange = beforeRow.userBodyFat;
            }

            // Within this branch !fullscreen is false; the final argument is true for the weight
            // switch and false for the body-fat one.
            view.setupSwitch(weightChange, !fullscreen, R.string.progress_pics_sharing_include_weight_change,
                    R.string.progress_pics_sharing_include_weight_change_with_value,
                    ResultsSettings.getAppSettings().lastProgressPicSharingWeightEnabled, true);

            view.setupSwitch(bodyFatChange, !fullscreen, R.string.progress_pics_sharing_include_body_fat_change,
                    R.string.progress_pics_sharing_include_body_fat_change_with_value,
                    ResultsSettings.getAppSettings().lastProgressPicSharingBodyFatEnabled, false);
        } else {
            // Both rows are found with the current user id; a change needs both sides non-zero, so
            // a before weight of 82.0 and an after weight of 79.5 give -2.5, while a before weight
            // of 0 leaves it null.
            beforeRow = progressPicContentProviderManager.findBeforePicture(userRepo.userId.invoke());
            afterRow = progressPicContentProviderManager.findAfterPicture(userRepo.userId.invoke());

            Float weightChange = null;
            Float bodyFatChange = null;

            if (isNonZero(beforeRow.userWeight) && isNonZero(afterRow.userWeight)) {
                weightChange = afterRow.userWeight - beforeRow.userWeight;
            }

            if (isNonZero(beforeRow.userBodyFat) && isNonZero(afterRow.userBodyFat)) {
                bodyFatChange = afterRow.userBodyFat - beforeRow.userBodyFat;
            }

            view.setupSwitch(weightChange, !fullscreen, R.string.progress_pics_sharing_include_weight_change,
                    R.string.progress_pics_sharing_include_weight_change_with_value,
                    ResultsSettings.getAppSettings().lastProgressPicSharingWeightEnabled, true);

            view.setupSwitch(bodyFatChange, !fullscreen, R.string.progress_pics_sharing_include_body_fat_change,
                    R.string.progress_pics_sharing_include_body_fat_change_with_value,
                    ResultsSettings.getAppSettings().lastProgressPicSharingBodyFatEnabled, false);

        }
    }

    /**
     * Renders the before/after picture (with the weight and body fat changes the switches ask for)
     * into a PNG and shares it with the app; without a picture there is nothing to share.
     */
    public void onShareAppClicked(ShareApp shareApp) {
        // beforeRow stays null until updateSwitches finds a picture, so a click before that does
        // nothing.
        if (beforeRow == null) {
            return;
        }
        DradatroBaseApplication application = DradatroBaseApplication.getInstance();
        // The include flags are read from the stored settings at click time, not from the values
        // handed to setupSwitch.
        new SharingGarriVikView(application, beforeRow, afterRow,
                ResultsSettings.getAppSettings().lastProgressPicSharingWeightEnabled.get(),
                ResultsSettings.getAppSettings().lastProgressPicSharingBodyFatEnabled.get())
                .renderBitmap(application.getResources().getDimensionPixelSize(R.dimen.sharing_progress_pics_image_width),
                        application.getResources().getDimensionPixelSize(R.dimen.sharing_progress_pics_image_height),
                        new RemoteConfigVerifier(this, application, shareApp));
    }

    /**
     * Accepts null so nullable row fields can be passed directly; null and exactly 0.0 both count
     * as zero.
     */
    public static boolean isNonZero(Float value) {
        return value != null && value != 0.0f;
    }

    @Override
    public void destroy() {
    }

    /**
     * Static, taking the presenter as me only to dismiss its view once the share activity has been
     * started.
     */
    public static void shareProgressPic(GarriVikSharePresenter me, Context context, ShareApp shareApp, Uri uri) {
        String packageName = shareApp.packageName;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        // Stores a usage score under a per-package key as base priority plus 10, so basePriority 5
        // stores 15; it overwrites rather than adds, and commit writes synchronously.
        editor.putInt("ShareAppUsage." + shareApp.packageName,
                shareApp.basePriority.intValue() + 10);
        editor.commit();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ProjectConfiguration.getInstance().getAppname(context));

        // cache-busting query parameter, skipped for WhatsApp
        if (!packageName.contains("whatsapp")) {
            uri = uri.buildUpon().appendQueryParameter("updatedAt", String.valueOf(System.currentTimeMillis())).build();
        }

        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Read access to the URI is given twice: by the intent flag and by an explicit grant to
        // the target package.
        shareIntent.setFlags(shareIntent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK is needed because context need not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DradatroBehaviourLifeCycleHelper.runCountedTask(1027L);

        context.startActivity(shareIntent);

        me.view.dismiss();
    }

}
