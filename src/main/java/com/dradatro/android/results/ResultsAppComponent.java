/*
 * Declares the root dependency-injection component, whose only job is to create one feature
 * component per screen from that screen's module. Each method takes the module that supplies that
 * feature's view and data. It returns a component whose inject method wires the matching screen.
 */
package com.dradatro.android.results;

import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraComponent;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraModule;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerComponent;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerModule;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenComponent;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryComponent;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryModule;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareComponent;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareModule;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideComponent;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideModule;

/**
 * Main Dagger Application Component
 */

public interface ResultsAppComponent {

  /**
   * Each call builds a new component in DaggerResultsAppComponent, so callers should keep the
   * returned component only as long as they need it.
   */
  GarriVikCameraComponent createCameraComponent(GarriVikCameraModule module);

  GarriVikBodyComponent createBodyComponent(ProgressPicWeightFatModule module);

  /**
   * The container module also supplies the repository that the container presenter receives.
   */
  GarriVikContainerComponent createContainerComponent(GarriVikContainerModule module);

  GarriVikFullScreenComponent createFullScreenComponent(GarriVikFullScreenModule module);

  GarriVikGalleryComponent createGalleryComponent(GarriVikGalleryModule module);

  GarriVikShareComponent createShareComponent(GarriVikShareModule module);

  /**
   * The side-by-side module supplies the list of ProgressPic.Row items given to that presenter.
   */
  GarriVikSideBySideComponent createSideBySideComponent(GarriVikSideBySideModule module);
}
