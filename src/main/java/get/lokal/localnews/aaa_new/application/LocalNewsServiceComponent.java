/*
 * Declares the retained component that sits between the application component and each activity
 * component. One instance serves an activity across recreations, so @ActivityRetainedScoped
 * bindings survive a rotation while activity-scoped ones are rebuilt. Its module list is mostly
 * one KeyModule per Hilt ViewModel, and each one registers that ViewModel's key with Hilt's
 * ViewModel factory, so a ViewModel whose KeyModule is missing here is not created by that
 * factory. The lifecycle module and its entry point let Hilt's manager reach the
 * ActivityRetainedLifecycle and notify it when the retained holder is cleared. Dagger generates
 * the implementation and checks at build time that all required bindings are present.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-retained component, kept across configuration changes. It also exposes the builder entry points that activity components and
 * retained lifecycles are created from.
 */
@ActivityRetainedScoped
@Subcomponent(modules = {ComponentBuilderModules.ActivityRetained.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        get.lokal.localnews.aaa_new.viewmodel.ImpressionLoggerViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.aaa_new.viewmodel.SwipeFeedViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.viewmodels.profile.UserInterestViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.aaa_new.viewmodel.jobs.JobsAppMenuViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.classifiedservice.viewmodels.CategoryViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.location.LocationViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.location.SplashStateViewModel_HiltModules.KeyModule.class,
        get.lokal.localnews.viewmodels.ViewProfileViewModel_HiltModules.KeyModule.class,
        lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel_HiltModules.KeyModule.class,
        lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel_HiltModules.KeyModule.class,
        lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobPreferenceViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobApplicantViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobFraudAwarenessViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobsPromotedListViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobsQuestionsViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobsReportViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.JobsViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.SavedJobsViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.actions.JobActionViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileCategorySelectionViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileFormV2ViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobProfileFormViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobRoleSearchViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel_HiltModules.KeyModule.class,
        lokal.feature.jobs.viewmodel.profile.resume.JobResumeViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.DeleteAccountViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.GamificationViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.LanguageSwitchViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.LocationBifurcationViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.LoginViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.ServerDowntimeViewModel_HiltModules.KeyModule.class,
        lokal.libraries.common.viewmodel.StartUpConfigViewModel_HiltModules.KeyModule.class})
public abstract class LocalNewsServiceComponent implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

    // Hilt's activity-retained component manager takes this builder from the application component
    // and keeps the built instance in a ViewModel of the activity, so a recreated activity gets
    // the same instance back. Dagger implements build() from ActivityRetainedComponentBuilder.
    // Activity components are then created from that instance through
    // ActivityComponentBuilderEntryPoint, which is why every child activity component can use the
    // retained bindings.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
}
