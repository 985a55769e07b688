/*
 * Binds the controller's two containers and two buttons from an inflated view by resource id, and
 * routes clicks on the buttons to onPausePlayClicked and onMuteClicked through ButterKnife's
 * debouncing listener. unbind reverses this by clearing the fields and listeners.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractVideoControllerView_ViewBinding implements Unbinder {
   private AbstractVideoControllerView target;
   private View playPauseView;
   private View muteView;

   @UiThread
   public AbstractVideoControllerView_ViewBinding(AbstractVideoControllerView target, View source) {
      this.target = target;
      target.progressContainer = (ViewGroup) Utils.findRequiredViewAsType(source, 2132018782, "field 'progressContainer'", ViewGroup.class);
      target.controlContainer = (ViewGroup)Utils.findRequiredViewAsType(source, 2132018787, "field 'controlContainer'", ViewGroup.class);

      View playPause = Utils.findRequiredView(source, 2132018788, "field 'playPauseButton' and method 'onPausePlayClicked'");
      target.playPauseButton = (ImageView)Utils.castView(playPause, 2132018788, "field 'playPauseButton'", ImageView.class);
      // The views are kept so unbind can detach their listeners even after the target's fields are
      // cleared.
      this.playPauseView = playPause;
      playPause.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onPausePlayClicked();
         }
      });

      View mute = Utils.findRequiredView(source, 2132018793, "field \'muteButton\' and method \'onMuteClicked\'");
      target.muteButton = (ImageView)Utils.castView(mute, 2132018793, "field \'muteButton\'", ImageView.class);
      this.muteView = mute;
      mute.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View view) {
            target.onMuteClicked();
         }
      });
   }

   @CallSuper
   public void unbind() {
      AbstractVideoControllerView view = this.target;
      if(view == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         view.progressContainer = null;
         view.controlContainer = null;
         view.playPauseButton = null;
         view.muteButton = null;
         this.playPauseView.setOnClickListener(null);
         this.playPauseView = null;
         this.muteView.setOnClickListener(null);
         this.muteView = null;
      }
   }
}
