/*
 * Base binding for the get-started header layout, exposing its three text views (title, second
 * title and subtitle) as final fields set once in the constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewGssHeaderBinding extends ViewDataBinding {

  public final TextView subtitle;

  public final TextView title;

  public final TextView title2;

  public ViewGssHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title, TextView title2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
    this.title2 = title2;
  }
}
