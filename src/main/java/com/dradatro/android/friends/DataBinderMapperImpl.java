/*
 * Resolves the generated binding class for this module's only data-binding layout, and translates
 * between layout tags, layout resource ids and bindable-property ids. The library calls
 * getLayoutId to turn a root view's tag into a layout id, then calls getDataBinder with that id.
 * Ids this mapper does not know yield null, and the mappers returned by collectDependencies are
 * consulted for other modules' layouts.
 */
package com.dradatro.android.friends;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.friends.databinding.ViewFriendsButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps the layout resource id to a local case number used by the switch in getDataBinder;
   * SparseIntArray.get returns 0 for absent keys, so 0 means the layout is not this module's.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.view_friends_button, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the library modules whose layouts can appear alongside this one; the capacity of
    // 4 matches the four entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of an inflated binding layout carries a tag naming the layout and its
      // configuration; without that tag the binding class cannot be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the tag for the default configuration, ending in _0, is accepted; any other tag
          // for this layout id reaches the exception below.
          if ("layout/view_friends_button_0".equals(tag)) {
            return new ViewFriendsButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_friends_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is only read when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_friends_button_0" yields R.layout.view_friends_button; any other
    // string yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/view_friends_button_0", R.layout.view_friends_button);
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids that are absent from the table; id 5, for example,
    // gives "rowText".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Property names indexed by bindable id, with 0 holding the all-properties name; the capacity
     * of 16 is only a sizing hint.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "topTextVisible");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "errorText");
      sKeys.put(4, "isErrorShown");
      sKeys.put(5, "rowText");
      sKeys.put(6, "iconDrawable");
      sKeys.put(7, "data");
      sKeys.put(8, "listener");
      sKeys.put(9, "hasTitle");
      sKeys.put(10, "position");
      sKeys.put(11, "title");
      sKeys.put(12, "value");
      sKeys.put(13, "friendshipUiModel");
      sKeys.put(14, "friendshipRequestUiModel");
    }
  }
}
