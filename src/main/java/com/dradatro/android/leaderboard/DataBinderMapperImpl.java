/*
 * Maps the leaderboard module's one data-binding layout to its binding class, and lists five other
 * mappers to consult as well. Method b first turns a layout resource id into a local index through
 * layoutIds. It then checks the view's tag before building the banner binding. Method d does the
 * reverse lookup, from a tag string to the layout resource id. Unknown layouts and tags yield null
 * or 0 rather than an error.
 */
package com.dradatro.android.leaderboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.leaderboard.databinding.IncludeLeaderboardEmptyStateBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shared.util.text.builder.StringBuilderFactory;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local index. SparseIntArray.get returns 0 for absent keys, so index 0
   * means the layout is not handled here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(com.dradatro.android.leaderboard.R.layout.include_leaderboard_empty_state_banner, 1);
  }

  @Override
  public List<DataBinderMapper> a() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradatro.android.themes.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.DataBinderMapperImpl());
    result.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
    result.add(new com.dradatro.android.user2.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match this string exactly; a known layout id with any other tag reaches
          // the exception below.
          if("layout/include_leaderboard_empty_state_banner_0".equals(tag)) {
            return new IncludeLeaderboardEmptyStateBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringBuilderFactory.concat("The tag for include_leaderboard_empty_state_banner is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked, and null is returned even when the layout is known
      // here.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int d(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: the tag layout/include_leaderboard_empty_state_banner_0 gives the banner layout id,
    // and any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

    static {
      tagToLayoutId.put("layout/include_leaderboard_empty_state_banner_0", com.dradatro.android.leaderboard.R.layout.include_leaderboard_empty_state_banner);
    }
  }
}
