/*
 * Receives emissions from an RxJava stream and, depending on an integer mode, either calls the
 * presenter's observeSessions while ignoring the value, or turns a list of cardio session rows
 * into progress toward a goal. The last shown total is kept in an app setting, so only a total
 * that grew is animated.
 */
package app.obbevik;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikPresenter;
import com.dradatro.android.results.features.workout.db.tables.CardioSession;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.util.ApplicationUtil;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public final class ObbeVikConsumer implements Consumer {
  public final ObbeVikPresenter presenter;
  public final int type;

  public ObbeVikConsumer(ObbeVikPresenter obbeVikPresenter, int type) {
    this.type = type;
    this.presenter = obbeVikPresenter;
  }

  public final void accept(Object value) {
    int type = this.type;
    ObbeVikPresenter obbeVikPresenter = this.presenter;
    switch (type) {
      case 0:
        obbeVikPresenter.observeSessions();
        break;
      default:
        List list = (List) value;
        long goal = obbeVikPresenter.interactor.goal;
        // Without an attached view the list is dropped and the stored setting is left as is.
        if (obbeVikPresenter.view != null) {
          if (list == null || list.isEmpty()) {
            ResultsSettings.getAppSettings().obbeVik.set(0);
            boolean isPackageInstalled =
                ApplicationUtil.isPackageInstalled(
                    ResultsApplication.Companion.getInstance(), "com.dradatro.android");
            obbeVikPresenter.view.showEmptyState(goal, isPackageInstalled);
          } else {
            Iterator it = list.iterator();
            int total = 0;
            while (it.hasNext()) {
              total += ((CardioSession.Row) it.next()).distance.intValue();
            }
            int storedProgress = ResultsSettings.getAppSettings().obbeVik.get().intValue();
            // Example: stored 5000 and rows of 3000 and 4000 give total 7000, so progress shows
            // 5000, then 7000 is saved and animated from 5000; equal values show progress with no
            // animation and no write.
            boolean changed = storedProgress != total;
            // A stored value above the current total restarts the shown progress from zero
            if (storedProgress > total) {
              storedProgress = 0;
            }
            obbeVikPresenter.view.setProgress(list, goal, storedProgress);
            if (changed && total > storedProgress) {
              ResultsSettings.getAppSettings().obbeVik.set(Integer.valueOf(total));
              obbeVikPresenter.view.animateNewObbeVik(total, storedProgress, goal);
            }
          }
        }
        break;
    }
  }
}
