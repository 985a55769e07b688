/*
 * Implements ResultsAppComponent as a Dagger root component that has no fields of its own and only
 * hands out feature components. Each create...Component call builds a new inner implementation
 * from the caller's module. That implementation's initialize method chains providers:
 * module-backed view and data providers feed a presenter factory, the presenter factory feeds the
 * module's contract-typed presenter provider, and that provider feeds a members injector. Calling
 * inject then fills the target activity, fragment or view from the end of that chain. No provider
 * is shared between two calls, because each call constructs a fresh set.
 */
package com.dradatro.android.results;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraActivity_MembersInjector;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraComponent;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraContract;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraInteractor_Factory;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraModule;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraModule_ProvideInteractorFactory;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraPresenter;
import com.dradatro.android.results.modules.garrivik.camera.GarriVikCameraPresenter_Factory;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.BodyWeightFatView_MembersInjector;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightFatContract;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightPresenter;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.ProgressPicWeightPresenter_Factory;
import com.dradatro.android.results.modules.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerComponent;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerContract;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerFragment;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerFragment_MembersInjector;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerModule;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerModule_ProvideRepositoryFactory;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerPresenter;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerPresenter_Factory;
import com.dradatro.android.results.modules.garrivik.container.GarriVikContainerRepository_Factory;
import com.dradatro.android.results.modules.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.modules.garrivik.fullscreen.ProgressPicFullScreenActivity_MembersInjector;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenComponent;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenContract;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule_ProvidePositionFactory;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule_ProvideGarriVikFactory;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenPresenter;
import com.dradatro.android.results.modules.garrivik.fullscreen.GarriVikFullScreenPresenter_Factory;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryComponent;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryContract;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryFragment;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryFragment_MembersInjector;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryModule;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryModule_ProvideGarriVikFactory;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryPresenter;
import com.dradatro.android.results.modules.garrivik.gallery.GarriVikGalleryPresenter_Factory;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareComponent;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareContract;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareDialogFragment;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareDialogFragment_MembersInjector;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareModule;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.share.GarriVikShareModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.share.GarriVikSharePresenter;
import com.dradatro.android.results.modules.garrivik.share.GarriVikSharePresenter_Factory;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideComponent;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideContract;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideFragment;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideFragment_MembersInjector;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideModule;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideModule_ProvidePresenterFactory;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideModule_ProvideGarriVikFactory;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySideModule_ProvideViewFactory;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySidePresenter;
import com.dradatro.android.results.modules.garrivik.sidebyside.GarriVikSideBySidePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The root object carries no state, so a single instance can serve every feature component. Its
 * private constructor means the only ways to obtain one are builder() and create().
 */
public final class DaggerResultsAppComponent implements ResultsAppComponent {
  private DaggerResultsAppComponent(Builder builder) {
    // The builder holds no settings, so nothing is read from it. This assert runs only when the
    // JVM has assertions enabled.
    assert builder != null;
  }

  /**
   * Returns a fresh Builder. Since Builder has no setters, builder().build() gives the same result
   * as create().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new root instance rather than a shared one.
   */
  public static ResultsAppComponent create() {
    return new Builder().build();
  }

  /**
   * Every create method below passes its module straight to a new inner component. That
   * constructor rejects a null module with a NullPointerException, so a null module fails at this
   * call rather than later at inject.
   */
  @Override
  public GarriVikCameraComponent createCameraComponent(GarriVikCameraModule module) {
    return new GarriVikCameraComponentImpl(module);
  }

  /**
   * Unlike the other methods, this one takes ProgressPicWeightFatModule, and the component it
   * returns injects BodyWeightFatView.
   */
  @Override
  public GarriVikBodyComponent createBodyComponent(ProgressPicWeightFatModule module) {
    return new GarriVikBodyComponentImpl(module);
  }

  @Override
  public GarriVikContainerComponent createContainerComponent(GarriVikContainerModule module) {
    return new GarriVikContainerComponentImpl(module);
  }

  @Override
  public GarriVikFullScreenComponent createFullScreenComponent(GarriVikFullScreenModule module) {
    // The module passed here is the only source of the row list and position that the full-screen
    // presenter will receive.
    return new GarriVikFullScreenComponentImpl(module);
  }

  @Override
  public GarriVikGalleryComponent createGalleryComponent(GarriVikGalleryModule module) {
    return new GarriVikGalleryComponentImpl(module);
  }

  @Override
  public GarriVikShareComponent createShareComponent(GarriVikShareModule module) {
    return new GarriVikShareComponentImpl(module);
  }

  @Override
  public GarriVikSideBySideComponent createSideBySideComponent(GarriVikSideBySideModule module) {
    return new GarriVikSideBySideComponentImpl(module);
  }

  /**
   * Has no configuration methods because the root component takes no modules, so build() only
   * wraps the constructor call.
   */
  public static final class Builder {
    private Builder() {
    }

    public ResultsAppComponent build() {
      return new DaggerResultsAppComponent(this);
    }
  }

  /**
   * Camera wiring: the view and the interactor come through the module. The presenter is built
   * from both. The module-level presenter factory then receives the module and the concrete
   * presenter provider, so the activity gets whatever that factory yields for the contract type.
   */
  private final class GarriVikCameraComponentImpl implements GarriVikCameraComponent {
    private final GarriVikCameraModule module;

    private Provider<GarriVikCameraContract.View> viewProvider;

    /**
     * This provider has no type argument, so the compiler checks its element type only where the
     * presenter factory consumes it. The unchecked suppression on initialize silences the
     * resulting warnings.
     */
    private Provider interactorProvider;

    private Provider<GarriVikCameraPresenter> presenterProvider;

    private Provider contractPresenterProvider;

    private MembersInjector<GarriVikCameraActivity> activityMembersInjector;

    private GarriVikCameraComponentImpl(GarriVikCameraModule module) {
      // A null module stops construction here, before any provider is built. initialize then works
      // from the parameter, which holds the same reference.
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    /**
     * Order matters: each create call receives providers assigned on earlier lines. Moving a line
     * above its inputs would hand a still-null field into create.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikCameraModule module) {
      this.viewProvider = GarriVikCameraModule_ProvideViewFactory.create(module);
      // The interactor's own factory is routed through the module's interactor provider, so the
      // presenter sees the module's result, not the raw factory output.
      this.interactorProvider =
          GarriVikCameraModule_ProvideInteractorFactory.create(
              module, GarriVikCameraInteractor_Factory.create());
      this.presenterProvider =
          GarriVikCameraPresenter_Factory.create(viewProvider, interactorProvider);
      this.contractPresenterProvider =
          GarriVikCameraModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The injector holds only the final, module-provided presenter provider. The concrete
      // presenterProvider is never handed to the activity directly.
      this.activityMembersInjector =
          GarriVikCameraActivity_MembersInjector.create(contractPresenterProvider);
    }

    @Override
    public void inject(GarriVikCameraActivity activity) {
      // The presenter is requested from the provider chain at the moment of this call, not when
      // the component was built.
      activityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * This has the same shape as the camera wiring but without an interactor: the presenter depends
   * only on the view. The result is injected into BodyWeightFatView rather than into an activity
   * or fragment.
   */
  private final class GarriVikBodyComponentImpl implements GarriVikBodyComponent {
    private final ProgressPicWeightFatModule module;

    private Provider<ProgressPicWeightFatContract.View> viewProvider;

    private Provider<ProgressPicWeightPresenter> presenterProvider;

    private Provider<ProgressPicWeightFatContract.Presenter> providePresenterProvider;

    private MembersInjector<BodyWeightFatView> bodyWeightFatViewMembersInjector;

    private GarriVikBodyComponentImpl(ProgressPicWeightFatModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProgressPicWeightFatModule module) {
      this.viewProvider = ProgressPicWeightFatModule_ProvideViewFactory.create(module);
      this.presenterProvider = ProgressPicWeightPresenter_Factory.create(viewProvider);
      // The concrete presenter reaches the view only after it passes through the module's
      // presenter provider.
      this.providePresenterProvider =
          ProgressPicWeightFatModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.bodyWeightFatViewMembersInjector =
          BodyWeightFatView_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(BodyWeightFatView view) {
      bodyWeightFatViewMembersInjector.injectMembers(view);
    }
  }

  /**
   * A repository takes the interactor's role here. GarriVikContainerRepository_Factory feeds the
   * module's repository provider, and the presenter is built from the view and that repository.
   */
  private final class GarriVikContainerComponentImpl
      implements GarriVikContainerComponent {
    private final GarriVikContainerModule module;

    private Provider<GarriVikContainerContract.View> viewProvider;

    private Provider<GarriVikContainerContract.Repository> provideRepositoryProvider;

    private Provider<GarriVikContainerPresenter> presenterProvider;

    private Provider<GarriVikContainerContract.Presenter> providePresenterProvider;

    private MembersInjector<GarriVikContainerFragment> fragmentMembersInjector;

    private GarriVikContainerComponentImpl(GarriVikContainerModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikContainerModule module) {
      this.viewProvider = GarriVikContainerModule_ProvideViewFactory.create(module);
      // As with the camera interactor, the repository factory is wrapped by the module, so the
      // module's provide method sits between the factory and the presenter.
      this.provideRepositoryProvider =
          GarriVikContainerModule_ProvideRepositoryFactory.create(
              module, GarriVikContainerRepository_Factory.create());
      this.presenterProvider =
          GarriVikContainerPresenter_Factory.create(viewProvider, provideRepositoryProvider);
      this.providePresenterProvider =
          GarriVikContainerModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The fragment receives only the contract-typed presenter provider, so swapping in a
      // different presenter type is done through the module.
      this.fragmentMembersInjector =
          GarriVikContainerFragment_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(GarriVikContainerFragment fragment) {
      fragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * The module supplies three inputs here: the list of ProgressPic.Row items, an Integer position
   * and the view. The presenter factory takes them in exactly that order.
   */
  private final class GarriVikFullScreenComponentImpl
      implements GarriVikFullScreenComponent {
    private final GarriVikFullScreenModule module;

    private Provider<List<ProgressPic.Row>> provideGarriVikProvider;

    private Provider<Integer> providePositionProvider;

    private Provider<GarriVikFullScreenContract.View> viewProvider;

    private Provider<GarriVikFullScreenPresenter> presenterProvider;

    private Provider<GarriVikFullScreenContract.Presenter> providePresenterProvider;

    private MembersInjector<ProgressPicFullScreenActivity> progressPicFullScreenActivityMembersInjector;

    private GarriVikFullScreenComponentImpl(GarriVikFullScreenModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikFullScreenModule module) {
      // The list and the position reach the presenter only through the module's provide methods. A
      // presenter therefore sees whatever those methods return when inject requests it.
      this.provideGarriVikProvider =
          GarriVikFullScreenModule_ProvideGarriVikFactory.create(module);
      this.providePositionProvider =
          GarriVikFullScreenModule_ProvidePositionFactory.create(module);
      this.viewProvider = GarriVikFullScreenModule_ProvideViewFactory.create(module);
      // Argument order is list, position, view, matching the order in which the three providers
      // are assigned above.
      this.presenterProvider =
          GarriVikFullScreenPresenter_Factory.create(
              provideGarriVikProvider, providePositionProvider, viewProvider);
      this.providePresenterProvider =
          GarriVikFullScreenModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.progressPicFullScreenActivityMembersInjector =
          ProgressPicFullScreenActivity_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(ProgressPicFullScreenActivity activity) {
      // Injects the activity with the presenter built from the rows and position supplied through
      // this component's module.
      progressPicFullScreenActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Like the full-screen wiring, the presenter gets a module-provided list of rows. Here the view
   * comes first and there is no position.
   */
  private final class GarriVikGalleryComponentImpl
      implements GarriVikGalleryComponent {
    private final GarriVikGalleryModule module;

    private Provider<GarriVikGalleryContract.View> viewProvider;

    private Provider<List<ProgressPic.Row>> provideGarriVikProvider;

    private Provider<GarriVikGalleryPresenter> presenterProvider;

    /**
     * This provider is untyped, like the camera presenter providers, so the compiler does not
     * check what GarriVikGalleryFragment_MembersInjector receives from it.
     */
    private Provider providePresenterProvider;

    private MembersInjector<GarriVikGalleryFragment> garriVikGalleryFragmentMembersInjector;

    private GarriVikGalleryComponentImpl(GarriVikGalleryModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikGalleryModule module) {
      this.viewProvider = GarriVikGalleryModule_ProvideViewFactory.create(module);
      this.provideGarriVikProvider =
          GarriVikGalleryModule_ProvideGarriVikFactory.create(module);
      // Both inputs must already be assigned, which is why the view and list providers are created
      // on the lines above.
      this.presenterProvider =
          GarriVikGalleryPresenter_Factory.create(viewProvider, provideGarriVikProvider);
      this.providePresenterProvider =
          GarriVikGalleryModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.garriVikGalleryFragmentMembersInjector =
          GarriVikGalleryFragment_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(GarriVikGalleryFragment fragment) {
      // Fills the gallery fragment from the chain built in initialize. The component itself stores
      // nothing about the fragment.
      garriVikGalleryFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * This is the shortest chain: the view feeds the presenter, the presenter feeds the
   * module-provided contract presenter, and that feeds the dialog fragment's injector.
   */
  private final class GarriVikShareComponentImpl implements GarriVikShareComponent {
    private final GarriVikShareModule module;

    private Provider<GarriVikShareContract.View> viewProvider;

    private Provider<GarriVikSharePresenter> presenterProvider;

    private Provider<GarriVikShareContract.Presenter> providePresenterProvider;

    private MembersInjector<GarriVikShareDialogFragment> garriVikShareDialogFragmentMembersInjector;

    private GarriVikShareComponentImpl(GarriVikShareModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikShareModule module) {
      this.viewProvider = GarriVikShareModule_ProvideViewFactory.create(module);
      // The share presenter depends on the view alone; no list, position or repository is
      // involved.
      this.presenterProvider = GarriVikSharePresenter_Factory.create(viewProvider);
      this.providePresenterProvider =
          GarriVikShareModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.garriVikShareDialogFragmentMembersInjector =
          GarriVikShareDialogFragment_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(GarriVikShareDialogFragment fragment) {
      garriVikShareDialogFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * This takes the same list-of-rows input as the gallery, but the presenter factory expects the
   * list before the view.
   */
  private final class GarriVikSideBySideComponentImpl
      implements GarriVikSideBySideComponent {
    private final GarriVikSideBySideModule module;

    private Provider<List<ProgressPic.Row>> provideGarriVikProvider;

    private Provider<GarriVikSideBySideContract.View> viewProvider;

    private Provider<GarriVikSideBySidePresenter> presenterProvider;

    private Provider<GarriVikSideBySideContract.Presenter> providePresenterProvider;

    private MembersInjector<GarriVikSideBySideFragment> garriVikSideBySideFragmentMembersInjector;

    private GarriVikSideBySideComponentImpl(GarriVikSideBySideModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GarriVikSideBySideModule module) {
      // The list and view providers are independent of each other. Only their position before
      // presenterProvider is required.
      this.provideGarriVikProvider =
          GarriVikSideBySideModule_ProvideGarriVikFactory.create(module);
      this.viewProvider = GarriVikSideBySideModule_ProvideViewFactory.create(module);
      this.presenterProvider =
          GarriVikSideBySidePresenter_Factory.create(provideGarriVikProvider, viewProvider);
      this.providePresenterProvider =
          GarriVikSideBySideModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The fragment is given the module-level presenter provider, not the concrete one built on
      // the line above.
      this.garriVikSideBySideFragmentMembersInjector =
          GarriVikSideBySideFragment_MembersInjector.create(providePresenterProvider);
    }

    @Override
    public void inject(GarriVikSideBySideFragment fragment) {
      // Each call requests the side-by-side presenter from the chain at that moment. The component
      // itself stores nothing about the fragment.
      garriVikSideBySideFragmentMembersInjector.injectMembers(fragment);
    }
  }
}
