package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/rt_view_avatar_cluster.xml (a merge layout: its views are children of the view it is inflated into). */
public final class RtViewAvatarClusterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView avatarClusterDescription;

  @NonNull
  public final AppCompatImageView firstAvatar;

  @NonNull
  public final AppCompatImageView overflowIcon;

  @NonNull
  public final FrameLayout overflowIconContainer;

  @NonNull
  public final AppCompatImageView secondAvatar;

  @NonNull
  public final AppCompatImageView thirdAvatar;

  public RtViewAvatarClusterBinding(@NonNull View rootView, @NonNull TextView avatarClusterDescription, @NonNull AppCompatImageView firstAvatar, @NonNull AppCompatImageView overflowIcon, @NonNull FrameLayout overflowIconContainer, @NonNull AppCompatImageView secondAvatar, @NonNull AppCompatImageView thirdAvatar) {
    this.rootView = rootView;
    this.avatarClusterDescription = avatarClusterDescription;
    this.firstAvatar = firstAvatar;
    this.overflowIcon = overflowIcon;
    this.overflowIconContainer = overflowIconContainer;
    this.secondAvatar = secondAvatar;
    this.thirdAvatar = thirdAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RtViewAvatarClusterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.rt_view_avatar_cluster, parent);
    return bind(parent);
  }

  @NonNull
  public static RtViewAvatarClusterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarClusterDescription;
      TextView avatarClusterDescription = ViewBindings.findChildViewById(rootView, id);
      if (avatarClusterDescription == null) {
        break missingId;
      }

      id = R.id.firstAvatar;
      AppCompatImageView firstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = R.id.overflowIcon;
      AppCompatImageView overflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (overflowIcon == null) {
        break missingId;
      }

      id = R.id.overflowIconContainer;
      FrameLayout overflowIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (overflowIconContainer == null) {
        break missingId;
      }

      id = R.id.secondAvatar;
      AppCompatImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.thirdAvatar;
      AppCompatImageView thirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (thirdAvatar == null) {
        break missingId;
      }

      return new RtViewAvatarClusterBinding(rootView, avatarClusterDescription, firstAvatar, overflowIcon, overflowIconContainer, secondAvatar, thirdAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
