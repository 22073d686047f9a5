package get.lokal.localnews.aaa_new.application;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Declares each component's child components and hands their builders to Hilt's component
 * managers under the builder types those managers ask for.
 */
final class ComponentBuilderModules {

    private ComponentBuilderModules() {
    }

    /** Children of the application component. */
    @Module(subcomponents = {LocalNewsServiceComponent.class, ApplicationComponentBase.class})
    interface Application {
        @Binds
        ActivityRetainedComponentBuilder activityRetained(LocalNewsServiceComponent.Builder builder);

        @Binds
        ServiceComponentBuilder service(ApplicationComponentBase.Builder builder);
    }

    /** Children of the activity-retained component. */
    @Module(subcomponents = {LocalNewsActivityComponent.class, ViewComponentBase.class})
    interface ActivityRetained {
        @Binds
        ActivityComponentBuilder activity(LocalNewsActivityComponent.Builder builder);

        @Binds
        ViewModelComponentBuilder viewModel(ViewComponentBase.Builder builder);
    }

    /** Children of the activity component. */
    @Module(subcomponents = {LocalNewsFragmentComponent.class, FormComponentBase.class})
    interface Activity {
        @Binds
        FragmentComponentBuilder fragment(LocalNewsFragmentComponent.Builder builder);

        @Binds
        ViewComponentBuilder view(FormComponentBase.Builder builder);
    }

    /** Children of the fragment component. */
    @Module(subcomponents = ServiceComponentBase.class)
    interface Fragment {
        @Binds
        ViewWithFragmentComponentBuilder viewWithFragment(ServiceComponentBase.Builder builder);
    }
}
