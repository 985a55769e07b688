/*
 * Builds the app-wide dependency graph and hands out one subcomponent per screen. A Builder
 * collects two modules: the SqlBrite module gets a default and the app module is required. The
 * private constructor then wires four memoized providers, so the Application, its ContentResolver,
 * SqlBrite and the BriteContentResolver each resolve at most once per component. Every create
 * method returns a fresh inner subcomponent bound to its module. Only the camera and side-by-side
 * subcomponents build provider chains and member injectors; the others accept their target and
 * leave it untouched.
 */
package com.dradatro.android.results;

import android.app.Application;
import android.content.ContentResolver;

import com.dradatro.android.common.util.tracking.AdjustTracker;
import com.dradatro.android.results.co.RtDispatchers;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity_MembersInjector;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraComponent;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraInteractor_Factory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule_ProvideInteractorFactory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter_Factory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenComponent;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryComponent;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareComponent;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareModule;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideComponent;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideContract;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment_MembersInjector;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideModule;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideModule_ProvideGarriVikFactory;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySidePresenter;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySidePresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewComponent;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewModule;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroComponent;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroModule;
import com.dradatro.android.results.features.wear.WearComponent;
import com.dradatro.android.results.features.wear.WearModule;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainComponent;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModule;
import com.squareup.sqlbrite2.BriteContentResolver;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The component instance owns the four root providers, and its inner subcomponents can read them,
 * so every subcomponent created from one component shares that component's memoized Application
 * and database objects.
 */
public final class DaggerAppComponent implements AppComponent {
	/**
	 * Each root provider is a DoubleCheck wrapper: the first get() calls the module method, and
	 * later calls on this component return that same object, with concurrent first calls settled
	 * so only one value is kept.
	 */
	private Provider<SqlBrite> sqlBrite;

	private Provider<Application> application;
	private Provider<ContentResolver> contentResolver;
	private Provider<BriteContentResolver> briteContentResolver;

	/**
	 * Only Builder.build() calls this, after it has filled sqlBriteModule and checked appModule,
	 * so initialize can read both modules without its own null checks; the assert runs only when
	 * JVM assertions are enabled.
	 */
	private DaggerAppComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters because each create call receives the provider fields as they stand at that
	 * moment. contentResolver must follow application, and briteContentResolver must follow both
	 * sqlBrite and contentResolver. Otherwise a null provider reaches the factory and resolution
	 * fails. For example, briteContentResolver.get() calls contentResolver.get(), which calls
	 * application.get(), which calls the app module once.
	 */
	private void initialize(final Builder builder) {
		this.sqlBrite = DoubleCheck.provider(SqlBriteModule_ProvideSqlBriteFactory.create(builder.sqlBriteModule));
		this.application = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
		this.contentResolver = DoubleCheck.provider(SqlBriteModule_ProvideContentResolverFactory.create(builder.sqlBriteModule, application));
		this.briteContentResolver = DoubleCheck.provider(SqlBriteModule_ProvideBriteContentResolverFactory.create(builder.sqlBriteModule,sqlBrite, contentResolver));
	}

	/**
	 * Each create method is a plain constructor call with no caching, so two calls with the same
	 * module give two independent subcomponents; a null module throws NullPointerException from
	 * the impl's Preconditions check before any binding exists.
	 */
	@Override
	public GarriVikGalleryComponent createGarriVikGalleryComponent(GarriVikGalleryModule module) {
		return new GarriVikGalleryComponentImpl(module);
	}

	@Override
	public WorkoutCreatorMainComponent createWorkoutCreatorMainComponent(WorkoutCreatorMainModule workoutCreatorMainModule) {
		return new WorkoutCreatorMainComponentImpl(workoutCreatorMainModule);
	}

	@Override
	public GarriVikSideBySideComponent createGarriVikSideBySideComponent(GarriVikSideBySideModule garriVikSideBySideModule) {
		return new GarriVikSideBySideComponentImpl(garriVikSideBySideModule);
	}

	@Override
	public ObreTroComponent createObreTroComponent(ObreTroModule obreTroModule) {
		return new ObreTroComponentImpl(obreTroModule);
	}

	@Override public WearComponent createWearComponent(WearModule wearModule) {
		return new WearComponentImpl(wearModule);
	}

	@Override
	public GarriVikCameraComponent createGarriVikCameraComponent(GarriVikCameraModule garriVikCameraModule) {
		return new GarriVikCameraComponentImpl(garriVikCameraModule);
	}

	@Override
	public TrainingPlanOverviewComponent createTrainingPlanOverviewComponent(TrainingPlanOverviewModule module) {
		return new TrainingPlanOverviewComponentImpl(module);
	}

	@Override
	public GarriVikContainerComponent createGarriVikContainerComponent(GarriVikContainerModule module) {
		return new GarriVikContainerComponentImpl(module);
	}

	@Override
	public GarriVikShareComponent createGarriVikShareComponent(GarriVikShareModule module) {
		return new GarriVikShareComponentImpl(module);
	}

	@Override
	public GarriVikBodyComponent createGarriVikBodyComponent(ProgressPicWeightFatModule progressPicWeightFatModule) {
		return new GarriVikBodyComponentImpl(progressPicWeightFatModule);
	}

	@Override
	public GarriVikFullScreenComponent createGarriVikFullScreenComponent(GarriVikFullScreenModule garriVikFullScreenModule) {
		return new GarriVikFullScreenComponentImpl(garriVikFullScreenModule);
	}

	/**
	 * Obtained only through builder(); set the app module, optionally the SqlBrite module, then
	 * call build().
	 */
	public static final class Builder {
		SqlBriteModule sqlBriteModule;
		AppModule appModule;

		private Builder() {
		}

		/**
		 * A missing sqlBriteModule is defaulted on the builder itself, so a second build() on the
		 * same builder reuses that instance; appModule has no default, and leaving it unset throws
		 * IllegalStateException naming the class. Each build returns a new component with its own
		 * memoized providers.
		 */
		public AppComponent build() {
			if (sqlBriteModule == null) {
				this.sqlBriteModule = new SqlBriteModule();
			}
			if (appModule == null) {
				throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerAppComponent(this);
		}

		/**
		 * Null throws NullPointerException here rather than falling back to the default at build
		 * time; calling again replaces the module set earlier.
		 */
		public Builder sqlBriteModule(SqlBriteModule sqlBriteModule) {
			this.sqlBriteModule = Preconditions.checkNotNull(sqlBriteModule);
			return this;
		}

		/**
		 * Same null rule as sqlBriteModule; this is the one module build() cannot supply itself.
		 */
		public Builder appModule(AppModule appModule) {
			this.appModule = Preconditions.checkNotNull(appModule);
			return this;
		}
	}

	/**
	 * An inner, non-static class, so it could reach the enclosing component's providers. A new
	 * instance is built for every createGarriVikCameraComponent call.
	 */
	private final class GarriVikCameraComponentImpl implements GarriVikCameraComponent {
		/**
		 * Read by the interactor and presenter factories, which call the module's provide methods
		 * on every get().
		 */
		private final GarriVikCameraModule garriVikCameraModule;

		private Provider<GarriVikCameraContract.Interactor> interactorProvider;

		private Provider<GarriVikCameraPresenter> cameraPresenterProvider;
		private Provider presenterProvider;

		private MembersInjector<GarriVikCameraActivity> activityInjector;

		private GarriVikCameraComponentImpl(GarriVikCameraModule garriVikCameraModule) {
			this.garriVikCameraModule = Preconditions.checkNotNull(garriVikCameraModule);
			initialize();
		}

		/**
		 * Runs once from the constructor; the assignments below must keep their order, since each
		 * factory receives the provider fields assigned before it and a later field would still be
		 * null.
		 */
		private void initialize() {
			// No provider in this subcomponent is wrapped in DoubleCheck, so each get() builds anew.
			// The interactor reads pictures through a ProgressPicRepo on the I/O dispatcher and
			// tracks through the app's AdjustTracker (built as the app's other screens build them).
			this.interactorProvider = GarriVikCameraModule_ProvideInteractorFactory.create(garriVikCameraModule, GarriVikCameraInteractor_Factory.create(
					() -> new ProgressPicRepo(application.get(), ProgressPicContentProviderManager.getInstance(application.get()), RtDispatchers.ioDispatcher, UserServiceLocator.getUserRepo3()),
					() -> RtDispatchers.ioDispatcher, AdjustTracker::getInstance));

			// This is a two-step binding. The generated factory builds the concrete presenter from
			// the interactor and the default dispatcher (it reaches the activity through its view
			// proxy). The module method then receives that provider and returns the presenter the
			// activity is given.
			this.cameraPresenterProvider = GarriVikCameraPresenter_Factory.create(interactorProvider, () -> RtDispatchers.defaultDispatcher);
			// The activity is typed against whatever the module method returns, so the concrete
			// presenter from cameraPresenterProvider reaches it only through the module.
			this.presenterProvider = GarriVikCameraModule_ProvidePresenterFactory.create(garriVikCameraModule, cameraPresenterProvider);

			// The injector calls presenterProvider.get() on each injectMembers call, so a
			// recreated activity gets a new presenter, interactor and ProgressPicRepo. The
			// Application handed to the repo is the memoized one; application.get() is called
			// twice in the repo lambda but returns the same object both times.
			this.activityInjector = GarriVikCameraActivity_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikCameraActivity activity) {
			// Must be called before the activity first uses its presenter, since the field is only
			// filled here.
			this.activityInjector.injectMembers(activity);
		}
	}

	/**
	 * Holds its module only; no provider is built because its target has nothing to receive.
	 */
	private final class GarriVikContainerComponentImpl implements GarriVikContainerComponent {
		private final GarriVikContainerModule garriVikContainerModule;

		/**
		 * The null check still makes createGarriVikContainerComponent reject a null module even
		 * though inject reads nothing from it.
		 */
		private GarriVikContainerComponentImpl(GarriVikContainerModule garriVikContainerModule) {
			this.garriVikContainerModule = Preconditions.checkNotNull(garriVikContainerModule);
		}

		@Override
		public void inject(GarriVikContainerFragment fragment) {
			// GarriVikContainerFragment has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * Same shape as the container subcomponent: the module is kept and checked, and the gallery
	 * fragment receives nothing.
	 */
	private final class GarriVikGalleryComponentImpl implements GarriVikGalleryComponent {
		private final GarriVikGalleryModule garriVikGalleryModule;

		private GarriVikGalleryComponentImpl(GarriVikGalleryModule garriVikGalleryModule) {
			this.garriVikGalleryModule = Preconditions.checkNotNull(garriVikGalleryModule);
		}

		@Override
		public void inject(GarriVikGalleryFragment fragment) {
			// GarriVikGalleryFragment has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * Bound to ProgressPicWeightFatModule rather than a module named after the component; inject
	 * targets a view, not a fragment or activity.
	 */
	private final class GarriVikBodyComponentImpl implements GarriVikBodyComponent {
		private final ProgressPicWeightFatModule progressPicWeightFatModule;

		private GarriVikBodyComponentImpl(ProgressPicWeightFatModule progressPicWeightFatModule) {
			this.progressPicWeightFatModule = Preconditions.checkNotNull(progressPicWeightFatModule);
		}

		@Override
		public void inject(BodyWeightFatView view) {
			// BodyWeightFatView has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * The second subcomponent here with a real provider chain. The module supplies both the
	 * picture rows and the view, and the presenter is built from them.
	 */
	private final class GarriVikSideBySideComponentImpl implements GarriVikSideBySideComponent {
		private final GarriVikSideBySideModule garriVikSideBySideModule;

		/**
		 * The rows come from the module, not from a repository query, so the presenter sees
		 * whatever list the module supplies on each get().
		 */
		private Provider<List<ProgressPic.Row>> garriVikProvider;
		private Provider<GarriVikSideBySideContract.View> viewProvider;

		private Provider<GarriVikSideBySidePresenter> sideBySidePresenterProvider;
		private Provider<GarriVikSideBySideContract.Presenter> presenterProvider;

		private MembersInjector<GarriVikSideBySideFragment> fragmentInjector;

		/**
		 * A fresh chain per createGarriVikSideBySideComponent call; nothing is shared with the
		 * camera subcomponent except the enclosing component.
		 */
		private GarriVikSideBySideComponentImpl(GarriVikSideBySideModule garriVikSideBySideModule) {
			this.garriVikSideBySideModule = Preconditions.checkNotNull(garriVikSideBySideModule);
			initialize();
		}

		/**
		 * Order matters as in the camera subcomponent: both module providers must exist before the
		 * presenter factory receives them, and the presenter provider before the injector.
		 */
		private void initialize() {
			this.garriVikProvider = GarriVikSideBySideModule_ProvideGarriVikFactory.create(garriVikSideBySideModule);
			this.viewProvider = GarriVikSideBySideModule_ProvideViewFactory.create(garriVikSideBySideModule);

			// Unwrapped, so each get() builds a new presenter and calls get() on both module
			// providers again; whether the rows list and view are the same objects each time
			// depends on the module.
			this.sideBySidePresenterProvider = GarriVikSideBySidePresenter_Factory.create(garriVikProvider, viewProvider);
			// The module method receives the concrete-presenter provider and returns the
			// contract-typed presenter; the fragment is declared against that contract type.
			this.presenterProvider = GarriVikSideBySideModule_ProvidePresenterFactory.create(garriVikSideBySideModule, sideBySidePresenterProvider);

			this.fragmentInjector = GarriVikSideBySideFragment_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikSideBySideFragment fragment) {
			// Each call pulls a new presenter through the whole chain, so injecting the same
			// fragment twice replaces its presenter with a different instance.
			this.fragmentInjector.injectMembers(fragment);
		}
	}

	/**
	 * Kept for symmetry with the camera subcomponent; the full-screen activity gets no bindings
	 * from here.
	 */
	private final class GarriVikFullScreenComponentImpl implements GarriVikFullScreenComponent {
		private final GarriVikFullScreenModule garriVikFullScreenModule;

		private GarriVikFullScreenComponentImpl(GarriVikFullScreenModule garriVikFullScreenModule) {
			this.garriVikFullScreenModule = Preconditions.checkNotNull(garriVikFullScreenModule);
		}

		@Override
		public void inject(ProgressPicFullScreenActivity activity) {
			// ProgressPicFullScreenActivity has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * The share dialog fragment receives nothing; the module is stored only after its null check.
	 */
	private final class GarriVikShareComponentImpl implements GarriVikShareComponent {
		private final GarriVikShareModule garriVikShareModule;

		private GarriVikShareComponentImpl(GarriVikShareModule garriVikShareModule) {
			this.garriVikShareModule = Preconditions.checkNotNull(garriVikShareModule);
		}

		@Override
		public void inject(GarriVikShareDialogFragment dialogFragment) {
			// GarriVikShareDialogFragment has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * One subcomponent serves five targets of the training-plan overview: the fragment, two views,
	 * the container view and the interactor. Each method returns without touching its argument, so
	 * they are safe to call in any order or more than once.
	 */
	private final class TrainingPlanOverviewComponentImpl implements TrainingPlanOverviewComponent {
		private final TrainingPlanOverviewModule trainingPlanOverviewModule;

		private TrainingPlanOverviewComponentImpl(TrainingPlanOverviewModule trainingPlanOverviewModule) {
			this.trainingPlanOverviewModule = Preconditions.checkNotNull(trainingPlanOverviewModule);
		}

		@Override
		public void injectTrainingPlanOverviewFragment(TrainingPlanOverviewFragment fragment) {
			// The overview's views, fragment and interactor have no @Inject member (each builds its own presenter).
		}

		@Override
		public void injectNutritionGuideTeaserView(NutritionGuideTeaserView view) {
			// The overview's views, fragment and interactor have no @Inject member (each builds its own presenter).
		}

		@Override
		public void injectTrainingPlanProgressView(TrainingPlanProgressView view) {
			// The overview's views, fragment and interactor have no @Inject member (each builds its own presenter).
		}

		@Override
		public void injectObbeVikContainerView(ObbeVikContainerView view) {
			// The overview's views, fragment and interactor have no @Inject member (each builds its own presenter).
		}

		@Override
		public void injectObbeVikInteractor(ObbeVikInteractor interactor) {
			// The overview's views, fragment and interactor have no @Inject member (each builds its own presenter).
		}
	}

	/**
	 * Same empty-injection shape as the other fragment subcomponents.
	 */
	private final class ObreTroComponentImpl implements ObreTroComponent {
		private final ObreTroModule obreTroModule;

		private ObreTroComponentImpl(ObreTroModule obreTroModule) {
			this.obreTroModule = Preconditions.checkNotNull(obreTroModule);
		}

		@Override
		public void inject(ObreTroFragment fragment) {
			// ObreTroFragment has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}

	/**
	 * Has no inject method at all, so callers can only create it; its module is kept and
	 * null-checked like the others.
	 */
	private final class WearComponentImpl implements WearComponent {
		private final WearModule wearModule;

		private WearComponentImpl(final WearModule wearModule) {
			// WearComponent declares no provision or injection method, so nothing is bound here.
			this.wearModule = Preconditions.checkNotNull(wearModule);
		}
	}

	/**
	 * The last subcomponent; like most here it validates its module and injects nothing.
	 */
	private final class WorkoutCreatorMainComponentImpl implements WorkoutCreatorMainComponent {
		private final WorkoutCreatorMainModule workoutCreatorMainModule;

		private WorkoutCreatorMainComponentImpl(WorkoutCreatorMainModule workoutCreatorMainModule) {
			this.workoutCreatorMainModule = Preconditions.checkNotNull(workoutCreatorMainModule);
		}

		/**
		 * Returns without touching the fragment, so callers may invoke it before or after the
		 * fragment builds its own presenter.
		 */
		@Override
		public void inject(WorkoutCreatorMainFragment fragment) {
			// WorkoutCreatorMainFragment has no @Inject member: it builds its presenter itself, so there is nothing to inject.
		}
	}
}
