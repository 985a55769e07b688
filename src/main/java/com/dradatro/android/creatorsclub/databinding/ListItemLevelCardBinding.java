/*
 * Holds typed references to the five views of a level card: the header image, the level name and
 * status texts, and the lock icon and its background. They are set once in the constructor and
 * passed on to the base binding with the local field count.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemLevelCardBinding extends ViewDataBinding {
  public final ImageView imageHeader;

  public final TextView levelName;

  public final TextView levelStatus;

  public final ImageView lockIcon;

  public final View lockIconBackground;

  public ListItemLevelCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageHeader, TextView levelName, TextView levelStatus, ImageView lockIcon,
      View lockIconBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageHeader = imageHeader;
    this.levelName = levelName;
    this.levelStatus = levelStatus;
    this.lockIcon = lockIcon;
    this.lockIconBackground = lockIconBackground;
  }
}
