package com.dradatro.android.userprofile.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.userprofile.R$layout;

import java.util.HashMap;

/**
 * Custom view that inflates its own cell layout and caches child lookups by id.
 */
public final class UserProfileCell extends ConstraintLayout {

  public HashMap viewCache;

  public UserProfileCell(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    // Attaching to this cell makes the inflated views its direct children.
    LayoutInflater.from(context).inflate(R$layout.view_user_profile_cell, this, true);

    TypedValue outValue = new TypedValue();
    // Uses the theme's selectable background so the cell shows standard touch feedback.
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    setBackgroundResource(outValue.resourceId);
  }

  /**
   * @param id the view id.
   * @return Returns the view with the corresponding id, calls findViewById only if not already
   * called once before for this particular id.
   */
  public View getCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    // A missing id stores null, so it is looked up again on every call.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }
}
