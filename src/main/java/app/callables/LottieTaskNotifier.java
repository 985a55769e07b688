/*
 * Runnable that delivers a LottieTask's stored result to its listeners. A non-null value goes to
 * every listener in the task's first list. Otherwise the result's throwable goes to every listener
 * in the second list, or to Logger when that list is empty. Nothing happens while the task holds
 * no result.
 */
package app.callables;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public final class LottieTaskNotifier implements Runnable {
    public final LottieTask lottieTask;

    public LottieTaskNotifier(LottieTask lottieTask) {
        this.lottieTask = lottieTask;
    }

    @Override
    public final void run() {
        LottieTask lottieTask = this.lottieTask;
        LottieResult lottieResult = lottieTask.d;
        if (lottieResult != null) {
            Object obj = lottieResult.a;
            if (obj != null) {
                synchronized (lottieTask) {
                    // Each list is copied before iterating while the task's monitor is held. A
                    // listener that adds or removes listeners does not change this pass, and newly
                    // added ones are not called in it.
                    for (LottieListener lottieListener : new ArrayList<LottieListener>(lottieTask.a)) {
                        lottieListener.a(obj);
                    }
                }
                return;
            }
            Throwable th = lottieResult.b;
            synchronized (lottieTask) {
                ArrayList arrayList = new ArrayList(lottieTask.b);
                if (arrayList.isEmpty()) {
                    Logger.c("Lottie encountered an error but no failure listener was added:", th);
                    return;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((LottieListener) it.next()).a(th);
                }
            }
        }
    }
}
