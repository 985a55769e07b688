package com.dradatro.android.results.util.permission;

import com.dradatro.android.common.util.permission.PermissionHelper;

/**
 * The app's one PermissionHelper, shared by the screens that ask for permissions and the activity
 * that receives the results.
 */
public class ResultsPermissionHelper extends PermissionHelper {

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new ResultsPermissionHelper();
        }
        return instance;
    }
}
