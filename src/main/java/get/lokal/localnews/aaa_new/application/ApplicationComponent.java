package get.lokal.localnews.aaa_new.application;

import javax.inject.Singleton;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application's Dagger graph, which GeneratedComponentApplication builds with the application
 * as its context module. Hilt's component managers reach the activity, fragment, view, view-model
 * and service components from it through their builder entry points.
 */
@Singleton
@Component(modules = {ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ComponentBuilderModules.Application.class,
        ApplicationModule.class,
        NetworkBindings.class,
        ViewModelBindings.class})
public abstract class ApplicationComponent extends AppComponentBase implements
        // The entry points that classes look up in the application's component.
        app.network2.AdsRequestListener,
        app.network2.ClassifiedFeedbackRepository.FeedbackClientProvider,
        app.network2.AdsRetrofitClient.AdsClientProvider,
        app.navigation.OnboardingCompletion.OnboardingHost,
        lokal.libraries.common.workers.CallStatusDataSendWorker.CallStatusDataSendWorkerDependencies,
        lokal.libraries.common.workers.NotificationsDataIngestionWorker.NotificationsDataIngestionWorkerDependencies,
        lokal.libraries.common.workers.AppStartBatchWorker.AppStartBatchWorkerDependencies {
}
