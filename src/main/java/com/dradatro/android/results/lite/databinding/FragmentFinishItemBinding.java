package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_finish_item.xml, written as the view-binding generator writes it.
 */
public final class FragmentFinishItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentFinishItemAdaptTrainingplanText;

  @NonNull
  public final View fragmentFinishItemBackground;

  @NonNull
  public final Button fragmentFinishItemButtonEasy;

  @NonNull
  public final Button fragmentFinishItemButtonHard;

  @NonNull
  public final Button fragmentFinishItemButtonRight;

  @NonNull
  public final TextView fragmentFinishItemCaption;

  @NonNull
  public final TextView fragmentFinishItemTitle;

  private FragmentFinishItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fragmentFinishItemAdaptTrainingplanText, @NonNull View fragmentFinishItemBackground, @NonNull Button fragmentFinishItemButtonEasy, @NonNull Button fragmentFinishItemButtonHard, @NonNull Button fragmentFinishItemButtonRight, @NonNull TextView fragmentFinishItemCaption, @NonNull TextView fragmentFinishItemTitle) {
    this.rootView = rootView;
    this.fragmentFinishItemAdaptTrainingplanText = fragmentFinishItemAdaptTrainingplanText;
    this.fragmentFinishItemBackground = fragmentFinishItemBackground;
    this.fragmentFinishItemButtonEasy = fragmentFinishItemButtonEasy;
    this.fragmentFinishItemButtonHard = fragmentFinishItemButtonHard;
    this.fragmentFinishItemButtonRight = fragmentFinishItemButtonRight;
    this.fragmentFinishItemCaption = fragmentFinishItemCaption;
    this.fragmentFinishItemTitle = fragmentFinishItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragmentFinishItemAdaptTrainingplanText;
      TextView fragmentFinishItemAdaptTrainingplanText = rootView.findViewById(id);
      if (fragmentFinishItemAdaptTrainingplanText == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemBackground;
      View fragmentFinishItemBackground = rootView.findViewById(id);
      if (fragmentFinishItemBackground == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemButtonEasy;
      Button fragmentFinishItemButtonEasy = rootView.findViewById(id);
      if (fragmentFinishItemButtonEasy == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemButtonHard;
      Button fragmentFinishItemButtonHard = rootView.findViewById(id);
      if (fragmentFinishItemButtonHard == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemButtonRight;
      Button fragmentFinishItemButtonRight = rootView.findViewById(id);
      if (fragmentFinishItemButtonRight == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemCaption;
      TextView fragmentFinishItemCaption = rootView.findViewById(id);
      if (fragmentFinishItemCaption == null) {
        break missingId;
      }

      id = R.id.fragmentFinishItemTitle;
      TextView fragmentFinishItemTitle = rootView.findViewById(id);
      if (fragmentFinishItemTitle == null) {
        break missingId;
      }

      return new FragmentFinishItemBinding((LinearLayout) rootView, fragmentFinishItemAdaptTrainingplanText, fragmentFinishItemBackground, fragmentFinishItemButtonEasy, fragmentFinishItemButtonHard, fragmentFinishItemButtonRight, fragmentFinishItemCaption, fragmentFinishItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
