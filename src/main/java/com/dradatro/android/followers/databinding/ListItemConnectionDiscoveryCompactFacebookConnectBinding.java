package com.dradatro.android.followers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of res/layout/list_item_connection_discovery_compact_facebook_connect.xml, as the generator writes it.
 */
public final class ListItemConnectionDiscoveryCompactFacebookConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton buttonConnect;

  private ListItemConnectionDiscoveryCompactFacebookConnectBinding(@NonNull LinearLayout rootView,
      @NonNull RtButton buttonConnect) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConnectionDiscoveryCompactFacebookConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConnectionDiscoveryCompactFacebookConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_connection_discovery_compact_facebook_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConnectionDiscoveryCompactFacebookConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonConnect;
      RtButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      return new ListItemConnectionDiscoveryCompactFacebookConnectBinding((LinearLayout) rootView, buttonConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
