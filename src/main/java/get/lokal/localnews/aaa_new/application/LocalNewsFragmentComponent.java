/*
 * Declares the component Hilt builds for each fragment as a child of the activity component.
 * Dagger generates a class that implements every listed injector, so any class whose injector
 * appears here is injected from it, and @FragmentScoped bindings last as long as that one
 * fragment's instance. Besides ComponentBuilderModules.Fragment it declares no modules, so
 * bindings that module does not supply come from the activity, retained and application components
 * above it. The three Hilt interfaces at the head of the list give the fragment its default
 * ViewModel factory and let views built with a fragment context create their view component from
 * it. Several injectors share a simple name, so those are written fully qualified, because
 * importing two classes with the same simple name does not compile.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

import app.belrinex.JobPreferenceFragmentInjector;
import app.belrinex.JobPreferencePersonalFragmentInjector;
import app.belrinex.ListFragmentBaseInjector;
import app.dialog.DialogComponentInjector;
import app.dialog.ShareDialogInjector;
import app.hilt.base.BindingFragmentComponent;
import app.hilt.fragment.ReportJobBottomSheetFragmentInjector;
import app.hilt.fragment.PostCallFeedbackBottomSheetInjector;
import app.hilt.fragment.AfterCallFeedbackBottomSheetInjector;
import app.hilt.fragments.PaymentFragmentComponent;
import app.hilt.fragments.ProfileFragmentComponent;
import app.hilt.fragments.SeekerFragmentComponent;
import app.inject.CandidateInjector;
import app.inject.EducationInjector;
import app.inject.ExperienceInjector;
import app.inject.JobActionInjector;
import app.inject.MandatoryProfileDialogInjector;
import app.inject.MandatoryProfileInjector;
import app.inject.ProfileFragmentInjector;
import app.inject.ProfileSectionInjector;
import app.inject.ProfileV2Injector;
import app.inject.ProfileV3Injector;
import app.inject.ProfileV4Injector;
import app.inject.ProfileV5Injector;
import app.inject.ProfileV6Injector;
import app.inject.ProfileV7Injector;
import app.inject.SettingsInjector;
import app.inject.WorkInjector;
import app.talrara.ActivityInjector;
import dialogs.AppRatingInjector;
import dialogs.CommentBlockInjector;
import get.lokal.localnews.activities.notificationhub.NotificationHubFragmentComponent;
import get.lokal.localnews.activities.submission.profile.guidelines.SubmissionGuidelineFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerEditPreferenceFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerNotificationFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPreferenceFragmentInjector;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPreferenceV2FragmentInjector;
import injection.BindingInjector;
import injection.SheetInjector;

/**
 * Hilt fragment component; lists the injector interfaces of the app's fragments.
 */
@FragmentScoped
@Subcomponent(modules = ComponentBuilderModules.Fragment.class)
public abstract class LocalNewsFragmentComponent implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        adapters.FragmentInjector,
        ui.report.ReportSheetInjector,
        app.ui.NewsFragmentInjector,
        csat.CsatInjector,
        app.obvaro.JobsFragmentInjector,
        app.component.EditNameInjector,
        JobPreferenceFragmentInjector,
        JobPreferencePersonalFragmentInjector,
        ListFragmentBaseInjector,
        app.dialog.BottomSheetInjector,
        DialogComponentInjector,
        app.dialog.DialogInjector,
        ShareDialogInjector,
        BindingFragmentComponent,
        ReportJobBottomSheetFragmentInjector,
        PostCallFeedbackBottomSheetInjector,
        AfterCallFeedbackBottomSheetInjector,
        PaymentFragmentComponent,
        ProfileFragmentComponent,
        SeekerFragmentComponent,
        CandidateInjector,
        EducationInjector,
        ExperienceInjector,
        JobActionInjector,
        MandatoryProfileDialogInjector,
        MandatoryProfileInjector,
        ProfileFragmentInjector,
        ProfileSectionInjector,
        ProfileV2Injector,
        ProfileV3Injector,
        ProfileV4Injector,
        ProfileV5Injector,
        ProfileV6Injector,
        ProfileV7Injector,
        SettingsInjector,
        WorkInjector,
        ActivityInjector,
        app.talrara.FragmentInjector,
        app.talrara.ClassifiedComponent,
        AppRatingInjector,
        CommentBlockInjector,
        get.lokal.localnews.activities.classifieds.FragmentInjector,
        NotificationHubFragmentComponent,
        SubmissionGuidelineFragmentInjector,
        JobSeekerEditPreferenceFragmentInjector,
        JobSeekerNotificationFragmentInjector,
        JobSeekerPreferenceFragmentInjector,
        JobSeekerPreferenceV2FragmentInjector,
        BindingInjector,
        injection.BottomSheetInjector,
        injection.DialogInjector,
        injection.FragmentInjector,
        injection.ScreenInjector,
        SheetInjector,
        ui.BlockInjector,
        ui.ContentInjector,
        ui.PageInjector,
        ui.PanelInjector,
        ui.ScreenInjector,
        ui.SectionInjector,
        app.inject.AdditionalFragmentInjector {

    // The fragment component manager gets this builder from the activity component, which
    // implements FragmentComponentBuilderEntryPoint, passes the Fragment through fragment(...) and
    // calls build(). Dagger supplies the implementation from the methods inherited from
    // FragmentComponentBuilder. Adding an injector interface to the list above registers a new
    // fragment type, but Dagger fails the build if anything it injects has no binding here or in a
    // parent component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
}
