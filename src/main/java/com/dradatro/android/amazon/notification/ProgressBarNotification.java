/*
 * Shows a foreground-service notification with a progress bar for a run of file downloads, which
 * the owning service drives through a fixed lifecycle. start must come first: it sets the small
 * icon, fetches the NotificationManager and promotes the service to the foreground, and until then
 * the count, progress and completion calls change nothing on screen. The count setters and the
 * per-file callback rewrite the one shared builder's title, text and bar, then repost it under the
 * same id. complete or completeWithError puts in result texts, removes the bar, leaves the
 * foreground and posts the notification again so the outcome stays visible.
 */
package com.dradatro.android.amazon.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.dradatro.android.common.R;
import com.dradatro.android.interfaces.DownloadFile;
import com.dradatro.android.interfaces.NotEnoughDiskSpaceException;

public class ProgressBarNotification {
    private final Service service;
    private final Context context;
    private final NotificationCompat.Builder builder;
    private final int notificationId;
    /**
     * Volatile so a count written on one thread is seen by the thread that builds the next
     * notification.
     */
    private volatile int currentCount = 0;
    /**
     * Starts at 1 so the divisor in updateProgress is not zero before setTotalCount is called.
     */
    private volatile int totalCount = 1;
    private ProgressBarNotificationTexts texts;
    /**
     * True only between start and the first complete or completeWithError call; the progress and
     * completion methods check it.
     */
    private boolean foreground = false;
    /**
     * Null until start runs; the count setters treat a non-null value as "started" and post
     * nothing before that.
     */
    private NotificationManager notificationManager;

    public ProgressBarNotification(Service service, int notificationId, Class<? extends Activity> activityClass, ProgressBarNotificationTexts texts) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.notificationId = notificationId;
        this.builder = new NotificationCompat.Builder(this.context);
        this.builder.setColor(this.context.getResources().getColor(R.color.primary));
        if (activityClass != null) {
            Intent intent = new Intent(this.context, activityClass);
            // With SINGLE_TOP, tapping the notification reuses the activity if it is already on
            // top instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.builder.setContentIntent(PendingIntent.getActivity(this.context, 0, intent, 0));
        }
        this.texts = texts;
        // A null texts argument becomes an all-defaults instance, so later reads of its fields
        // never dereference null.
        if (this.texts == null)
            this.texts = new ProgressBarNotificationTexts();
    }

    private void updateTitleAndText(String title, String text) {
        this.builder.setContentTitle(title);
        this.builder.setContentText(text);
    }

    public final void start(int iconResId) {
        this.foreground = true;
        this.notificationManager = ((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE));
        this.builder.setSmallIcon(iconResId);
        this.service.startForeground(notificationId, builder.build());
    }

    public final void onFileDownloaded(DownloadFile file) {
        if (this.foreground) {
            updateCountText();
            // Resets the bar to the start of the current file's share, e.g. currentCount 3 of
            // totalCount 4 gives (3 - 1 + 0) / 4 = 50%.
            updateProgress(0);
        }
    }

    private void updateCountText() {
        // The count text is only rewritten while currentCount does not exceed totalCount; for 5 of
        // 4 the previous text stays.
        if ((this.foreground) && (this.totalCount >= this.currentCount)) {
            StringBuilder countText = new StringBuilder(this.texts.progressText);
            countText.append(" ").append(this.currentCount).append(" / ").append(this.totalCount);
            updateTitleAndText(this.texts.progressTitle, countText.toString());
        }
    }

    public final void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        if (this.notificationManager != null) {
            updateCountText();
            // This posts even after completion, because notificationManager stays set;
            // updateCountText then changes nothing, so the last built content is posted again.
            this.notificationManager.notify(this.notificationId, this.builder.build());
        }
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        if (this.notificationManager != null) {
            updateCountText();
            this.notificationManager.notify(this.notificationId, this.builder.build());
        }
    }

    public final void updateProgress(int percentComplete) {
        if (this.foreground) {
            // Each file gets an equal slice of 100 and percentComplete fills the current slice,
            // e.g. currentCount 2, totalCount 4, 50% gives 100 * (1.5 / 4) = 37 after truncation.
            int progress = (int) (100.0F * ((currentCount - 1 + percentComplete / 100.0F) / totalCount));
            this.builder.setProgress(100, progress, false);
            this.notificationManager.notify(this.notificationId, this.builder.build());
        }
    }

    public final void complete() {
        if (this.foreground) {
            updateTitleAndText(this.texts.successTitle, this.texts.successText);
            // Max 0 with progress 0 removes the bar from the notification.
            this.builder.setProgress(0, 0, false);
            // stopForeground(true) removes the ongoing notification; the notify that follows posts
            // it again as an ordinary one carrying the result texts.
            this.service.stopForeground(true);
            this.notificationManager.notify(this.notificationId, builder.build());
            this.foreground = false;
        }
    }

    public final void completeWithError(Exception exception) {
        if (this.foreground) {
            String text;
            // A NotEnoughDiskSpaceException gets its own message; every other exception shares
            // errorText.
            if ((exception instanceof NotEnoughDiskSpaceException))
                text = this.texts.diskSpaceErrorText;
            else
                text = this.texts.errorText;

            updateTitleAndText(this.texts.errorTitle, text);

            this.builder.setProgress(0, 0, false);
            this.service.stopForeground(true);
            this.notificationManager.notify(this.notificationId, builder.build());
            this.foreground = false;
        }
    }

    public static class ProgressBarNotificationTexts implements Parcelable {
        /**
         * Raw Creator whose two interface methods delegate to the typed helpers above them.
         */
        public static final Creator<ProgressBarNotificationTexts> CREATOR = new Creator() {
            public ProgressBarNotificationTexts[] newTextsArray(int size) {
                return new ProgressBarNotificationTexts[size];
            }
            public ProgressBarNotificationTexts readTexts(Parcel parcel) {
                return new ProgressBarNotificationTexts(parcel);
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readTexts(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return newTextsArray(size);
            }
        };
        private String primaryText = "";
        private String secondaryText = "";
        private String successTitle = "";
        private String successText = "";
        private String errorTitle = "";
        private String errorText = "";
        private String diskSpaceErrorText = "";
        private String progressTitle = "";
        private String progressText = "";

        public ProgressBarNotificationTexts() {
        }

        /**
         * The fields are read in exactly the order writeToParcel writes them; reordering either
         * side mixes the texts up.
         */
        public ProgressBarNotificationTexts(Parcel parcel) {
            this.secondaryText = parcel.readString();
            this.primaryText = parcel.readString();
            this.successText = parcel.readString();
            this.successTitle = parcel.readString();
            this.errorText = parcel.readString();
            this.errorTitle = parcel.readString();
            this.progressText = parcel.readString();
            this.progressTitle = parcel.readString();
            this.diskSpaceErrorText = parcel.readString();
        }

        /**
         * Nulls are written as empty strings, so a texts object read back from a parcel has no
         * null fields.
         */
        private final void writeNullableString(Parcel parcel, String value) {
            if (value == null)
                value = "";
            parcel.writeString(value);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            writeNullableString(parcel, this.secondaryText);
            writeNullableString(parcel, this.primaryText);
            writeNullableString(parcel, this.successText);
            writeNullableString(parcel, this.successTitle);
            writeNullableString(parcel, this.errorText);
            writeNullableString(parcel, this.errorTitle);
            writeNullableString(parcel, this.progressText);
            writeNullableString(parcel, this.progressTitle);
            writeNullableString(parcel, this.diskSpaceErrorText);
        }
    }
}
