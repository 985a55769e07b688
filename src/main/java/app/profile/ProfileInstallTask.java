/*
 * Two-step task for writing the app's profile. Type 0 only schedules a type 1 copy on a fresh
 * executor, and type 1 calls ProfileInstaller.writeProfile on whatever thread runs it.
 */
package app.profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    public final int type;
    public final Context context;

    public ProfileInstallTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.type) {
            case 0:
                // Hand the actual profile write over to a single background thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileInstallTask(context, 1));
                return;
            default:
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
