package get.lokal.localnews.aaa_new.application;

import android.app.Application;
import app.jobs3.ApiHolder;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.Multibinds;
import java.util.Map;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import lokal.feature.jobs.api.UploadFileToS3Interface;
import lokal.libraries.common.viewmodel.DelegateFeature;
import retrofit2.Retrofit;
import usecase.JobFormApiService;

/**
 * What the view models' repositories and use cases take that no @Inject constructor gives: the IO dispatcher
 * they run their calls on, the application as LokalApplication, the form and upload services, and the
 * (possibly empty) map of DelegateFeatureManager's features.
 */
@Module
abstract class ViewModelBindings {

    @Multibinds
    abstract Map<Class<?>, DelegateFeature> delegateFeatures();

    @Provides
    static CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    @Provides
    static LokalApplication lokalApplication(Application application) {
        return (LokalApplication) application;
    }

    @Provides
    static JobFormApiService jobFormApiService(Retrofit retrofit) {
        return retrofit.create(JobFormApiService.class);
    }

    @Provides
    static UploadFileToS3Interface uploadFileToS3Interface(ApiHolder apiHolder) {
        return apiHolder.getUploadFileToS3Api();
    }
}
