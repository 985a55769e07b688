package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import android.widget.TextView;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment_ViewBinding;

/**
 * Binds the views and click handlers of AssessmentTestItemFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AssessmentTestItemFragment_ViewBinding extends AutoProgressItemFragment_ViewBinding {
  private AssessmentTestItemFragment target;

  private View view2131820870;

  private View view2131820857;

  @UiThread
  public AssessmentTestItemFragment_ViewBinding(final AssessmentTestItemFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, 2131820854, "field 'root'");
    target.repetitionQuestion = Utils.findRequiredView(source, 2131820861, "field 'repetitionQuestion'");
    target.picker = Utils.findRequiredViewAsType(source, 2131820862, "field 'picker'", AwesomeNumberPicker.class);
    target.pauseProgressView = Utils.findRequiredViewAsType(source, 2131820869, "field 'pauseProgressView'", VerticalProgressView.class);
    target.pauseDuration = Utils.findRequiredViewAsType(source, 2131820868, "field 'pauseDuration'", TextView.class);
    target.pauseCaption = Utils.findRequiredViewAsType(source, 2131820867, "field 'pauseCaption'", TextView.class);
    target.pauseBackground = Utils.findRequiredView(source, 2131820865, "field 'pauseBackground'");
    target.pauseMessage = Utils.findRequiredView(source, 2131820866, "field 'pauseMessage'");
    target.collapsedShadow = Utils.findRequiredView(source, 2131820871, "field 'collapsedShadow'");
    target.playVideoButton = Utils.findRequiredView(source, 2131820863, "field 'playVideoButton'");
    target.basePlayIcon = Utils.findRequiredView(source, 2131821342, "field 'basePlayIcon'");
    view = Utils.findRequiredView(source, 2131820870, "field 'pencil' and method 'onPencilClicked'");
    target.pencil = view;
    view2131820870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPencilClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131820857, "field 'contentLayout' and method 'onBaseContentClicked'");
    target.contentLayout = view;
    view2131820857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaseContentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentTestItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.repetitionQuestion = null;
    target.picker = null;
    target.pauseProgressView = null;
    target.pauseDuration = null;
    target.pauseCaption = null;
    target.pauseBackground = null;
    target.pauseMessage = null;
    target.pencil = null;
    target.collapsedShadow = null;
    target.playVideoButton = null;
    target.contentLayout = null;
    target.basePlayIcon = null;

    view2131820870.setOnClickListener(null);
    view2131820870 = null;
    view2131820857.setOnClickListener(null);
    view2131820857 = null;

    super.unbind();
  }
}
