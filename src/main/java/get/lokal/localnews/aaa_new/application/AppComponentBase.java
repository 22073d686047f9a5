/*
 * Collects Hilt entry points and the dependency-provider interfaces of the ads client, feedback
 * repository, two workers and onboarding host into one member-less abstract type, so one component
 * object can be cast to any of them.
 */
package get.lokal.localnews.aaa_new.application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.network2.AdsRetrofitClient;
import app.network2.ClassifiedFeedbackRepository;

import lokal.libraries.common.workers.AppStartBatchWorker;
import lokal.libraries.common.workers.CallStatusDataSendWorker;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Adding an interface here is how a new caller gains access; dropping one breaks every cast to it.
 */
public abstract class AppComponentBase implements
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        GeneratedComponent,
        ApplicationInjector,
        AdsRetrofitClient.AdsClientProvider,
        ClassifiedFeedbackRepository.FeedbackClientProvider,
        AppStartBatchWorker.AppStartBatchWorkerDependencies,
        CallStatusDataSendWorker.CallStatusDataSendWorkerDependencies,
        app.navigation.OnboardingCompletion.OnboardingHost

{

}
