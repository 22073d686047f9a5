/*
 * Defines the activity-level component from which Hilt injects activities. Dagger generates a
 * subclass that implements every listed interface, so any class whose injector interface appears
 * in the implements list can receive its @Inject fields from an instance of it. A new instance is
 * built for each activity, and bindings marked @ActivityScoped are shared only within that
 * instance. The four Hilt interfaces at the head of the list let Hilt's managers reach the
 * activity's default ViewModel factory and the builders for fragment and view child components.
 * Its modules are ComponentBuilderModules.Activity, Hilt's activity module, the retained
 * ViewModel-factory module and ApplicationModule.ActivityBindings; anything they do not bind must
 * come from a parent component.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_RetainedActivityModule;

import get.lokal.localnews.activities.AdvertiserFeedbackWebViewActivityInjector;
import get.lokal.localnews.activities.ArticleFeedInjector;
import get.lokal.localnews.activities.SecondaryActivityInjector;
import get.lokal.localnews.activities.WebViewActivityInjector;
import get.lokal.localnews.activities.JobsSplashInjector;
import get.lokal.localnews.activities.classifieds.ViewProfileInjector;
import get.lokal.localnews.activities.feedback.ClassifiedFeedbackComponent;
import get.lokal.localnews.activities.feedback.ClassifiedJobReportComponent;
import get.lokal.localnews.activities.feedback.FeedbackComponent;
import get.lokal.localnews.activities.gallery.GalleryActivityCallback;
import get.lokal.localnews.activities.gallery.ImageEditInjector;
import get.lokal.localnews.activities.notificationhub.NotificationHubActivityComponent;
import get.lokal.localnews.activities.submission.profile.guidelines.SubmissionGuidelineActivityInjector;
import get.lokal.localnews.activities.submission.submission_categories.SubmissionCategoriesActivityInjector;
import get.lokal.localnews.activities.submission.zoom.ZoomActivityInjector;
import get.lokal.localnews.classifiedservice.JobsActivityInjectable;
import get.lokal.localnews.classifiedservice.JobsProfileActivityInjectable;
import get.lokal.localnews.classifiedservice.jobs.JobApplicantInjector;
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerEditPreferenceInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPaymentsActivityInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPreferenceV2ActivityInjector;
import get.lokal.localnews.classifiedservice.jobs.JobVideoDescriptionInjector;
import get.lokal.localnews.classifiedservice.jobs.JobsPromotedListInjector;
import get.lokal.localnews.classifiedservice.jobs.SavedJobsActivityInjector;
import get.lokal.localnews.location.LocationActivityInjector;
import get.lokal.localnews.aaa_new.ui.activity.AppExitActivityComponent;

import lokal.feature.jobs.ui.activity.JobsBaseActivityComponent;
import lokal.feature.jobs.ui.activity.SearchJobsComponent;
import lokal.feature.jobs.ui.activity.JobFiltersComponent;
import lokal.feature.jobs.ui.activity.JobsProfileFormComponent;
import lokal.feature.jobs.ui.activity.SeekerDocumentsComponent;
import lokal.libraries.common.ui.activities.BaseActivityInjector;

/**
 * Registering another activity for injection means adding its injector interface to this list.
 * Dagger then checks at build time that every type those interfaces inject has a binding in these
 * modules or an ancestor component, and fails the build otherwise. Removing an interface compiles,
 * but any code that casts this component to that interface fails with a ClassCastException at run
 * time.
 */
@ActivityScoped
@Subcomponent(modules = {ComponentBuilderModules.Activity.class, HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_RetainedActivityModule.class, ApplicationModule.ActivityBindings.class})
public abstract class LocalNewsActivityComponent implements
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent,
        AppExitActivityComponent,
        AdvertiserFeedbackWebViewActivityInjector,
        ArticleFeedInjector,
        SecondaryActivityInjector,
        JobsSplashInjector,
        WebViewActivityInjector,
        ViewProfileInjector,
        ClassifiedFeedbackComponent,
        ClassifiedJobReportComponent,
        FeedbackComponent,
        GalleryActivityCallback,
        ImageEditInjector,
        NotificationHubActivityComponent,
        SubmissionGuidelineActivityInjector,
        SubmissionCategoriesActivityInjector,
        ZoomActivityInjector,
        JobsActivityInjectable,
        JobsProfileActivityInjectable,
        JobApplicantInjector,
        JobDescriptionInjector,
        JobSeekerEditPreferenceInjector,
        JobSeekerPaymentsActivityInjector,
        JobSeekerPreferenceV2ActivityInjector,
        JobVideoDescriptionInjector,
        JobsPromotedListInjector,
        SavedJobsActivityInjector,
        LocationActivityInjector,
        JobsBaseActivityComponent,
        SearchJobsComponent,
        JobFiltersComponent,
        JobsProfileFormComponent,
        SeekerDocumentsComponent,
        BaseActivityInjector {

    // Hilt's activity component manager takes this builder from the activity-retained component's
    // entry point, passes the Activity in through activity(...) and calls build(). Dagger writes
    // the implementation, so the interface stays empty and inherits both of those methods from
    // ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
}
