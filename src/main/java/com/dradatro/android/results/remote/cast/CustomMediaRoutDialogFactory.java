/*
 * Supplies one shared media route dialog factory whose controller dialog is an
 * EmptyMediaRouteControllerDialogFragment; the chooser dialog comes from the base factory
 * unchanged.
 */
package com.dradatro.android.results.remote.cast;

import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;

public class CustomMediaRoutDialogFactory extends MediaRouteDialogFactory {
   /**
    * Created once when the class loads and returned by getInstance; the subclass adds no fields of
    * its own.
    */
   private static final MediaRouteDialogFactory instance = new CustomMediaRoutDialogFactory();

   @NonNull
   public static MediaRouteDialogFactory getInstance() {
      return instance;
   }

   @Override
   @NonNull
   public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
      return new EmptyMediaRouteControllerDialogFragment();
   }
}
