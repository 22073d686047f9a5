package get.lokal.localnews.aaa_new.application;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import hiltsupport.GeneratedComponent;

import hiltcomponents.ServiceComponent;

/**
 * Service-scoped component. It also exposes the builder entry points that activity components and
 * retained lifecycles are created from.
 */
public abstract class LocalNewsServiceComponent implements
        ServiceComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
