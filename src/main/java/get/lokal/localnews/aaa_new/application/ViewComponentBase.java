/*
 * Declares the Hilt subcomponent built for each view model and lists what it installs: Hilt's
 * view-model factory module plus one BindsModule per view model across the app, jobs,
 * dynamic-content and common libraries. Each BindsModule puts its view model's provider into a
 * multibound map keyed by the class name, and the ViewModelFactoriesEntryPoint interface lets
 * HiltViewModelFactory read that map from a built component. When a screen asks for a Hilt view
 * model, the factory builds this component, looks up the requested class in the map and creates
 * the view model from that provider.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view-model component: it hands the map of view models to Hilt's view-model factory.
 */
@ViewModelScoped
@Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        get.lokal.localnews.aaa_new.viewmodel.ImpressionLoggerViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.aaa_new.viewmodel.SwipeFeedViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.viewmodels.profile.UserInterestViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.aaa_new.viewmodel.jobs.JobsAppMenuViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.classifiedservice.viewmodels.CategoryViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.location.LocationViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.location.SplashStateViewModel_HiltModules.BindsModule.class,
        get.lokal.localnews.viewmodels.ViewProfileViewModel_HiltModules.BindsModule.class,
        lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel_HiltModules.BindsModule.class,
        lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel_HiltModules.BindsModule.class,
        lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobPreferenceViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobApplicantViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobFraudAwarenessViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobsPromotedListViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobsQuestionsViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobsReportViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.JobsViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.SavedJobsViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.actions.JobActionViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileCategorySelectionViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileFormV2ViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileFormViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobRoleSearchViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel_HiltModules.BindsModule.class,
        lokal.feature.jobs.viewmodel.profile.resume.JobResumeViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.DeleteAccountViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.GamificationViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.LanguageSwitchViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.LocationBifurcationViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.LoginViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.ServerDowntimeViewModel_HiltModules.BindsModule.class,
        lokal.libraries.common.viewmodel.StartUpConfigViewModel_HiltModules.BindsModule.class})
public abstract class ViewComponentBase implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent{

    // The factory gives this builder the SavedStateHandle of the requesting view model before
    // calling build, so a fresh component, and a fresh set of @ViewModelScoped objects, exists for
    // each view model; two view models never share those objects. A Hilt view model whose
    // BindsModule is absent from the list above has no entry in the map, so the factory does not
    // build it through this component; adding a new view model means adding its module to that
    // list.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
}
