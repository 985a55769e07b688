/*
 * Maps the single data-bound layout view_paywall_buttons to ViewPaywallButtonsBindingImpl, and
 * binding ids to their names. Both getDataBinder variants translate the layout resource id through
 * layoutIds, check the root view's tag and build the binding. getLayoutId maps a tag back to the
 * resource id, and convertBrIdToString reads InnerBrLookup.
 */
package com.dradatro.android.common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dradatro.android.common.databinding.ViewPaywallButtonsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_VIEWPAYWALLBUTTONS = 1;

  /**
   * Maps a resource id to an internal constant; SparseIntArray returns 0 for unknown keys, which
   * is why callers test for a value above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.view_paywall_buttons, LAYOUT_VIEWPAYWALLBUTTONS);
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.dataBindings.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.view_paywall_buttons maps to 1 and reaches the case below, while any
    // other layout maps to 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWPAYWALLBUTTONS: {
          // Only the tag ending in _0 is accepted; any other tag throws with the received value.
          if ("layout/view_paywall_buttons_0".equals(tag)) {
            return new ViewPaywallButtonsBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_paywall_buttons is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, but every view is passed to the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWPAYWALLBUTTONS: {
          if ("layout/view_paywall_buttons_0".equals(tag)) {
            return new ViewPaywallButtonsBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_paywall_buttons is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same missing-key value used above.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/view_paywall_buttons_0":
        return R.layout.view_paywall_buttons;
      default:
        break;
    }
    return 0;
  }

  static class InnerBrLookup {
    /**
     * Capacity 16 matches the 16 entries below; get returns null for an id that is not listed.
     */
    static final SparseArray<String> dataBindings = new SparseArray<String>(16);

    static {
      dataBindings.put(BR._all, "_all");
      dataBindings.put(BR.showMandatoryLoginDescription, "showMandatoryLoginDescription");
      dataBindings.put(BR.topTextVisible, "topTextVisible");
      dataBindings.put(BR.rowText, "rowText");
      dataBindings.put(BR.data, "data");
      dataBindings.put(BR.listener, "listener");
      dataBindings.put(BR.title, "title");
      dataBindings.put(BR.ctaClickListener, "ctaClickListener");
      dataBindings.put(BR.errorText, "errorText");
      dataBindings.put(BR.isErrorShown, "isErrorShown");
      dataBindings.put(BR.firstName, "firstName");
      dataBindings.put(BR.iconDrawable, "iconDrawable");
      dataBindings.put(BR.model, "model");
      dataBindings.put(BR.position, "position");
      dataBindings.put(BR.value, "value");
      dataBindings.put(BR.clickListener, "clickListener");
    }
  }
}
