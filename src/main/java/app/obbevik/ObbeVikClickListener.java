/*
 * Handles clicks for a container view in one of two ways chosen by an integer: type 0 asks the
 * presenter's view to start the running app, and any other value fires a VIEW intent with a fixed
 * deep-link URI.
 */
package app.obbevik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;

public final class ObbeVikClickListener implements View.OnClickListener {
  public final int type;
  public final ObbeVikContainerView containerView;

  public ObbeVikClickListener(ObbeVikContainerView obbeVikContainerView, int type) {
    this.type = type;
    this.containerView = obbeVikContainerView;
  }

  public final void onClick(View view) {
    ObbeVikContainerView obbeVikContainerView = this.containerView;
    switch (type) {
      case 0:
        obbeVikContainerView.presenter.view.startRunningApp();
        break;
      default:
        {
          int i = ObbeVikContainerView.UNSET_VALUE;
          obbeVikContainerView.getClass();
          // If no installed activity handles the URI, ActivityNotFoundException is swallowed and
          // the click does nothing.
          try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("com.dradatro.android://history/dradatro"));
            obbeVikContainerView.getContext().startActivity(intent);
          } catch (ActivityNotFoundException ignored) {
          }
          break;
        }
    }
  }
}
