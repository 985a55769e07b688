/*
 * Binds the header holder's seven view fields to views found by id inside the given item view, and
 * clears them again on unbind. The constructor must run before any field is read. Each lookup goes
 * through Utils.findRequiredView, which throws if the id is absent, so a layout lacking any of
 * these ids fails at construction rather than later. unbind() works only once: it drops the target
 * and nulls every field, and a second call throws.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class StandaloneWorkoutDetailAdapter$StandaloneHeaderViewHolder_ViewBinding implements Unbinder {
   private StandaloneWorkoutDetailAdapter.StandaloneHeaderViewHolder target;

   @UiThread
   public StandaloneWorkoutDetailAdapter$StandaloneHeaderViewHolder_ViewBinding(StandaloneWorkoutDetailAdapter.StandaloneHeaderViewHolder holder, View view) {
      // target is kept only so unbind() can reach the holder; a null target marks the binding as
      // already cleared.
      this.target = holder;
      holder.detailContainer = Utils.findRequiredView(view, R.id.standaloneDetailContainer, "field 'detailContainer'");
      holder.descriptionContainer = Utils.findRequiredView(view, R.id.detailDescriptionContainer, "field 'descriptionContainer'");
      holder.descriptionText = Utils.findRequiredViewAsType(view, R.id.detailDescriptionText, "field 'descriptionText'", TextView.class);
      holder.timeContainer = Utils.findRequiredView(view, R.id.standaloneTimeContainer, "field 'timeContainer'");
      holder.timeIcon = Utils.findRequiredViewAsType(view, R.id.timeIcon, "field 'timeIcon'", ImageView.class);
      holder.timeValue = Utils.findRequiredViewAsType(view, R.id.timeValue, "field 'timeValue'", TextView.class);
      holder.timeText = Utils.findRequiredViewAsType(view, R.id.timeText, "field 'timeText'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      StandaloneWorkoutDetailAdapter.StandaloneHeaderViewHolder holder = this.target;
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields is what makes any later unbind() call reach the
         // exception above.
         this.target = null;
         holder.detailContainer = null;
         holder.descriptionContainer = null;
         holder.descriptionText = null;
         holder.timeContainer = null;
         holder.timeIcon = null;
         holder.timeValue = null;
         holder.timeText = null;
      }
   }
}
