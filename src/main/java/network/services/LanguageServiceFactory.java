/*
 * Gets the LanguageApiService for the given Retrofit from ApiClients.RetrofitBuilder and passes it
 * through ApiServiceWrapper.checkNotNull before returning it.
 */
package network.services;

import javax.inject.Provider;
import lokal.libraries.common.api.LanguageApiService;
import dagger.internal.Preconditions;
import get.lokal.localnews.aaa_new.application.ApplicationModule;

import retrofit2.Retrofit;

/**
 * Factory class responsible for creating the instance of ApiService
 */
public final class LanguageServiceFactory{

    public static LanguageApiService
    createLanguageApiService(Retrofit retrofit  ) {
        return Preconditions.checkNotNull(  ApplicationModule.languageApiService( retrofit )   );
    }

}
