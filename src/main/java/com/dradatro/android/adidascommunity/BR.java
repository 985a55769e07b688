package com.dradatro.android.adidascommunity;

/**
 * Data-binding variable ids of this module's layouts, as the data-binding compiler generates them
 * (sorted by name after _all; the values are the ids the binding classes notify).
 */
public class BR {
  public static final int _all = 0;

  public static final int headerModel = 1;

  public static final int showEmptyState = 2;
}
