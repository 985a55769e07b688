package com.dradatro.android.results;

import android.app.Application;
import android.content.ContentResolver;

import com.patloew.rxwear.RxWear;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity_MembersInjector;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraComponent;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraInteractor_Factory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule_ProvideInteractorFactory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter_Factory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView_MembersInjector;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightPresenter;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightPresenter_Factory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerContract;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment_MembersInjector;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule_ProvideRepositoryFactory;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerPresenter;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerPresenter_Factory;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerRepository_Factory;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity_MembersInjector;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenComponent;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenContract;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule_ProvidePositionFactory;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule_ProvideGarriVikFactory;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenPresenter;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenPresenter_Factory;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryComponent;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryContract;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment_MembersInjector;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule_ProvideGarriVikFactory;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryPresenter;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryPresenter_Factory;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareComponent;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareContract;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment_MembersInjector;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareModule;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.share.GarriVikSharePresenter;
import com.dradatro.android.results.features.garrivik.share.GarriVikSharePresenter_Factory;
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
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewModule;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewPresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewPresenter_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikPresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuidePresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuidePresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressPresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView_MembersInjector;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewPresenter_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView_MembersInjector;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroComponent;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment_MembersInjector;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroInteractor;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroModule;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroModule_ProvideInteractorFactory;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroPresenter;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroPresenter_Factory;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroPresenter_MembersInjector;
import com.dradatro.android.results.features.wear.WearComponent;
import com.dradatro.android.results.features.wear.WearModule;
import com.dradatro.android.results.features.wear.WearModule_ProvideConnectedNodeIdFactory;
import com.dradatro.android.results.features.wear.WearModule_ProvideRxWearFactory;
import com.dradatro.android.results.features.workout.mvp.WorkoutActivity;
import com.dradatro.android.results.features.workout.mvp.WorkoutActivity_MembersInjector;
import com.dradatro.android.results.features.workout.mvp.WorkoutInteractor;
import com.dradatro.android.results.features.workout.mvp.WorkoutInteractor_MembersInjector;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainComponent;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainContract;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment_MembersInjector;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModule;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModule_ProvideInteractorFactory;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModule_ProvideViewFactory;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainPresenter;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainPresenter_Factory;
import com.squareup.sqlbrite2.BriteContentResolver;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * This is the root component. It holds the app-wide SqlBrite, Application, ContentResolver and
 * BriteContentResolver and hands out one subcomponent per screen module.
 */
public final class DaggerAppComponent implements AppComponent {
	/**
	 * Assigned once in initialize and never reassigned afterwards.
	 */
	private Provider<SqlBrite> sqlBrite;

	private Provider<Application> application;
	private Provider<ContentResolver> contentResolver;
	private Provider<BriteContentResolver> briteContentResolver;

	private DaggerAppComponent(Builder builder) {
		// This check runs only when assertions are enabled. Otherwise a null builder fails with a
		// NullPointerException at the first builder field read in initialize.
		assert builder != null;
		initialize(builder);
	}

	/**
	 * Returns a builder whose module fields start as null. initialize reads those fields directly.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters here. Each factory keeps the Provider references handed to it at this moment.
	 * sqlBrite and application must therefore be assigned before contentResolver and
	 * briteContentResolver are built from them. Moving a line up would pass a null provider into
	 * the later factory.
	 */
	private void initialize(final Builder builder) {
		// DoubleCheck keeps the first get() result, so each of these four values is created once.
		// It is then shared for the life of this component, including by every subcomponent built
		// from it.
		this.sqlBrite = DoubleCheck.provider(SqlBriteModule_ProvideSqlBriteFactory.create(builder.sqlBriteModule));
		this.application = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
		this.contentResolver = DoubleCheck.provider(SqlBriteModule_ProvideContentResolverFactory.create(builder.sqlBriteModule, application));
		// Arguments follow the factory's parameter order: module, then SqlBrite, then
		// ContentResolver. Both providers are already assigned above.
		this.briteContentResolver = DoubleCheck.provider(SqlBriteModule_ProvideBriteContentResolverFactory.create(builder.sqlBriteModule,sqlBrite, contentResolver));
	}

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
	 * The fields are package-private so initialize can read them without getters. Their values at
	 * construction time are what the factories capture.
	 */
	public static final class Builder {
		SqlBriteModule sqlBriteModule;
		AppModule appModule;

		private Builder() {
		}
	}

	/**
	 * An inner, non-static class, so it could reach the enclosing component's providers. A new
	 * instance is built for every createGarriVikCameraComponent call.
	 */
	private final class GarriVikCameraComponentImpl implements GarriVikCameraComponent {
		private final GarriVikCameraModule garriVikCameraModule;

		private Provider<GarriVikCameraContract.View> viewProvider;
		private Provider interactorProvider;

		private Provider<GarriVikCameraPresenter> cameraPresenterProvider;
		private Provider presenterProvider;

		private MembersInjector<GarriVikCameraActivity> activityInjector;

		private GarriVikCameraComponentImpl(GarriVikCameraModule garriVikCameraModule) {
			// checkNotNull throws a NullPointerException for a null module before any provider is
			// built.
			this.garriVikCameraModule = Preconditions.checkNotNull(garriVikCameraModule);
			initialize();
		}

		private void initialize() {
			// No provider in this subcomponent is wrapped in DoubleCheck, so each get() goes back
			// through the module factory. Whether the same view or interactor comes back depends
			// on the module.
			this.viewProvider = GarriVikCameraModule_ProvideViewFactory.create(garriVikCameraModule);
			this.interactorProvider = GarriVikCameraModule_ProvideInteractorFactory.create(garriVikCameraModule, GarriVikCameraInteractor_Factory.create());

			// This is a two-step binding. The generated factory builds the concrete presenter from
			// the view and interactor. The module method then receives that provider and returns
			// the presenter the activity is given.
			this.cameraPresenterProvider = GarriVikCameraPresenter_Factory.create(viewProvider, interactorProvider);
			this.presenterProvider = GarriVikCameraModule_ProvidePresenterFactory.create(garriVikCameraModule, cameraPresenterProvider);

			// Injection only fills the activity's fields; the activity itself is created
			// elsewhere.
			this.activityInjector = GarriVikCameraActivity_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikCameraActivity activity) {
			this.activityInjector.injectMembers(activity);
		}
	}

	private final class GarriVikContainerComponentImpl implements GarriVikContainerComponent {
		private final GarriVikContainerModule garriVikContainerModule;

		private Provider<GarriVikContainerContract.View> viewProvider;
		private Provider<GarriVikContainerContract.Repository> repositoryProvider;

		private Provider<GarriVikContainerPresenter> containerPresenterProvider;
		private Provider<GarriVikContainerContract.Presenter> presenterProvider;

		private MembersInjector<GarriVikContainerFragment> fragmentInjector;

		private GarriVikContainerComponentImpl(GarriVikContainerModule garriVikContainerModule) {
			this.garriVikContainerModule = Preconditions.checkNotNull(garriVikContainerModule);
			initialize();
		}

		private void initialize() {
			this.viewProvider = GarriVikContainerModule_ProvideViewFactory.create(garriVikContainerModule);
			// The generated repository factory is handed to the module, which decides what is
			// returned as the contract's Repository.
			this.repositoryProvider = GarriVikContainerModule_ProvideRepositoryFactory.create(garriVikContainerModule, GarriVikContainerRepository_Factory.create());

			this.containerPresenterProvider = GarriVikContainerPresenter_Factory.create(viewProvider, repositoryProvider);
			this.presenterProvider = GarriVikContainerModule_ProvidePresenterFactory.create(garriVikContainerModule, containerPresenterProvider);

			this.fragmentInjector = GarriVikContainerFragment_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikContainerFragment fragment) {
			this.fragmentInjector.injectMembers(fragment);
		}
	}

	private final class GarriVikGalleryComponentImpl implements GarriVikGalleryComponent {
		private final GarriVikGalleryModule garriVikGalleryModule;

		private Provider<GarriVikGalleryContract.View> viewProvider;
		private Provider<List<ProgressPic.Row>> garriVikProvider;

		private Provider<GarriVikGalleryPresenter> galleryPresenterProvider;
		private Provider presenterProvider;

		private MembersInjector<GarriVikGalleryFragment> fragmentInjector;

		private GarriVikGalleryComponentImpl(GarriVikGalleryModule garriVikGalleryModule) {
			this.garriVikGalleryModule = Preconditions.checkNotNull(garriVikGalleryModule);
			initialize();
		}

		private void initialize() {
			this.viewProvider = GarriVikGalleryModule_ProvideViewFactory.create(garriVikGalleryModule);
			// The picture list comes from the module on every get(), since nothing here caches it.
			this.garriVikProvider = GarriVikGalleryModule_ProvideGarriVikFactory.create(garriVikGalleryModule);

			this.galleryPresenterProvider = GarriVikGalleryPresenter_Factory.create(viewProvider, garriVikProvider);
			this.presenterProvider = GarriVikGalleryModule_ProvidePresenterFactory.create(garriVikGalleryModule, galleryPresenterProvider);

			this.fragmentInjector = GarriVikGalleryFragment_MembersInjector.create(presenterProvider);

		}

		@Override
		public void inject(GarriVikGalleryFragment fragment) {
			this.fragmentInjector.injectMembers(fragment);
		}
	}

	private final class GarriVikBodyComponentImpl implements GarriVikBodyComponent {
		private final ProgressPicWeightFatModule progressPicWeightFatModule;

		private Provider<ProgressPicWeightFatContract.View> viewProvider;

		private Provider<ProgressPicWeightPresenter> weightPresenterProvider;
		private Provider<ProgressPicWeightFatContract.Presenter> presenterProvider;

		private MembersInjector<BodyWeightFatView> viewInjector;

		private GarriVikBodyComponentImpl(ProgressPicWeightFatModule progressPicWeightFatModule) {
			this.progressPicWeightFatModule = Preconditions.checkNotNull(progressPicWeightFatModule);
			initialize();
		}

		private void initialize() {
			this.viewProvider = ProgressPicWeightFatModule_ProvideViewFactory.create(progressPicWeightFatModule);

			// The presenter is built from the view alone; the module then maps it to the
			// contract's Presenter type.
			this.weightPresenterProvider = ProgressPicWeightPresenter_Factory.create(viewProvider);
			this.presenterProvider = ProgressPicWeightFatModule_ProvidePresenterFactory.create(progressPicWeightFatModule, weightPresenterProvider);

			this.viewInjector = BodyWeightFatView_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(BodyWeightFatView view) {
			this.viewInjector.injectMembers(view);
		}
	}

	private final class GarriVikSideBySideComponentImpl implements GarriVikSideBySideComponent {
		private final GarriVikSideBySideModule garriVikSideBySideModule;

		private Provider<List<ProgressPic.Row>> garriVikProvider;
		private Provider<GarriVikSideBySideContract.View> viewProvider;

		private Provider<GarriVikSideBySidePresenter> sideBySidePresenterProvider;
		private Provider<GarriVikSideBySideContract.Presenter> presenterProvider;

		private MembersInjector<GarriVikSideBySideFragment> fragmentInjector;

		private GarriVikSideBySideComponentImpl(GarriVikSideBySideModule garriVikSideBySideModule) {
			this.garriVikSideBySideModule = Preconditions.checkNotNull(garriVikSideBySideModule);
			initialize();
		}

		private void initialize() {
			this.garriVikProvider = GarriVikSideBySideModule_ProvideGarriVikFactory.create(garriVikSideBySideModule);
			this.viewProvider = GarriVikSideBySideModule_ProvideViewFactory.create(garriVikSideBySideModule);

			this.sideBySidePresenterProvider = GarriVikSideBySidePresenter_Factory.create(garriVikProvider, viewProvider);
			this.presenterProvider = GarriVikSideBySideModule_ProvidePresenterFactory.create(garriVikSideBySideModule, sideBySidePresenterProvider);

			this.fragmentInjector = GarriVikSideBySideFragment_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikSideBySideFragment fragment) {
			this.fragmentInjector.injectMembers(fragment);
		}
	}

	private final class GarriVikFullScreenComponentImpl implements GarriVikFullScreenComponent {
		private final GarriVikFullScreenModule garriVikFullScreenModule;

		private Provider<List<ProgressPic.Row>> garriVikProvider;
		private Provider<Integer> positionProvider;
		private Provider<GarriVikFullScreenContract.View> viewProvider;

		private Provider<GarriVikFullScreenPresenter> fullScreenPresenterProvider;
		private Provider<GarriVikFullScreenContract.Presenter> presenterProvider;

		private MembersInjector<ProgressPicFullScreenActivity> activityInjector;

		private GarriVikFullScreenComponentImpl(GarriVikFullScreenModule garriVikFullScreenModule) {
			this.garriVikFullScreenModule = Preconditions.checkNotNull(garriVikFullScreenModule);
			initialize();
		}

		private void initialize() {
			this.garriVikProvider = GarriVikFullScreenModule_ProvideGarriVikFactory.create(garriVikFullScreenModule);
			this.positionProvider = GarriVikFullScreenModule_ProvidePositionFactory.create(garriVikFullScreenModule);
			this.viewProvider = GarriVikFullScreenModule_ProvideViewFactory.create(garriVikFullScreenModule);

			// Arguments follow the presenter constructor's order: picture list, position, view.
			// The boxed Integer position comes straight from the module.
			this.fullScreenPresenterProvider = GarriVikFullScreenPresenter_Factory.create(garriVikProvider, positionProvider, viewProvider);
			this.presenterProvider = GarriVikFullScreenModule_ProvidePresenterFactory.create(garriVikFullScreenModule, fullScreenPresenterProvider);

			this.activityInjector = ProgressPicFullScreenActivity_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(ProgressPicFullScreenActivity activity) {
			this.activityInjector.injectMembers(activity);
		}
	}

	private final class GarriVikShareComponentImpl implements GarriVikShareComponent {
		private final GarriVikShareModule garriVikShareModule;

		private Provider<GarriVikShareContract.View> viewProvider;

		private Provider<GarriVikSharePresenter> sharePresenterProvider;
		private Provider<GarriVikShareContract.Presenter> presenterProvider;

		private MembersInjector<GarriVikShareDialogFragment> dialogFragmentInjector;

		private GarriVikShareComponentImpl(GarriVikShareModule garriVikShareModule) {
			this.garriVikShareModule = Preconditions.checkNotNull(garriVikShareModule);
			initialize();
		}

		private void initialize() {
			this.viewProvider = GarriVikShareModule_ProvideViewFactory.create(garriVikShareModule);

			// Like the body presenter, this presenter depends only on the view. The module maps it
			// to the contract's Presenter type.
			this.sharePresenterProvider = GarriVikSharePresenter_Factory.create(viewProvider);
			this.presenterProvider = GarriVikShareModule_ProvidePresenterFactory.create(garriVikShareModule, sharePresenterProvider);

			this.dialogFragmentInjector = GarriVikShareDialogFragment_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(GarriVikShareDialogFragment dialogFragment) {
			this.dialogFragmentInjector.injectMembers(dialogFragment);
		}
	}

	/**
	 * An inner class that reads the enclosing component's application and briteContentResolver.
	 * The database access of every overview presenter therefore goes through the one app-wide
	 * BriteContentResolver.
	 */
	private final class TrainingPlanOverviewComponentImpl implements TrainingPlanOverviewComponent {
		private final TrainingPlanOverviewModule trainingPlanOverviewModule;

		private Provider<TrainingPlanOverviewInteractor> trainingPlanOverviewInteractorProvider;

		private Provider<TrainingPlanProgressPresenter> trainingPlanProgressPresenterProvider;
		private MembersInjector<TrainingPlanProgressView> trainingPlanProgressViewInjector;

		private Provider<TrainingWeekOverviewPresenter> trainingWeekOverviewPresenterProvider;
		private MembersInjector<TrainingWeekOverviewView> trainingWeekOverviewViewInjector;

		private MembersInjector<TrainingPlanOverviewPresenter> trainingPlanOverviewPresenterInjector;
		private Provider<TrainingPlanOverviewPresenter> trainingPlanOverviewPresenterProvider;
		private MembersInjector<TrainingPlanOverviewFragment> trainingPlanOverviewFragmentInjector;

		private MembersInjector<ObbeVikInteractor> obbeVikInteractorInjector;
		private Provider<ObbeVikInteractor> obbeVikInteractorProvider;
		private Provider<ObbeVikPresenter> obbeVikPresenterProvider;
		private MembersInjector<ObbeVikContainerView> obbeVikContainerViewInjector;

		private Provider<NutritionGuidePresenter> nutritionGuidePresenterProvider;
		private MembersInjector<NutritionGuideTeaserView> nutritionGuideTeaserViewInjector;

		private TrainingPlanOverviewComponentImpl(final TrainingPlanOverviewModule trainingPlanOverviewModule) {
			this.trainingPlanOverviewModule = Preconditions.checkNotNull(trainingPlanOverviewModule);
			initialize();
		}

		private void initialize() {
			// Wrapped in DoubleCheck, so this component instance holds one overview interactor.
			// The progress, week overview, plan overview and nutrition presenters and the cardio
			// interactor injector all receive that same object. The no-op injector means the
			// interactor has no members to fill after construction. Its only dependency is the
			// app-wide BriteContentResolver passed to its constructor.
			this.trainingPlanOverviewInteractorProvider = DoubleCheck.provider(TrainingPlanOverviewInteractor_Factory.create(MembersInjectors.<TrainingPlanOverviewInteractor>noOp(), briteContentResolver));
			// Kept per component, so every TrainingPlanProgressView injected from the same
			// component gets the same presenter instance.
			this.trainingPlanProgressPresenterProvider = DoubleCheck.provider(TrainingPlanProgressPresenter_Factory.create(trainingPlanOverviewInteractorProvider));
			this.trainingPlanProgressViewInjector = TrainingPlanProgressView_MembersInjector.create(trainingPlanProgressPresenterProvider);

			// Kept per component like the progress presenter, so all TrainingWeekOverviewView
			// instances from this component share one presenter. That presenter reads from the
			// shared interactor.
			this.trainingWeekOverviewPresenterProvider = DoubleCheck.provider(TrainingWeekOverviewPresenter_Factory.create(trainingPlanOverviewInteractorProvider));
			this.trainingWeekOverviewViewInjector = TrainingWeekOverviewView_MembersInjector.create(trainingWeekOverviewPresenterProvider);

			// The presenter factory runs this injector on each presenter it builds. It fills the
			// presenter's injected members with the app-wide Application.
			this.trainingPlanOverviewPresenterInjector = TrainingPlanOverviewPresenter_MembersInjector.create(application);
			// The injector is the first argument, so it must be created before this line. The
			// presenter is kept per component, so every fragment injected from one component
			// shares it.
			this.trainingPlanOverviewPresenterProvider = DoubleCheck.provider(TrainingPlanOverviewPresenter_Factory.create(trainingPlanOverviewPresenterInjector, trainingPlanOverviewInteractorProvider));
			this.trainingPlanOverviewFragmentInjector = TrainingPlanOverviewFragment_MembersInjector.create(trainingPlanOverviewPresenterProvider);

			// Fills a ObbeVikInteractor's injected members with the shared overview
			// interactor. It serves both the interactors built by the factory below and the ones
			// handed to injectObbeVikInteractor.
			this.obbeVikInteractorInjector = ObbeVikInteractor_MembersInjector.create(trainingPlanOverviewInteractorProvider);
			// Not wrapped in DoubleCheck, so every get() goes through the factory again and runs
			// the injector above on the new interactor. The presenter built from it is wrapped,
			// though.
			this.obbeVikInteractorProvider = ObbeVikInteractor_Factory.create(obbeVikInteractorInjector, briteContentResolver);
			this.obbeVikPresenterProvider = DoubleCheck.provider(ObbeVikPresenter_Factory.create(obbeVikInteractorProvider));
			this.obbeVikContainerViewInjector = ObbeVikContainerView_MembersInjector.create(obbeVikPresenterProvider);

			// Shares the same overview interactor as the other presenters in this component. It is
			// kept per component for all NutritionGuideTeaserView instances.
			this.nutritionGuidePresenterProvider = DoubleCheck.provider(NutritionGuidePresenter_Factory.create(trainingPlanOverviewInteractorProvider));
			this.nutritionGuideTeaserViewInjector = NutritionGuideTeaserView_MembersInjector.create(nutritionGuidePresenterProvider);
		}

		@Override
		public void injectTrainingPlanOverviewFragment(TrainingPlanOverviewFragment fragment) {
			// Fills the fragment's injected presenter. Views injected from the same component
			// share the presenters kept above.
			this.trainingPlanOverviewFragmentInjector.injectMembers(fragment);
		}

		@Override
		public void injectTrainingWeekOverviewView(TrainingWeekOverviewView view) {
			this.trainingWeekOverviewViewInjector.injectMembers(view);
		}

		@Override
		public void injectNutritionGuideTeaserView(NutritionGuideTeaserView view) {
			this.nutritionGuideTeaserViewInjector.injectMembers(view);
		}

		@Override
		public void injectTrainingPlanProgressView(TrainingPlanProgressView view) {
			this.trainingPlanProgressViewInjector.injectMembers(view);
		}

		@Override
		public void injectObbeVikContainerView(ObbeVikContainerView view) {
			this.obbeVikContainerViewInjector.injectMembers(view);
		}

		/**
		 * For interactors created outside this component. Only the injected members are filled
		 * here; constructor arguments play no part.
		 */
		@Override
		public void injectObbeVikInteractor(ObbeVikInteractor interactor) {
			this.obbeVikInteractorInjector.injectMembers(interactor);
		}
	}

	/**
	 * An inner class that uses the enclosing component's application and briteContentResolver.
	 * Each createObreTroComponent call yields a new interactor.
	 */
	private final class ObreTroComponentImpl implements ObreTroComponent {
		private final ObreTroModule obreTroModule;

		private Provider<ObreTroInteractor> obreTroInteractorProvider;

		private MembersInjector<ObreTroPresenter> obreTroPresenterInjector;
		private Provider<ObreTroPresenter> obreTroPresenterProvider;

		private MembersInjector<ObreTroFragment> obreTroFragmentInjector;

		private ObreTroComponentImpl(final ObreTroModule obreTroModule) {
			this.obreTroModule = Preconditions.checkNotNull(obreTroModule);
			initialize();
		}

		private void initialize() {
			// Created before the presenter factory below, which captures it. application is the
			// enclosing component's single Application provider.
			this.obreTroPresenterInjector = ObreTroPresenter_MembersInjector.create(application);
			// This ObreTroComponent holds one interactor. The presenter provider is not wrapped,
			// so each injected fragment gets a new presenter, and all of them share this
			// interactor.
			this.obreTroInteractorProvider = DoubleCheck.provider(ObreTroModule_ProvideInteractorFactory.create(obreTroModule, briteContentResolver));
			this.obreTroPresenterProvider = ObreTroPresenter_Factory.create(obreTroPresenterInjector, obreTroInteractorProvider);

			this.obreTroFragmentInjector = ObreTroFragment_MembersInjector.create(obreTroPresenterProvider);
		}

		@Override
		public void inject(ObreTroFragment fragment) {
			this.obreTroFragmentInjector.injectMembers(fragment);
		}
	}

	/**
	 * Nothing here depends on the enclosing component's providers. All wear values come from the
	 * WearModule passed in.
	 */
	private final class WearComponentImpl implements WearComponent {
		private final WearModule wearModule;

		private Provider<RxWear> rxWearProvider;
		private Provider<String> connectedWearNodeIdProvider;

		private MembersInjector<WorkoutActivity> workoutActivityInjector;
		private MembersInjector<WorkoutInteractor> workoutInteractorInjector;

		private WearComponentImpl(final WearModule wearModule) {
			this.wearModule = Preconditions.checkNotNull(wearModule);
			initialize();
		}

		private void initialize() {
			// Neither RxWear nor the node id is kept. Each injection asks the module provider
			// again instead of reusing an earlier result.
			this.rxWearProvider = WearModule_ProvideRxWearFactory.create(wearModule);
			this.workoutActivityInjector = WorkoutActivity_MembersInjector.create(rxWearProvider);

			this.connectedWearNodeIdProvider = WearModule_ProvideConnectedNodeIdFactory.create(wearModule);
			// WorkoutInteractor receives only the connected node id. RxWear goes to
			// WorkoutActivity through the separate injector above.
			this.workoutInteractorInjector = WorkoutInteractor_MembersInjector.create(connectedWearNodeIdProvider);
		}

		@Override
		public void injectWorkoutInteractor(WorkoutInteractor workoutInteractor) {
			this.workoutInteractorInjector.injectMembers(workoutInteractor);
		}

		@Override
		public void injectWorkoutActivity(WorkoutActivity workoutActivity) {
			this.workoutActivityInjector.injectMembers(workoutActivity);
		}
	}

	private final class WorkoutCreatorMainComponentImpl implements WorkoutCreatorMainComponent {
		private final WorkoutCreatorMainModule workoutCreatorMainModule;

		private Provider<WorkoutCreatorMainContract.View> viewProvider;
		private Provider<WorkoutCreatorMainContract.Interactor> interactorProvider;

		private Provider<WorkoutCreatorMainPresenter> presenterProvider;

		private MembersInjector<WorkoutCreatorMainFragment> fragmentInjector;

		private WorkoutCreatorMainComponentImpl(final WorkoutCreatorMainModule workoutCreatorMainModule) {
			this.workoutCreatorMainModule = Preconditions.checkNotNull(workoutCreatorMainModule);
			initialize();
		}

		private void initialize() {
			this.viewProvider = WorkoutCreatorMainModule_ProvideViewFactory.create(workoutCreatorMainModule);
			this.interactorProvider = WorkoutCreatorMainModule_ProvideInteractorFactory.create(workoutCreatorMainModule);

			// The no-op injector marks that the presenter has nothing to inject after
			// construction. View and interactor go in through the constructor, in this order.
			this.presenterProvider = WorkoutCreatorMainPresenter_Factory.create(MembersInjectors.<WorkoutCreatorMainPresenter>noOp(), viewProvider, interactorProvider);

			this.fragmentInjector = WorkoutCreatorMainFragment_MembersInjector.create(presenterProvider);
		}

		@Override
		public void inject(WorkoutCreatorMainFragment fragment) {
			this.fragmentInjector.injectMembers(fragment);
		}
	}
}
