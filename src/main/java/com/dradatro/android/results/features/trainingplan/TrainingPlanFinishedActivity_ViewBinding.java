/*
 * Wires a TrainingPlanFinishedActivity to its layout. The constructor looks up required views into
 * the activity's fields and attaches debounced click listeners to the close and share buttons, and
 * unbind() clears those fields and listeners. The share handler stores its subscription on the
 * activity in shareDisposable. unbind() must follow construction and can run only once.
 */
package com.dradatro.android.results.features.trainingplan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.PurchaseAvatarView;
import com.dradatro.android.common.view.RaysView;
import com.dradatro.android.results.lite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TrainingPlanFinishedActivity_ViewBinding implements Unbinder {
  public TrainingPlanFinishedActivity target;

  /**
   * Kept here as well as on the activity so that unbind() can still reach both buttons after the
   * activity's fields are nulled.
   */
  public View closeButton;
  public View shareButton;

  @UiThread
  public TrainingPlanFinishedActivity_ViewBinding(final TrainingPlanFinishedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the given field description, when the id
    // is missing from source.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", PurchaseAvatarView.class);
    target.raysView = Utils.findRequiredViewAsType(source, R.id.raysView, "field 'raysView'", RaysView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeButton' and method 'onCloseWithoutSharingClicked'");
    target.closeButton = view;
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWithoutSharingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = view;
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // isSharing is set here and never cleared in this class, so a share starts only while the
        // activity's flag is false.
        if (!target.isSharing) {
          target.isSharing = true;
          // Any earlier subscription is disposed and dropped before the new one is stored, so at
          // most one is kept.
          if (target.shareDisposable != null) {
            target.shareDisposable.dispose();
            target.shareDisposable = null;
          }
          target.shareDisposable = target.getShareViewModel()
              .k()
              .j(AndroidSchedulers.mainThread())
              .n(() -> {
                    target.onShareFinished();
                  }
              );
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanFinishedActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.avatarView = null;
    target.raysView = null;
    target.title = null;
    target.message = null;
    target.closeButton = null;
    target.shareButton = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // referencing the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
