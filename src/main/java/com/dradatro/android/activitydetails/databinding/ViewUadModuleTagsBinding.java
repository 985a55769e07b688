/*
 * Holds the views of a tags layout whose root is itself a RecyclerView. Both references are fixed
 * at construction, and getRoot returns rootView.
 */
package com.dradatro.android.activitydetails.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewUadModuleTagsBinding implements ViewBinding {
  public final RecyclerView rootView;

  public final RecyclerView uadTagsListRecycler;

  public ViewUadModuleTagsBinding(RecyclerView rootView, RecyclerView uadTagsListRecycler) {
    this.rootView = rootView;
    this.uadTagsListRecycler = uadTagsListRecycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
