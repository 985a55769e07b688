package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_progress_pics_share.xml, as the view-binding generator writes it.
 */
public final class FragmentGarriVikShareBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout garriVikShareAppsLayout;

  public final SwitchCompat garriVikShareBodyFatSwitch;

  public final SwitchCompat garriVikShareWeightSwitch;

  private FragmentGarriVikShareBinding(LinearLayout rootView, LinearLayout garriVikShareAppsLayout, SwitchCompat garriVikShareBodyFatSwitch, SwitchCompat garriVikShareWeightSwitch) {
    this.rootView = rootView;
    this.garriVikShareAppsLayout = garriVikShareAppsLayout;
    this.garriVikShareBodyFatSwitch = garriVikShareBodyFatSwitch;
    this.garriVikShareWeightSwitch = garriVikShareWeightSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGarriVikShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGarriVikShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress_pics_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGarriVikShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.garriVikShareAppsLayout;
      LinearLayout garriVikShareAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (garriVikShareAppsLayout == null) {
        break missingId;
      }

      id = R.id.garriVikShareBodyFatSwitch;
      SwitchCompat garriVikShareBodyFatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (garriVikShareBodyFatSwitch == null) {
        break missingId;
      }

      id = R.id.garriVikShareWeightSwitch;
      SwitchCompat garriVikShareWeightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (garriVikShareWeightSwitch == null) {
        break missingId;
      }

      return new FragmentGarriVikShareBinding((LinearLayout) rootView, garriVikShareAppsLayout, garriVikShareBodyFatSwitch, garriVikShareWeightSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
