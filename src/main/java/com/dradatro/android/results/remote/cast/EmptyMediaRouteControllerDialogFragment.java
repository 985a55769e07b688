/*
 * Provides a cast controller dialog fragment whose dialog is a standard MediaRouteControllerDialog
 * except that onCreateMediaControlView returns a blank View, so the media control area shows
 * nothing.
 */
package com.dradatro.android.results.remote.cast;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.view.View;

public class EmptyMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
   /**
    * A public no-argument constructor lets the framework recreate the fragment from saved state.
    */
   public EmptyMediaRouteControllerDialogFragment() {
   }

   @Override
   public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
      return new EmptyMediaRouteControllerDialogFragment.CustomMediaRouteControllerDialog(context);
   }

   /**
    * Declared static, so the dialog holds no reference to an enclosing fragment instance.
    */
   public static class CustomMediaRouteControllerDialog extends MediaRouteControllerDialog {
      public CustomMediaRouteControllerDialog(Context context) {
         super(context);
      }

      // replaces the media control area with an empty view
      @Override
      public View onCreateMediaControlView(Bundle savedInstanceState) {
         return new View(this.getContext());
      }
   }
}
