package tasks;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * The background task that GarriVikFullScreenPresenter.sharePic starts (task 0) after it opened the
 * share dialog. What the task did is not in the tree (no caller reads a result, and the dialog does
 * the sharing itself), so it only completes.
 */
public class ShareCompletableOnSubscribe implements CompletableOnSubscribe {

    public final int task;

    public ShareCompletableOnSubscribe(int task) {
        this.task = task;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        emitter.onComplete();
    }
}
