package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * View binding of layout/fragment_simple_finish_item.xml, written as the view-binding generator writes it.
 */
public final class FragmentSimpleFinishItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentSimpleFinishItemIcon;

  @NonNull
  public final TextView fragmentSimpleFinishItemPreviewText;

  @NonNull
  public final LinearLayout fragmentSimpleFinishItemPreviewTitleContainer;

  @NonNull
  public final TextView fragmentSimpleFinishItemText;

  @NonNull
  public final LinearLayout fragmentSimpleFinishItemTitleContainer;

  private FragmentSimpleFinishItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentSimpleFinishItemIcon, @NonNull TextView fragmentSimpleFinishItemPreviewText, @NonNull LinearLayout fragmentSimpleFinishItemPreviewTitleContainer, @NonNull TextView fragmentSimpleFinishItemText, @NonNull LinearLayout fragmentSimpleFinishItemTitleContainer) {
    this.rootView = rootView;
    this.fragmentSimpleFinishItemIcon = fragmentSimpleFinishItemIcon;
    this.fragmentSimpleFinishItemPreviewText = fragmentSimpleFinishItemPreviewText;
    this.fragmentSimpleFinishItemPreviewTitleContainer = fragmentSimpleFinishItemPreviewTitleContainer;
    this.fragmentSimpleFinishItemText = fragmentSimpleFinishItemText;
    this.fragmentSimpleFinishItemTitleContainer = fragmentSimpleFinishItemTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleFinishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleFinishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_finish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleFinishItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragmentSimpleFinishItemIcon;
      ImageView fragmentSimpleFinishItemIcon = rootView.findViewById(id);
      if (fragmentSimpleFinishItemIcon == null) {
        break missingId;
      }

      id = R.id.fragmentSimpleFinishItemPreviewText;
      TextView fragmentSimpleFinishItemPreviewText = rootView.findViewById(id);
      if (fragmentSimpleFinishItemPreviewText == null) {
        break missingId;
      }

      id = R.id.fragmentSimpleFinishItemPreviewTitleContainer;
      LinearLayout fragmentSimpleFinishItemPreviewTitleContainer = rootView.findViewById(id);
      if (fragmentSimpleFinishItemPreviewTitleContainer == null) {
        break missingId;
      }

      id = R.id.fragmentSimpleFinishItemText;
      TextView fragmentSimpleFinishItemText = rootView.findViewById(id);
      if (fragmentSimpleFinishItemText == null) {
        break missingId;
      }

      id = R.id.fragmentSimpleFinishItemTitleContainer;
      LinearLayout fragmentSimpleFinishItemTitleContainer = rootView.findViewById(id);
      if (fragmentSimpleFinishItemTitleContainer == null) {
        break missingId;
      }

      return new FragmentSimpleFinishItemBinding((LinearLayout) rootView, fragmentSimpleFinishItemIcon, fragmentSimpleFinishItemPreviewText, fragmentSimpleFinishItemPreviewTitleContainer, fragmentSimpleFinishItemText, fragmentSimpleFinishItemTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
