package com.dradatro.android.themes;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.databinding.IncludeToolbarBindingBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** Data-binding mapper of the themes module, as the data-binding compiler writes it: one layout, the toolbar include. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.include_toolbar_binding) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/include_toolbar_binding_0".equals(tag)) {
      return new IncludeToolbarBindingBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for include_toolbar_binding is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/include_toolbar_binding_0".equals(tag) ? R.layout.include_toolbar_binding : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
