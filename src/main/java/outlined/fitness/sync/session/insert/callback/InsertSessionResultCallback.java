package outlined.fitness.sync.session.insert.callback;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * GoogleFitUploadService's callback for a session insert; nothing more happens once it answers,
 * as with GoogleFitUploadWorker's success listener.
 */
public final class InsertSessionResultCallback implements ResultCallback<Status> {
    public static final InsertSessionResultCallback INSTANCE = new InsertSessionResultCallback();

    private InsertSessionResultCallback() {
    }

    @Override
    public void onResult(Status status) {
    }
}
