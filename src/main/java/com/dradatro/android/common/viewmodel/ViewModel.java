/*
 * Provides a process-wide ViewModel whose concrete class is read at run time from the
 * VIEW_MODEL_CLASS meta-data of the manifest's application entry and then created by reflection.
 * Creation is guarded by double-checked locking on a volatile field, so once it has succeeded,
 * later calls skip the lock. settingsViewModel is only returned here, and applicationContext is
 * filled through setApplicationContext.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dradatro.android.common.compuware.CompuwareUtils;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.debug.Log;

public class ViewModel {

    private final static String METADATA_VIEW_MODEL_CLASS = "VIEW_MODEL_CLASS";
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block.
     */
    protected static volatile ViewModel instance;

    protected SettingsViewModel settingsViewModel;
    protected Context applicationContext;

    /**
     * <p>
     * IMPORTANT:
     * </p>
     * To provide your own implementation of ViewModel you can set the meta-data tag "VIEW_MODEL_CLASS" with the full
     * qualified class name in your manifest's application tag.
     *
     */
    protected ViewModel() {
    }

    /**
     * If any step fails, such as missing meta-data (a null class name makes Class.forName throw),
     * an unknown class, or a class that is not a ViewModel, the exception is reported and logged,
     * instance stays null and null is returned, and the next call tries again.
     */
    public static ViewModel getInstance() {

        // for Java code: Double-check locking is broken before Java 5.
        if (instance == null) {
            synchronized (ViewModel.class) {
                // This second check inside the lock covers another thread having created the
                // instance while this one waited for the lock.
                if (instance == null) {
                    try {
                        Context context = DradatroBaseApplication.getInstance().getApplicationContext();
                        String packageName = context.getApplicationInfo().packageName;
                        int flag = PackageManager.GET_META_DATA;
                        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, flag);
                        Class<?> clazz = Class.forName(appInfo.metaData.getString(METADATA_VIEW_MODEL_CLASS));
                        // Class.newInstance calls the no-argument constructor, so the named
                        // subclass needs one that ViewModel can access, for example a public one.
                        instance = (ViewModel) clazz.newInstance();
                    } catch (Exception e) {
                        CompuwareUtils.reportError("ViewModel.Exception", e);
                        Log.error("ViewModel", "getInstance, Exception", e);
                    }
                }
            }
        }
        return instance;
    }


    public SettingsViewModel getSettingsViewModel() {
        return settingsViewModel;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        // Keeps the application context of the given one, so passing an Activity does not keep
        // that Activity referenced; a null argument throws NullPointerException.
        this.applicationContext = applicationContext.getApplicationContext();
    }

    /**
     * Always returns true in this class; a subclass can override it.
     */
    public boolean useProductionEnvironment() {
        return true;
    }
}
