/*
 * Wraps a layout whose root is itself a RecyclerView, so the root and the list are one object.
 * inflate builds the view tree unattached, adds it to the parent when asked, then hands it to
 * bind, which only checks for null and casts.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dradatro.android.results.lite.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentGarriVikGalleryBinding implements ViewBinding {
  public final RecyclerView rootView;

  public final RecyclerView recyclerView;

  public FragmentGarriVikGalleryBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentGarriVikGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the return value as
    // the inflated root rather than the parent, which bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_progress_pics_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGarriVikGalleryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentGarriVikGalleryBinding(recyclerView, recyclerView);
  }
}
