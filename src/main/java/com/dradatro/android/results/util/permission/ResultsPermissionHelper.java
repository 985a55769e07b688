package com.dradatro.android.results.util.permission;

import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionInfo;
import com.dradatro.android.results.lite.R;

import java.util.HashMap;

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

    /**
     * The app's own ids: 101 stores progress pictures (the camera screen's storage dialog uses the
     * same texts), 102 takes them with the camera (no rationale, like id 13).
     */
    @Override
    public void populate(HashMap<Integer, PermissionInfo> hashMap) {
        super.populate(hashMap);
        hashMap.put(101, new PermissionInfo(R.string.dialog_permission_storage_title, R.string.dialog_permission_storage_message, "android.permission.WRITE_EXTERNAL_STORAGE"));
        hashMap.put(102, new PermissionInfo("android.permission.CAMERA"));
    }
}
