/*
 * Builds the app's root dependency graph. The constructor stores the modules and the Application
 * that later methods read, then wires every provider in dependency order, so each factory receives
 * providers that are already assigned. Scoped bindings are wrapped in DoubleCheck and yield one
 * shared instance for the component's lifetime, while unscoped factories create a new object on
 * each get(). injectResultsApplication gives ResultsApplication a DispatchingAndroidInjector keyed
 * by fourteen screen classes, and each screen's subcomponent factory returns an injector that
 * writes presenters or helpers into that screen's fields. Two further subcomponents, for training
 * plan views and body weight views, are built on request and read the root's providers directly.
 */
package com.dradatro.android.results.di;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.google.common.collect.ImmutableMap;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.dagger.viewmodel.DaggerViewModelFactory;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.cast.WorkoutMediaRouteHelper;
import com.dradatro.android.results.features.exercisev2.ExerciseRepo;
import com.dradatro.android.results.features.main.moretab.MoreTabFragment;
import com.dradatro.android.results.features.main.moretab.MoreTabModule_CreateFragment$MoreTabFragmentSubcomponent;
import com.dradatro.android.results.features.main.plantab.LocalResourcesPlanRepository;
import com.dradatro.android.results.features.main.plantab.LocalResourcesPlanRepository_Factory;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailContract;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailInteractor;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailInteractor_Factory;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailModule_CreateActivity$PlanDetailActivitySubcomponent;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailPresenter;
import com.dradatro.android.results.features.main.plantab.detail.PlanDetailPresenter_Factory;
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity;
import com.dradatro.android.results.features.main.plantab.overview.PlanTabOverviewModule_CreateFragment$PlanTabOverviewFragmentSubcomponent;
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor;
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor_Factory;
import com.dradatro.android.results.features.main.plantab.overview.presenter.PlanTabOverviewPresenter;
import com.dradatro.android.results.features.main.plantab.overview.presenter.PlanTabOverviewPresenter_Factory;
import com.dradatro.android.results.features.main.plantab.overview.view.PlanTabOverviewFragment;
import com.dradatro.android.results.features.main.progresstab.ProgressTabFragment;
import com.dradatro.android.results.features.main.progresstab.ProgressTabModule_Bind$ProgressTabFragmentSubcomponent;
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabFragment;
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabViewModel;
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabViewModel_Factory;
import com.dradatro.android.results.features.main.workoutstab.di.TrackingModule;
import com.dradatro.android.results.features.main.workoutstab.di.TrackingModule_ProvideCommonTrackerFactory;
import com.dradatro.android.results.features.main.workoutstab.di.TrackingModule_ProvidesCrmManager$app_productionReleaseFactory;
import com.dradatro.android.results.features.main.workoutstab.di.WorkoutTabItemModule_ProvideGetWorkoutsTabItemUseCaseFactory;
import com.dradatro.android.results.features.main.workoutstab.di.WorkoutsTabModule_ContributeWorkoutsTabFragment$WorkoutsTabFragmentSubcomponent;
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo;
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo_Factory;
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo_Factory;
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo;
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo_Factory;
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker;
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker_Factory;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_ProgressPicFullScreenActivity$ProgressPicFullScreenActivitySubcomponent;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_GarriVikCameraActivity$GarriVikCameraActivitySubcomponent;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_GarriVikContainerFragment$GarriVikContainerFragmentSubcomponent;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_GarriVikGalleryFragment$GarriVikGalleryFragmentSubcomponent;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_GarriVikShareDialogFragment$GarriVikShareDialogFragmentSubcomponent;
import com.dradatro.android.results.features.garrivik.GarriVikModuleBuilder_GarriVikSideBySideFragment$GarriVikSideBySideFragmentSubcomponent;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity_MembersInjector;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraInteractor;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraPresenter;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.BodyWeightFatView_MembersInjector;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvidePresenterFactory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatModule_ProvideViewFactory;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightPresenter;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.GarriVikBodyComponent;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerPresenter;
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerRepository;
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity;
import com.dradatro.android.results.features.garrivik.fullscreen.GarriVikFullScreenPresenter;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment;
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryPresenter;
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment;
import com.dradatro.android.results.features.garrivik.share.GarriVikSharePresenter;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment;
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySidePresenter;
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo;
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo_Factory;
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager_Factory;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.FinishWeekUseCase;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.FinishWeekUseCase_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanComponent;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor_Factory;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikInteractor;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik.ObbeVikPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuidePresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress.TrainingPlanProgressView;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewPresenter;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel_Factory;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanSync;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanSync_Factory;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanTracker;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanTracker_Factory;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroInteractor;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroModuleBuilder_Bind$ObreTroFragmentSubcomponent;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroPresenter;
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo;
import com.dradatro.android.results.features.workout.WorkoutDetailFragment;
import com.dradatro.android.results.features.workout.WorkoutModule_WorkoutDetailFragment$WorkoutDetailFragmentSubcomponent;
import com.dradatro.android.results.features.workout.data.CreatorWorkoutDataUseCase;
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithRecordsUseCase;
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager_Factory;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainInteractor;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainModuleBuilder_Bind$WorkoutCreatorMainFragmentSubcomponent;
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainPresenter;
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo;
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo;
import com.dradatro.android.results.remoteconfig.TrainingABExperimentTracker_Factory;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig_Factory;
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase;
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase_Factory;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.user2.UserRepo;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import io.reactivex.Scheduler;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Kept because several subcomponents call
  // UserRepoModule_ProvideUserFactory.provideUser(userRepoModule) directly instead of going
  // through provideUserProvider.
  public final UserRepoModule userRepoModule;

  // Read only by TrainingPlanComponentImpl.workoutSessionRepoProvider(), which null-checks it
  // before taking the date and time supplier singletons.
  public final DateTimeModule dateTimeModule;

  // The raw Application, passed straight into ObreTroPresenter and TrainingPlanOverviewPresenter,
  // unlike applicationProvider, which feeds factories.
  public final Application application;

  // Only null-checked in the camera interactor before AppSessionTracker.getInstance(); the tracker
  // itself does not come from this module there.
  public final TrackingModule trackingModule;

  // Used by the WorkoutCreator interactor to get the exercise manager, and null-checked before the
  // WorkoutDetail media route helper is built.
  public final AppModule appModule;

  // This and the next thirteen fields hold the $1 to $14 providers, which become the values of the
  // class-keyed injector map. Each get() on them makes a new subcomponent factory, so no factory
  // is created until a screen of that class is injected.
  public Provider<MoreTabModule_CreateFragment$MoreTabFragmentSubcomponent.Factory> moreTabFragmentFactory;

  public Provider<PlanDetailModule_CreateActivity$PlanDetailActivitySubcomponent.Factory> planDetailActivityFactory;

  public Provider<PlanTabOverviewModule_CreateFragment$PlanTabOverviewFragmentSubcomponent.Factory> planTabOverviewFragmentFactory;

  public Provider<GarriVikModuleBuilder_ProgressPicFullScreenActivity$ProgressPicFullScreenActivitySubcomponent.Factory> progressPicFullScreenActivityFactory;

  public Provider<GarriVikModuleBuilder_GarriVikContainerFragment$GarriVikContainerFragmentSubcomponent.Factory> garriVikContainerFragmentFactory;

  public Provider<GarriVikModuleBuilder_GarriVikCameraActivity$GarriVikCameraActivitySubcomponent.Factory> garriVikCameraActivityFactory;

  public Provider<GarriVikModuleBuilder_GarriVikGalleryFragment$GarriVikGalleryFragmentSubcomponent.Factory> garriVikGalleryFragmentFactory;

  public Provider<GarriVikModuleBuilder_GarriVikShareDialogFragment$GarriVikShareDialogFragmentSubcomponent.Factory> garriVikShareDialogFragmentFactory;

  public Provider<GarriVikModuleBuilder_GarriVikSideBySideFragment$GarriVikSideBySideFragmentSubcomponent.Factory> garriVikSideBySideFragmentFactory;

  public Provider<ProgressTabModule_Bind$ProgressTabFragmentSubcomponent.Factory> progressTabFragmentFactory;

  public Provider<ObreTroModuleBuilder_Bind$ObreTroFragmentSubcomponent.Factory> obreTroFragmentFactory;

  public Provider<WorkoutCreatorMainModuleBuilder_Bind$WorkoutCreatorMainFragmentSubcomponent.Factory> workoutCreatorMainFragmentFactory;

  public Provider<WorkoutModule_WorkoutDetailFragment$WorkoutDetailFragmentSubcomponent.Factory> workoutDetailFragmentFactory;

  public Provider<WorkoutsTabModule_ContributeWorkoutsTabFragment$WorkoutsTabFragmentSubcomponent.Factory> workoutsTabFragmentFactory;

  // Scoped IO dispatcher shared by UserLevelRepo, the session managers and repos, the trackers,
  // the progress picture repos and ResultsApplication.ioDispatcher.
  public Provider<CoroutineDispatcher> ioProvider;

  // InstanceFactory returns the same Application object on every get(), without creating anything.
  public Provider<Application> applicationProvider;

  // Scoped, so every consumer that calls get() receives the same Context, which AppModule derives
  // from the Application.
  public Provider<Context> contextProvider;

  public Provider<TrainingRemoteConfig> trainingRemoteConfigProvider;

  public Provider<ContentResolver> contentResolverProvider;

  // Unscoped, so each get() asks the module again for the user repo; no instance is cached here.
  public Provider<UserRepo> provideUserProvider;

  public Provider<TrainingPlanContentProviderManager> provideContentProvider;

  public Provider<WorkoutSessionContentProviderManager> provideWorkoutContentProvider;

  // Unscoped root binding used by TrainingPlanRepository and LocalResourcesPlanRepository.
  // TrainingPlanComponentImpl creates its own provider of the same type.
  public Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanContentProviderManagerProvider;

  public Provider<TrainingPlanRepository> trainingPlanRepositoryProvider;

  public Provider<TrainingPlanTracker> trainingPlanTrackerProvider;

  public Provider<TrainingPlanSync> trainingPlanSyncProvider;

  // Scoped, so ObreTroPresenter and TrainingPlanComponent.getTrainingPlanModel() share one model
  // together with its repository, tracker and sync.
  public Provider<TrainingPlanModel> trainingPlanModelProvider;

  public Provider<CrmManager> providesCrmManager$app_productionReleaseProvider;

  public Provider<LocalResourcesPlanRepository> localResourcesPlanRepositoryProvider;

  public Provider<Scheduler> provideSchedulerProvider;

  public Provider<PlanDetailInteractor> planDetailInteractorProvider;

  public Provider<PlanDetailPresenter> planDetailPresenterProvider;

  public Provider<PlanTabOverviewInteractor> planTabOverviewInteractorProvider;

  // Default (non-IO) coroutine dispatcher, scoped; only the camera presenter reads it.
  public Provider<CoroutineDispatcher> defaultProvider;

  public Provider<UserLevelRepo> userLevelRepoProvider;

  // Date and time bindings are functions rather than values, so a consumer that holds one reads
  // the current date when it calls it, not the date at wiring time.
  public Provider<Function0<LocalDate>> providesCurrentLocalDate$app_productionReleaseProvider;

  public Provider<CoWorkoutSessionContentProviderManager> coWorkoutSessionContentProviderManagerProvider;

  public Provider<Function0<Instant>> providesCurrentUtcTime$app_productionReleaseProvider;

  public Provider<WorkoutSessionRepo> workoutSessionRepoProvider;

  public Provider<GetSuggestedWorkoutUseCase> getSuggestedWorkoutUseCaseProvider;

  public Provider<StandaloneWorkoutWithRecordsUseCase> provideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseProvider;

  public Provider<WorkoutRepo> provideWorkoutRepo$app_productionReleaseProvider;

  public Provider<Function0<LocalTime>> providesCurrentLocalTime$app_productionReleaseProvider;

  // Workouts-tab user repo, a different type from provideUserProvider's UserRepo; it is built from
  // that user repo plus the current date and time suppliers.
  public Provider<com.dradatro.android.results.features.main.workoutstab.repo.UserRepo> userRepoProvider;

  public Provider<ExerciseRepo> provideExerciseContentProviderManager$app_productionReleaseProvider;

  public Provider<SoldaVikRepo> provideSoldaVikRepo$app_productionReleaseProvider;

  public Provider<AllWorkoutRepo> provideAllWorkoutRepo$app_productionReleaseProvider;

  public Provider<RemoteWorkoutsRepo> remoteWorkoutsRepoProvider;

  public Provider<CommonTracker> provideCommonTrackerProvider;

  public Provider<WorkoutTabTracker> workoutTabTrackerProvider;

  // Unscoped, so each get() builds a new WorkoutsTabViewModel whose unscoped inputs, such as
  // WorkoutSessionRepo and RemoteWorkoutsRepo, are also new.
  public Provider<WorkoutsTabViewModel> workoutsTabViewModelProvider;

  // The marker parameter is never read; it only tells this constructor apart for generated callers.
  public DaggerAppComponent(UserRepoModule userRepoModuleParam, AppModule appModuleParam,
      DateTimeModule dateTimeModuleParam, DbModule dbModuleParam, SqlModule sqlModuleParam,
      ThreadingModule threadingModuleParam, TrackingModule trackingModuleParam,
      Application applicationParam, DaggerAppComponent$1 marker) {
    // The steps below run in a fixed order: each factory copies the provider fields it is given at
    // construction, so a field must be assigned before any factory that takes it. For example, if
    // the contextProvider assignment moved below the TrainingRemoteConfig_Factory line, that
    // factory would capture null and fail on its first get().
    this.userRepoModule = userRepoModuleParam;
    this.dateTimeModule = dateTimeModuleParam;
    this.application = applicationParam;
    this.trackingModule = trackingModuleParam;
    this.appModule = appModuleParam;
    // These providers only hold this component, so the subcomponent factories can reach the root's
    // fields later even though most of those fields are still unassigned at this point.
    this.moreTabFragmentFactory = new DaggerAppComponent$1(this);
    this.planDetailActivityFactory = new DaggerAppComponent$2(this);
    this.planTabOverviewFragmentFactory = new DaggerAppComponent$3(this);
    this.progressPicFullScreenActivityFactory = new DaggerAppComponent$4(this);
    this.garriVikContainerFragmentFactory = new DaggerAppComponent$5(this);
    this.garriVikCameraActivityFactory = new DaggerAppComponent$6(this);
    this.garriVikGalleryFragmentFactory = new DaggerAppComponent$7(this);
    this.garriVikShareDialogFragmentFactory = new DaggerAppComponent$8(this);
    this.garriVikSideBySideFragmentFactory = new DaggerAppComponent$9(this);
    this.progressTabFragmentFactory = new DaggerAppComponent$10(this);
    this.obreTroFragmentFactory = new DaggerAppComponent$11(this);
    this.workoutCreatorMainFragmentFactory = new DaggerAppComponent$12(this);
    this.workoutDetailFragmentFactory = new DaggerAppComponent$13(this);
    this.workoutsTabFragmentFactory = new DaggerAppComponent$14(this);
    // Scoped bindings are wrapped in a DoubleCheck unless they already are one.
    Provider ioFactory = new ThreadingModule_ProvideCoroutineDispatcherIoFactory(threadingModuleParam);
    // The IO dispatcher comes first because the UserLevelRepo, CoWorkoutSession manager,
    // WorkoutSessionRepo and WorkoutTabTracker factories below all capture ioProvider.
    this.ioProvider = !(ioFactory instanceof DoubleCheck) ? new DoubleCheck<>(ioFactory) : ioFactory;
    // A null Application fails here with "instance cannot be null" before any provider exists,
    // rather than later at the first get().
    Objects.requireNonNull(applicationParam, "instance cannot be null");
    this.applicationProvider = new InstanceFactory<>(applicationParam);
    Provider contextFactory = new AppModule_ProvideContextFactory(appModuleParam, applicationProvider);
    this.contextProvider = !(contextFactory instanceof DoubleCheck) ? new DoubleCheck<>(contextFactory) : contextFactory;
    // The experiment tracker comes from one shared factory instance, cast to raw Provider to match
    // the constructor's parameter type.
    Provider trainingRemoteConfigFactory = new TrainingRemoteConfig_Factory(contextProvider, (Provider) TrainingABExperimentTracker_Factory.InstanceHolder.INSTANCE);
    this.trainingRemoteConfigProvider = !(trainingRemoteConfigFactory instanceof DoubleCheck) ? new DoubleCheck<>(trainingRemoteConfigFactory) : trainingRemoteConfigFactory;
    Provider contentResolverFactory = new SqlModule_ProvideContentResolverFactory(sqlModuleParam, contextProvider);
    this.contentResolverProvider = !(contentResolverFactory instanceof DoubleCheck) ? new DoubleCheck<>(contentResolverFactory) : contentResolverFactory;
    // The user provider is set before the TrainingPlanRepository, PlanDetail, PlanTabOverview,
    // UserLevelRepo, suggested-workout and workouts-tab user factories that capture it.
    this.provideUserProvider = new UserRepoModule_ProvideUserFactory(userRepoModuleParam);
    Provider contentProviderFactory = new DbModule_ProvideContentProviderFactory(dbModuleParam, contextProvider);
    this.provideContentProvider = !(contentProviderFactory instanceof DoubleCheck) ? new DoubleCheck<>(contentProviderFactory) : contentProviderFactory;
    Provider workoutContentProviderFactory = new DbModule_ProvideWorkoutContentProviderFactory(dbModuleParam, contextProvider);
    this.provideWorkoutContentProvider = !(workoutContentProviderFactory instanceof DoubleCheck) ? new DoubleCheck<>(workoutContentProviderFactory) : workoutContentProviderFactory;
    // Unscoped. Because TrainingPlanRepository and LocalResourcesPlanRepository are scoped, each
    // of them calls this provider only once, on its own first get().
    this.rxTrainingPlanContentProviderManagerProvider = new RxTrainingPlanContentProviderManager_Factory(contextProvider);
    // All three inputs were assigned above; the resulting repository is scoped and shared by every
    // TrainingPlanModel use.
    Provider trainingPlanRepositoryFactory = new TrainingPlanRepository_Factory(provideContentProvider, rxTrainingPlanContentProviderManagerProvider, provideUserProvider);
    this.trainingPlanRepositoryProvider = !(trainingPlanRepositoryFactory instanceof DoubleCheck) ? new DoubleCheck<>(trainingPlanRepositoryFactory) : trainingPlanRepositoryFactory;
    this.trainingPlanTrackerProvider = new TrainingPlanTracker_Factory(contextProvider);
    this.trainingPlanSyncProvider = new TrainingPlanSync_Factory(contextProvider);
    // The model is built from a scoped repository and new tracker and sync objects, and is itself
    // scoped, so the tracker and sync are created once with it.
    Provider trainingPlanModelFactory = new TrainingPlanModel_Factory(trainingPlanRepositoryProvider, trainingPlanTrackerProvider, trainingPlanSyncProvider);
    this.trainingPlanModelProvider = !(trainingPlanModelFactory instanceof DoubleCheck) ? new DoubleCheck<>(trainingPlanModelFactory) : trainingPlanModelFactory;
    // Unscoped CRM manager; the only reader is FinishWeekUseCase in TrainingPlanComponentImpl.
    this.providesCrmManager$app_productionReleaseProvider = new TrackingModule_ProvidesCrmManager$app_productionReleaseFactory(trackingModuleParam);
    Provider localResourcesPlanRepositoryFactory = new LocalResourcesPlanRepository_Factory(rxTrainingPlanContentProviderManagerProvider);
    this.localResourcesPlanRepositoryProvider = !(localResourcesPlanRepositoryFactory instanceof DoubleCheck) ? new DoubleCheck<>(localResourcesPlanRepositoryFactory) : localResourcesPlanRepositoryFactory;
    Provider schedulerFactory = new ThreadingModule_ProvideSchedulerFactory(threadingModuleParam);
    this.provideSchedulerProvider = !(schedulerFactory instanceof DoubleCheck) ? new DoubleCheck<>(schedulerFactory) : schedulerFactory;
    // The PlanDetail interactor and presenter are both unscoped. PlanDetailActivity receives this
    // presenter provider itself, so every get() it makes yields a new presenter with a new
    // interactor.
    this.planDetailInteractorProvider = new PlanDetailInteractor_Factory(provideUserProvider);
    this.planDetailPresenterProvider = new PlanDetailPresenter_Factory((Provider) planDetailInteractorProvider);
    // The local resources repository provider is cast to raw Provider to fit the factory's
    // parameter type; the repository stays scoped.
    this.planTabOverviewInteractorProvider = new PlanTabOverviewInteractor_Factory(contextProvider, (Provider) localResourcesPlanRepositoryProvider, provideUserProvider);
    Provider defaultFactory = new ThreadingModule_ProvideCoroutineDispatcherDefaultFactory(threadingModuleParam);
    this.defaultProvider = !(defaultFactory instanceof DoubleCheck) ? new DoubleCheck<>(defaultFactory) : defaultFactory;
    // Built from the Application, the IO dispatcher and the user provider, all assigned above;
    // unscoped.
    this.userLevelRepoProvider = new UserLevelRepo_Factory(applicationProvider, ioProvider, provideUserProvider);
    // The current-date supplier must precede the CoWorkoutSession manager, the suggested-workout
    // use case and the workouts-tab user repo, which all capture it.
    this.providesCurrentLocalDate$app_productionReleaseProvider = new DateTimeModule_ProvidesCurrentLocalDate$app_productionReleaseFactory(dateTimeModuleParam);
    this.coWorkoutSessionContentProviderManagerProvider = new CoWorkoutSessionContentProviderManager_Factory(contextProvider, providesCurrentLocalDate$app_productionReleaseProvider, ioProvider);
    this.providesCurrentUtcTime$app_productionReleaseProvider = new DateTimeModule_ProvidesCurrentUtcTime$app_productionReleaseFactory(dateTimeModuleParam);
    // The session repo captures the session manager from the line above and the UTC clock
    // supplier; unscoped, so each get() also creates a new manager.
    this.workoutSessionRepoProvider = new WorkoutSessionRepo_Factory(contextProvider, coWorkoutSessionContentProviderManagerProvider, providesCurrentUtcTime$app_productionReleaseProvider, ioProvider);
    // Needs userLevelRepoProvider and workoutSessionRepoProvider, so it can only come after both.
    this.getSuggestedWorkoutUseCaseProvider = new GetSuggestedWorkoutUseCase_Factory(applicationProvider, userLevelRepoProvider, workoutSessionRepoProvider, provideUserProvider, providesCurrentLocalDate$app_productionReleaseProvider);
    this.provideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseProvider = new AppModule_ProvideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseFactory(appModuleParam);
    this.provideWorkoutRepo$app_productionReleaseProvider = new AppModule_ProvideWorkoutRepo$app_productionReleaseFactory(appModuleParam);
    this.providesCurrentLocalTime$app_productionReleaseProvider = new DateTimeModule_ProvidesCurrentLocalTime$app_productionReleaseFactory(dateTimeModuleParam);
    this.userRepoProvider = new UserRepo_Factory(provideUserProvider, providesCurrentLocalDate$app_productionReleaseProvider, providesCurrentLocalTime$app_productionReleaseProvider);
    this.provideExerciseContentProviderManager$app_productionReleaseProvider = new AppModule_ProvideExerciseContentProviderManager$app_productionReleaseFactory(appModuleParam);
    this.provideSoldaVikRepo$app_productionReleaseProvider = new AppModule_ProvideSoldaVikRepo$app_productionReleaseFactory(appModuleParam);
    this.provideAllWorkoutRepo$app_productionReleaseProvider = new AppModule_ProvideAllWorkoutRepo$app_productionReleaseFactory(appModuleParam);
    // Captures the workouts-tab user repo and the four AppModule providers assigned on the lines
    // just before it.
    this.remoteWorkoutsRepoProvider = new RemoteWorkoutsRepo_Factory(userRepoProvider, provideExerciseContentProviderManager$app_productionReleaseProvider, provideWorkoutRepo$app_productionReleaseProvider, provideSoldaVikRepo$app_productionReleaseProvider, provideAllWorkoutRepo$app_productionReleaseProvider);
    this.provideCommonTrackerProvider = new TrackingModule_ProvideCommonTrackerFactory(trackingModuleParam);
    // The tracker combines Context, the common tracker and the IO dispatcher; unscoped.
    this.workoutTabTrackerProvider = new WorkoutTabTracker_Factory(contextProvider, provideCommonTrackerProvider, ioProvider);
    // Wired last because it captures nine inputs: eight providers assigned above and the shared
    // GetWorkoutsTabItemUseCase factory instance.
    this.workoutsTabViewModelProvider = new WorkoutsTabViewModel_Factory(getSuggestedWorkoutUseCaseProvider, provideStandaloneWorkoutWithRecordsUseCase$app_productionReleaseProvider, workoutSessionRepoProvider, provideWorkoutRepo$app_productionReleaseProvider, remoteWorkoutsRepoProvider, userRepoProvider, workoutTabTrackerProvider, ioProvider, WorkoutTabItemModule_ProvideGetWorkoutsTabItemUseCaseFactory.InstanceHolder.INSTANCE);
  }

  // Builds a new map on each call, from screen class to that screen's subcomponent factory
  // provider. The expected size of 14 matches the number of put calls, and Guava's build() throws
  // if two entries share a class key.
  private ImmutableMap getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.builderWithExpectedSize(14).put(MoreTabFragment.class, moreTabFragmentFactory).put(PlanDetailActivity.class, planDetailActivityFactory).put(PlanTabOverviewFragment.class, planTabOverviewFragmentFactory).put(ProgressPicFullScreenActivity.class, progressPicFullScreenActivityFactory).put(GarriVikContainerFragment.class, garriVikContainerFragmentFactory).put(GarriVikCameraActivity.class, garriVikCameraActivityFactory).put(GarriVikGalleryFragment.class, garriVikGalleryFragmentFactory).put(GarriVikShareDialogFragment.class, garriVikShareDialogFragmentFactory).put(GarriVikSideBySideFragment.class, garriVikSideBySideFragmentFactory).put(ProgressTabFragment.class, progressTabFragmentFactory).put(ObreTroFragment.class, obreTroFragmentFactory).put(WorkoutCreatorMainFragment.class, workoutCreatorMainFragmentFactory).put(WorkoutDetailFragment.class, workoutDetailFragmentFactory).put(WorkoutsTabFragment.class, workoutsTabFragmentFactory).build();
  }

  // Casts to ResultsApplication; an argument of any other type throws ClassCastException before
  // any field is written.
  @Override
  public void inject(Object instance) {
    injectResultsApplication((ResultsApplication) instance);
  }

  // The remote config is scoped, so every call returns the same TrainingRemoteConfig, created on
  // the first call.
  @Override
  public TrainingRemoteConfig getRemoteConfig() {
    return trainingRemoteConfigProvider.get();
  }

  // Each call creates a separate component, and the scoped TrainingPlanOverviewInteractor inside
  // it is shared only among views injected through that one instance.
  @Override
  public TrainingPlanComponent buildTrainingPlanOverviewComponent() {
    return new TrainingPlanComponentImpl(null);
  }

  // Each call creates a component that holds the given module, so different modules give
  // separately wired presenters.
  @Override
  public GarriVikBodyComponent buildGarriVikBodyComponent(
      ProgressPicWeightFatModule weightFatModule) {
    return new GarriVikBodyComponentImpl(weightFatModule, null);
  }

  // Writes two fields: an injector over the fourteen-entry class map with an empty second map, and
  // the scoped IO dispatcher.
  private ResultsApplication injectResultsApplication(ResultsApplication instance) {
    instance.dispatchingAndroidInjector = new DispatchingAndroidInjector<>(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
    instance.ioDispatcher = ioProvider.get();
    return instance;
  }

  // Inner class, so every root provider it names, such as contextProvider or provideUserProvider,
  // is the enclosing DaggerAppComponent's field.
  public final class TrainingPlanComponentImpl implements TrainingPlanComponent {
    /**
     * This field has the same name as the root's rxTrainingPlanContentProviderManagerProvider, so
     * inside this class the name refers to this component's own provider.
     */
    public Provider<RxTrainingPlanContentProviderManager> rxTrainingPlanContentProviderManagerProvider;
    public Provider<FinishWeekUseCase> finishWeekUseCaseProvider;
    public Provider<TrainingPlanOverviewInteractor> trainingPlanOverviewInteractorProvider;

    /**
     * Wires this component's own providers in order: the Rx manager, then FinishWeekUseCase, then
     * the interactor that needs both. Injecting two views through one component gives them one
     * shared interactor, while a second buildTrainingPlanOverviewComponent() call gives another.
     */
    public TrainingPlanComponentImpl(DaggerAppComponent$1 marker) {
    this.rxTrainingPlanContentProviderManagerProvider = new RxTrainingPlanContentProviderManager_Factory(contextProvider);
    // The use case combines the user provider, the shared TrainingPlanModel and the CRM manager.
    // It is created when the scoped interactor is first built.
    this.finishWeekUseCaseProvider = new FinishWeekUseCase_Factory(provideUserProvider, trainingPlanModelProvider, providesCrmManager$app_productionReleaseProvider);
    Provider interactorFactory = new TrainingPlanOverviewInteractor_Factory(contentResolverProvider, provideUserProvider, provideContentProvider, rxTrainingPlanContentProviderManagerProvider, provideWorkoutContentProvider, finishWeekUseCaseProvider);
    this.trainingPlanOverviewInteractorProvider = !(interactorFactory instanceof DoubleCheck) ? new DoubleCheck<>(interactorFactory) : interactorFactory;
    }

    @Override
    public void inject(NutritionGuideTeaserView view) {
      injectNutritionGuideTeaserView(view);
    }

    @Override
    public void inject(TrainingPlanProgressView view) {
      injectTrainingPlanProgressView(view);
    }

    @Override
    public void inject(TrainingWeekOverviewView view) {
      injectTrainingWeekOverviewView(view);
    }

    @Override
    public void inject(ObbeVikContainerView view) {
      injectObbeVikContainerView(view);
    }

    @Override
    public void inject(ObbeVikInteractor interactor) {
    }

    @Override
    public void inject(TrainingPlanOverviewFragment view) {
      injectTrainingPlanOverviewFragment(view);
    }

    @Override
    public TrainingPlanModel getTrainingPlanModel() {
      // Comes from the root's scoped binding, so this is the same model ObreTroPresenter
      // receives.
      return trainingPlanModelProvider.get();
    }

    /**
     * Each injection makes a new presenter around this component's single shared interactor.
     */
    private NutritionGuideTeaserView injectNutritionGuideTeaserView(
        NutritionGuideTeaserView instance) {
      instance.presenter = new NutritionGuidePresenter(trainingPlanOverviewInteractorProvider.get());
      return instance;
    }

    private TrainingPlanProgressView injectTrainingPlanProgressView(TrainingPlanProgressView instance) {
      instance.presenter = new TrainingPlanProgressPresenter(trainingPlanOverviewInteractorProvider.get());
      return instance;
    }

    /**
     * Besides the presenter, the view gets a WorkoutSessionRepo assembled by hand in the method
     * below, not taken from the root's provider field of the same name.
     */
    private TrainingWeekOverviewView injectTrainingWeekOverviewView(TrainingWeekOverviewView instance) {
      instance.presenter = new TrainingWeekOverviewPresenter(trainingPlanOverviewInteractorProvider.get());
      instance.workoutSessionRepo = workoutSessionRepoProvider();
      return instance;
    }

    /**
     * Builds the session repo without the root's factories. contextProvider is read twice and
     * returns the same scoped Context both times, the date and UTC suppliers are singleton
     * INSTANCE objects taken after null-checking dateTimeModule, and both the manager and the repo
     * receive the scoped IO dispatcher.
     */
    private WorkoutSessionRepo workoutSessionRepoProvider() {
      Context context = contextProvider.get();
      Context managerContext = contextProvider.get();
      Objects.requireNonNull(dateTimeModule);
      DateTimeModule$providesCurrentLocalDate$1 currentLocalDate = DateTimeModule$providesCurrentLocalDate$1.INSTANCE;
      // A null supplier fails with the @Provides message here rather than inside the manager's
      // constructor.
      Objects.requireNonNull(currentLocalDate, "Cannot return null from a non-@Nullable @Provides method");
      CoWorkoutSessionContentProviderManager manager = new CoWorkoutSessionContentProviderManager(managerContext, currentLocalDate, ioProvider.get());
      Objects.requireNonNull(dateTimeModule);
      DateTimeModule$providesCurrentUtcTime$1 currentUtcTime = DateTimeModule$providesCurrentUtcTime$1.INSTANCE;
      Objects.requireNonNull(currentUtcTime, "Cannot return null from a non-@Nullable @Provides method");
      return new WorkoutSessionRepo(context, manager, currentUtcTime, ioProvider.get());
    }

    /**
     * Each injection creates a new ObbeVikInteractor, and with it a new presenter, both backed by
     * the component's shared overview interactor.
     */
    private ObbeVikContainerView injectObbeVikContainerView(
        ObbeVikContainerView instance) {
      instance.presenter = new ObbeVikPresenter(obbeVikInteractor());
      return instance;
    }

    /**
     * Takes the scoped ContentResolver from the root together with this component's shared
     * overview interactor.
     */
    private ObbeVikInteractor obbeVikInteractor() {
      return new ObbeVikInteractor(contentResolverProvider.get(), trainingPlanOverviewInteractorProvider.get());
    }

    /**
     * The presenter gets the shared overview interactor, a new PlanTabOverviewInteractor, the raw
     * Application, a user repo taken straight from the module, and the scoped scheduler.
     */
    private TrainingPlanOverviewFragment injectTrainingPlanOverviewFragment(
        TrainingPlanOverviewFragment instance) {
      instance.presenter = new TrainingPlanOverviewPresenter(trainingPlanOverviewInteractorProvider.get(), planTabOverviewInteractor(), application, UserRepoModule_ProvideUserFactory.provideUser(userRepoModule), provideSchedulerProvider.get());
      return instance;
    }

    /**
     * Built directly with the same three inputs that the root's planTabOverviewInteractorProvider
     * uses, so the result is equivalent but created outside that provider.
     */
    private PlanTabOverviewInteractor planTabOverviewInteractor() {
      return new PlanTabOverviewInteractor(contextProvider.get(), localResourcesPlanRepositoryProvider.get(), UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Holds the module passed to buildGarriVikBodyComponent; every injection reads the view and the
  // presenter from it.
  public final class GarriVikBodyComponentImpl implements GarriVikBodyComponent {
    public final ProgressPicWeightFatModule weightFatModule;

    public GarriVikBodyComponentImpl(ProgressPicWeightFatModule weightFatModuleParam,
        DaggerAppComponent$1 marker) {
      this.weightFatModule = weightFatModuleParam;
    }

    @Override
    public void inject(BodyWeightFatView view) {
      injectBodyWeightFatView(view);
    }

    /**
     * First builds a ProgressPicWeightPresenter from the module's view and a user repo taken from
     * the root module. It then passes that presenter to the module's providePresenter and injects
     * whatever that method returns.
     */
    private BodyWeightFatView injectBodyWeightFatView(BodyWeightFatView instance) {
      BodyWeightFatView_MembersInjector.injectPresenter(instance, ProgressPicWeightFatModule_ProvidePresenterFactory.providePresenter(weightFatModule, new ProgressPicWeightPresenter(ProgressPicWeightFatModule_ProvideViewFactory.provideView(weightFatModule), UserRepoModule_ProvideUserFactory.provideUser(DaggerAppComponent.this.userRepoModule))));
      return instance;
    }
  }

  // create casts its argument, so a wrong type throws ClassCastException and null throws
  // NullPointerException through requireNonNull; only then is the subcomponent built.
  public final class MoreTabFragmentSubcomponentFactory implements MoreTabModule_CreateFragment$MoreTabFragmentSubcomponent.Factory {
    public MoreTabFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      MoreTabFragment fragment = (MoreTabFragment) instance;
      Objects.requireNonNull(fragment);
      return new MoreTabFragmentSubcomponentImpl(fragment);
    }
  }

  // The fragment is not stored and inject writes no fields, so any MoreTabFragment passes through
  // unchanged.
  public final class MoreTabFragmentSubcomponentImpl implements MoreTabModule_CreateFragment$MoreTabFragmentSubcomponent {
    public MoreTabFragmentSubcomponentImpl(MoreTabFragment fragment) {

    }

    @Override
    public void inject(Object moreTabFragment) {
    }
  }

  // Same cast-then-null-check steps as the other factories before the subcomponent is created.
  public final class PlanDetailActivitySubcomponentFactory implements PlanDetailModule_CreateActivity$PlanDetailActivitySubcomponent.Factory {
    public PlanDetailActivitySubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      PlanDetailActivity activity = (PlanDetailActivity) instance;
      Objects.requireNonNull(activity);
      return new PlanDetailActivitySubcomponentImpl(activity);
    }
  }

  public final class PlanDetailActivitySubcomponentImpl implements PlanDetailModule_CreateActivity$PlanDetailActivitySubcomponent {
    public PlanDetailActivitySubcomponentImpl(PlanDetailActivity activity) {

    }

    /**
     * The activity gets the root's unscoped provider rather than an instance; the double raw cast
     * retypes it from Provider<PlanDetailPresenter> to Provider<PlanDetailContract.Presenter>.
     */
    @Override
    public void inject(Object planDetailActivity) {
      ((PlanDetailActivity) planDetailActivity).presenterProvider = (Provider<PlanDetailContract.Presenter>) (Provider) planDetailPresenterProvider;
    }
  }

  // Casts and null-checks the fragment, then creates a subcomponent that wires its presenter
  // provider at once.
  public final class PlanTabOverviewFragmentSubcomponentFactory implements PlanTabOverviewModule_CreateFragment$PlanTabOverviewFragmentSubcomponent.Factory {
    public PlanTabOverviewFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      PlanTabOverviewFragment fragment = (PlanTabOverviewFragment) instance;
      Objects.requireNonNull(fragment);
      return new PlanTabOverviewFragmentSubcomponentImpl(fragment, null);
    }
  }

  // Each subcomponent has its own presenter factory, built in initialize() from the root's
  // interactor and scheduler providers.
  public final class PlanTabOverviewFragmentSubcomponentImpl implements PlanTabOverviewModule_CreateFragment$PlanTabOverviewFragmentSubcomponent {
    public Provider<PlanTabOverviewPresenter> planTabOverviewPresenterProvider;

    public PlanTabOverviewFragmentSubcomponentImpl(PlanTabOverviewFragment fragment,
        DaggerAppComponent$1 marker) {
      initialize();
    }

    private void initialize() {
      // Both PlanTabOverviewPresenter and its interactor are unscoped, so each get() on this
      // provider by the fragment yields a new presenter with a new interactor and the shared
      // scheduler.
      this.planTabOverviewPresenterProvider = new PlanTabOverviewPresenter_Factory(planTabOverviewInteractorProvider, provideSchedulerProvider);
    }

    @Override
    public void inject(Object planTabOverviewFragment) {
      ((PlanTabOverviewFragment) planTabOverviewFragment).presenterProvider = planTabOverviewPresenterProvider;
    }
  }

  public final class ProgressPicFullScreenActivitySubcomponentFactory implements GarriVikModuleBuilder_ProgressPicFullScreenActivity$ProgressPicFullScreenActivitySubcomponent.Factory {
    public ProgressPicFullScreenActivitySubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      ProgressPicFullScreenActivity activity = (ProgressPicFullScreenActivity) instance;
      Objects.requireNonNull(activity);
      return new ProgressPicFullScreenActivitySubcomponentImpl(activity, null);
    }
  }

  // Keeps the activity because the presenter built in inject takes it as a constructor argument.
  public final class ProgressPicFullScreenActivitySubcomponentImpl implements GarriVikModuleBuilder_ProgressPicFullScreenActivity$ProgressPicFullScreenActivitySubcomponent {
    public final ProgressPicFullScreenActivity activity;

    public ProgressPicFullScreenActivitySubcomponentImpl(ProgressPicFullScreenActivity activityParam,
        DaggerAppComponent$1 marker) {
      this.activity = activityParam;
    }

    @Override
    public void inject(Object progressPicFullScreenActivity) {
      injectProgressPicFullScreenActivity((ProgressPicFullScreenActivity) progressPicFullScreenActivity);
    }

    /**
     * The repo is built before the presenter, which also receives a user repo taken directly from
     * the root module.
     */
    private ProgressPicFullScreenActivity injectProgressPicFullScreenActivity(
        ProgressPicFullScreenActivity instance) {
      ProgressPicRepo repo = progressPicRepo();
      instance.presenter = new GarriVikFullScreenPresenter(activity, repo, UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
      return instance;
    }

    private ProgressPicRepo progressPicRepo() {
      Context context = contextProvider.get();
      ProgressPicContentProviderManager manager = ProgressPicContentProviderManager.getInstance(contextProvider.get());
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
      return new ProgressPicRepo(context, manager, ioProvider.get(), UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Casts and null-checks the activity before creating the subcomponent.
  public final class GarriVikCameraActivitySubcomponentFactory implements GarriVikModuleBuilder_GarriVikCameraActivity$GarriVikCameraActivitySubcomponent.Factory {
    public GarriVikCameraActivitySubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      GarriVikCameraActivity activity = (GarriVikCameraActivity) instance;
      Objects.requireNonNull(activity);
      return new GarriVikCameraActivitySubcomponentImpl(activity, null);
    }
  }

  // Keeps the activity so that the camera presenter can be built with it at injection time.
  public final class GarriVikCameraActivitySubcomponentImpl implements GarriVikModuleBuilder_GarriVikCameraActivity$GarriVikCameraActivitySubcomponent {
    public final GarriVikCameraActivity activity;

    public GarriVikCameraActivitySubcomponentImpl(GarriVikCameraActivity activityParam,
        DaggerAppComponent$1 marker) {
      this.activity = activityParam;
    }

    @Override
    public void inject(Object garriVikCameraActivity) {
      injectGarriVikCameraActivity((GarriVikCameraActivity) garriVikCameraActivity);
    }

    private GarriVikCameraActivity injectGarriVikCameraActivity(
        GarriVikCameraActivity instance) {
      // The presenter is set through the members injector rather than by a direct field write as
      // in the other screens.
      GarriVikCameraActivity_MembersInjector.injectPresenter(instance, garriVikCameraPresenter());
      return instance;
    }

    /**
     * The presenter uses the default dispatcher, while its interactor below uses the IO
     * dispatcher.
     */
    private GarriVikCameraPresenter garriVikCameraPresenter() {
      return new GarriVikCameraPresenter(activity, garriVikCameraInteractor(), defaultProvider.get());
    }

    private GarriVikCameraInteractor garriVikCameraInteractor() {
      ProgressPicRepo repo = progressPicRepo();
      CoroutineDispatcher dispatcher = ioProvider.get();
      Objects.requireNonNull(trackingModule);
      AppSessionTracker tracker = AppSessionTracker.getInstance();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
      return new GarriVikCameraInteractor(repo, dispatcher, tracker);
    }

    /**
     * Same construction as ProgressPicFullScreenActivitySubcomponentImpl.progressPicRepo(); each
     * call gives a new repo.
     */
    private ProgressPicRepo progressPicRepo() {
      Context context = contextProvider.get();
      ProgressPicContentProviderManager manager = ProgressPicContentProviderManager.getInstance(contextProvider.get());
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
      return new ProgressPicRepo(context, manager, ioProvider.get(), UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class GarriVikContainerFragmentSubcomponentFactory implements GarriVikModuleBuilder_GarriVikContainerFragment$GarriVikContainerFragmentSubcomponent.Factory {
    public GarriVikContainerFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      GarriVikContainerFragment fragment = (GarriVikContainerFragment) instance;
      Objects.requireNonNull(fragment);
      return new GarriVikContainerFragmentSubcomponentImpl(fragment, null);
    }
  }

  // Keeps the fragment because the presenter takes it as a constructor argument.
  public final class GarriVikContainerFragmentSubcomponentImpl implements GarriVikModuleBuilder_GarriVikContainerFragment$GarriVikContainerFragmentSubcomponent {
    public final GarriVikContainerFragment fragment;

    public GarriVikContainerFragmentSubcomponentImpl(GarriVikContainerFragment fragmentParam,
        DaggerAppComponent$1 marker) {
      this.fragment = fragmentParam;
    }

    @Override
    public void inject(Object garriVikContainerFragment) {
      injectGarriVikContainerFragment((GarriVikContainerFragment) garriVikContainerFragment);
    }

    private GarriVikContainerFragment injectGarriVikContainerFragment(
        GarriVikContainerFragment instance) {
      instance.presenter = garriVikContainerPresenter();
      return instance;
    }

    /**
     * Each injection builds a new presenter and a new repository that wraps a user repo taken from
     * the root module.
     */
    private GarriVikContainerPresenter garriVikContainerPresenter() {
      return new GarriVikContainerPresenter(fragment, garriVikRepository());
    }

    private GarriVikContainerRepository garriVikRepository() {
      return new GarriVikContainerRepository(UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class GarriVikGalleryFragmentSubcomponentFactory implements GarriVikModuleBuilder_GarriVikGalleryFragment$GarriVikGalleryFragmentSubcomponent.Factory {
    public GarriVikGalleryFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      GarriVikGalleryFragment fragment = (GarriVikGalleryFragment) instance;
      Objects.requireNonNull(fragment);
      return new GarriVikGalleryFragmentSubcomponentImpl(fragment, null);
    }
  }

  // Keeps the fragment, which is the only thing the gallery presenter takes.
  public final class GarriVikGalleryFragmentSubcomponentImpl implements GarriVikModuleBuilder_GarriVikGalleryFragment$GarriVikGalleryFragmentSubcomponent {
    public final GarriVikGalleryFragment fragment;

    public GarriVikGalleryFragmentSubcomponentImpl(GarriVikGalleryFragment fragmentParam,
        DaggerAppComponent$1 marker) {
      this.fragment = fragmentParam;
    }

    @Override
    public void inject(Object garriVikGalleryFragment) {
      injectGarriVikGalleryFragment((GarriVikGalleryFragment) garriVikGalleryFragment);
    }

    private GarriVikGalleryFragment injectGarriVikGalleryFragment(
        GarriVikGalleryFragment instance) {
      instance.presenter = garriVikGalleryPresenter();
      return instance;
    }

    private GarriVikGalleryPresenter garriVikGalleryPresenter() {
      return new GarriVikGalleryPresenter(fragment);
    }
  }

  // Casts and null-checks the dialog fragment before creating the subcomponent.
  public final class GarriVikShareDialogFragmentSubcomponentFactory implements GarriVikModuleBuilder_GarriVikShareDialogFragment$GarriVikShareDialogFragmentSubcomponent.Factory {
    public GarriVikShareDialogFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      GarriVikShareDialogFragment fragment = (GarriVikShareDialogFragment) instance;
      Objects.requireNonNull(fragment);
      return new GarriVikShareDialogFragmentSubcomponentImpl(fragment, null);
    }
  }

  // Keeps the fragment for the share presenter, which also takes a user repo taken directly from
  // the root module.
  public final class GarriVikShareDialogFragmentSubcomponentImpl implements GarriVikModuleBuilder_GarriVikShareDialogFragment$GarriVikShareDialogFragmentSubcomponent {
    public final GarriVikShareDialogFragment fragment;

    public GarriVikShareDialogFragmentSubcomponentImpl(GarriVikShareDialogFragment fragmentParam,
        DaggerAppComponent$1 marker) {
      this.fragment = fragmentParam;
    }

    /**
     * The argument is cast, so a non-GarriVikShareDialogFragment value throws ClassCastException.
     */
    @Override
    public void inject(Object progressPicShare) {
      injectGarriVikShareDialogFragment((GarriVikShareDialogFragment) progressPicShare);
    }

    private GarriVikShareDialogFragment injectGarriVikShareDialogFragment(
        GarriVikShareDialogFragment instance) {
      instance.presenter = garriVikSharePresenter();
      return instance;
    }

    private GarriVikSharePresenter garriVikSharePresenter() {
      return new GarriVikSharePresenter(fragment, UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class GarriVikSideBySideFragmentSubcomponentFactory implements GarriVikModuleBuilder_GarriVikSideBySideFragment$GarriVikSideBySideFragmentSubcomponent.Factory {
    public GarriVikSideBySideFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      GarriVikSideBySideFragment fragment = (GarriVikSideBySideFragment) instance;
      Objects.requireNonNull(fragment);
      return new GarriVikSideBySideFragmentSubcomponentImpl(fragment, null);
    }
  }

  // Keeps the fragment, which is the only thing the side-by-side presenter takes.
  public final class GarriVikSideBySideFragmentSubcomponentImpl implements GarriVikModuleBuilder_GarriVikSideBySideFragment$GarriVikSideBySideFragmentSubcomponent {
    public final GarriVikSideBySideFragment fragment;

    public GarriVikSideBySideFragmentSubcomponentImpl(GarriVikSideBySideFragment fragmentParam,
        DaggerAppComponent$1 marker) {
      this.fragment = fragmentParam;
    }

    @Override
    public void inject(Object garriVikSideBySideFragment) {
      injectGarriVikSideBySideFragment((GarriVikSideBySideFragment) garriVikSideBySideFragment);
    }

    private GarriVikSideBySideFragment injectGarriVikSideBySideFragment(
        GarriVikSideBySideFragment instance) {
      instance.presenter = garriVikSideBySidePresenter();
      return instance;
    }

    private GarriVikSideBySidePresenter garriVikSideBySidePresenter() {
      return new GarriVikSideBySidePresenter(fragment);
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class ProgressTabFragmentSubcomponentFactory implements ProgressTabModule_Bind$ProgressTabFragmentSubcomponent.Factory {
    public ProgressTabFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      ProgressTabFragment fragment = (ProgressTabFragment) instance;
      Objects.requireNonNull(fragment);
      return new ProgressTabFragmentSubcomponentImpl(fragment);
    }
  }

  // The fragment is not stored; inject only writes the root's scoped ContentResolver into it.
  public final class ProgressTabFragmentSubcomponentImpl implements ProgressTabModule_Bind$ProgressTabFragmentSubcomponent {
    public ProgressTabFragmentSubcomponentImpl(ProgressTabFragment fragment) {

    }

    @Override
    public void inject(Object progressTabFragment) {
      injectProgressTabFragment((ProgressTabFragment) progressTabFragment);
    }

    private ProgressTabFragment injectProgressTabFragment(ProgressTabFragment instance) {
      instance.contentResolver = contentResolverProvider.get();
      return instance;
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class ObreTroFragmentSubcomponentFactory implements ObreTroModuleBuilder_Bind$ObreTroFragmentSubcomponent.Factory {
    public ObreTroFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      ObreTroFragment fragment = (ObreTroFragment) instance;
      Objects.requireNonNull(fragment);
      return new ObreTroFragmentSubcomponentImpl(fragment);
    }
  }

  public final class ObreTroFragmentSubcomponentImpl implements ObreTroModuleBuilder_Bind$ObreTroFragmentSubcomponent {
    public ObreTroFragmentSubcomponentImpl(ObreTroFragment fragment) {

    }

    @Override
    public void inject(Object obreTroFragment) {
      injectObreTroFragment((ObreTroFragment) obreTroFragment);
    }

    /**
     * The presenter gets the raw Application, a new interactor, the scoped scheduler and the
     * scoped TrainingPlanModel, the same model that TrainingPlanComponent hands out.
     */
    private ObreTroFragment injectObreTroFragment(ObreTroFragment instance) {
      instance.presenter = new ObreTroPresenter(application, obreTroInteractor(), provideSchedulerProvider.get(), trainingPlanModelProvider.get());
      return instance;
    }

    /**
     * Creates a new Rx manager directly from the scoped Context, bypassing both the root's and
     * TrainingPlanComponentImpl's providers of that type.
     */
    private ObreTroInteractor obreTroInteractor() {
      return new ObreTroInteractor(new RxTrainingPlanContentProviderManager(contextProvider.get()), UserRepoModule_ProvideUserFactory.provideUser(userRepoModule));
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class WorkoutCreatorMainFragmentSubcomponentFactory implements WorkoutCreatorMainModuleBuilder_Bind$WorkoutCreatorMainFragmentSubcomponent.Factory {
    public WorkoutCreatorMainFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      WorkoutCreatorMainFragment fragment = (WorkoutCreatorMainFragment) instance;
      Objects.requireNonNull(fragment);
      return new WorkoutCreatorMainFragmentSubcomponentImpl(fragment, null);
    }
  }

  // The fragment is stored but not passed on; the presenter is built from the interactor alone.
  public final class WorkoutCreatorMainFragmentSubcomponentImpl implements WorkoutCreatorMainModuleBuilder_Bind$WorkoutCreatorMainFragmentSubcomponent {
    public final WorkoutCreatorMainFragment fragment;

    public WorkoutCreatorMainFragmentSubcomponentImpl(WorkoutCreatorMainFragment fragmentParam,
        DaggerAppComponent$1 marker) {
      this.fragment = fragmentParam;
    }

    @Override
    public void inject(Object workoutCreatorMainFragment) {
      injectWorkoutCreatorMainFragment((WorkoutCreatorMainFragment) workoutCreatorMainFragment);
    }

    private WorkoutCreatorMainFragment injectWorkoutCreatorMainFragment(
        WorkoutCreatorMainFragment instance) {
      instance.presenter = new WorkoutCreatorMainPresenter(workoutCreatorMainInteractor());
      return instance;
    }

    /**
     * The module's exercise manager method is called twice, once for the interactor and once for
     * the CreatorWorkoutDataUseCase; the scoped workout content provider sits between them.
     */
    private WorkoutCreatorMainInteractor workoutCreatorMainInteractor() {
      return new WorkoutCreatorMainInteractor(AppModule_ProvideExerciseContentProviderManager$app_productionReleaseFactory.provideExerciseContentProviderManager$app_production(appModule), provideWorkoutContentProvider.get(), new CreatorWorkoutDataUseCase(AppModule_ProvideExerciseContentProviderManager$app_productionReleaseFactory.provideExerciseContentProviderManager$app_production(appModule)));
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class WorkoutDetailFragmentSubcomponentFactory implements WorkoutModule_WorkoutDetailFragment$WorkoutDetailFragmentSubcomponent.Factory {
    public WorkoutDetailFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      WorkoutDetailFragment fragment = (WorkoutDetailFragment) instance;
      Objects.requireNonNull(fragment);
      return new WorkoutDetailFragmentSubcomponentImpl(fragment);
    }
  }

  public final class WorkoutDetailFragmentSubcomponentImpl implements WorkoutModule_WorkoutDetailFragment$WorkoutDetailFragmentSubcomponent {
    public WorkoutDetailFragmentSubcomponentImpl(WorkoutDetailFragment fragment) {

    }

    @Override
    public void inject(Object workoutDetailFragment) {
      injectWorkoutDetailFragment((WorkoutDetailFragment) workoutDetailFragment);
    }

    /**
     * Null-checks appModule even though the helper is built only from Context and an Intent for
     * MainActivity; the helper is new on each injection.
     */
    private WorkoutDetailFragment injectWorkoutDetailFragment(WorkoutDetailFragment instance) {
      AppModule module = appModule;
      Context context = contextProvider.get();
      Objects.requireNonNull(module);
      instance.mediaRouteHelper = new WorkoutMediaRouteHelper(context, new Intent(context, MainActivity.class));
      return instance;
    }
  }

  // Casts and null-checks the fragment before creating the subcomponent.
  public final class WorkoutsTabFragmentSubcomponentFactory implements WorkoutsTabModule_ContributeWorkoutsTabFragment$WorkoutsTabFragmentSubcomponent.Factory {
    public WorkoutsTabFragmentSubcomponentFactory(DaggerAppComponent$1 marker) {
    }

    @Override
    public AndroidInjector create(Object instance) {
      WorkoutsTabFragment fragment = (WorkoutsTabFragment) instance;
      Objects.requireNonNull(fragment);
      return new WorkoutsTabFragmentSubcomponentImpl(fragment);
    }
  }

  public final class WorkoutsTabFragmentSubcomponentImpl implements WorkoutsTabModule_ContributeWorkoutsTabFragment$WorkoutsTabFragmentSubcomponent {
    public WorkoutsTabFragmentSubcomponentImpl(WorkoutsTabFragment fragment) {

    }

    @Override
    public void inject(Object workoutsTabFragment) {
      injectWorkoutsTabFragment((WorkoutsTabFragment) workoutsTabFragment);
    }

    /**
     * Each injection creates a new DaggerViewModelFactory over a new one-entry map.
     */
    private WorkoutsTabFragment injectWorkoutsTabFragment(WorkoutsTabFragment instance) {
      instance.viewModelFactory = viewModelFactoryOfAndProviderOfAndWorkoutsTabViewModel();
      return instance;
    }

    private DaggerViewModelFactory viewModelFactoryOfAndProviderOfAndWorkoutsTabViewModel(
        ) {
      return new DaggerViewModelFactory(viewModelMapOfClassAndListProvider());
    }

    /**
     * WorkoutsTabViewModel is the only class registered. Its provider is the root's unscoped one,
     * so each get() on it wires a new view model.
     */
    private ImmutableMap viewModelMapOfClassAndListProvider() {
      return ImmutableMap.of(WorkoutsTabViewModel.class, workoutsTabViewModelProvider);
    }
  }
}
