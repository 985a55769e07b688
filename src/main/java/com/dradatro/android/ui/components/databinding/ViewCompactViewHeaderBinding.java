package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.ui.components.button.RtButton;

/** View binding of layout/view_compact_view_header.xml (RtCompactView looks its views up itself). */
public final class ViewCompactViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RtButton cta;

  public ViewCompactViewHeaderBinding(@NonNull TextView title, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull RtButton cta) {
    this.title = title;
    this.rootView = rootView;
    this.header = header;
    this.cta = cta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
