/*
 * Gets the AuthApiService for the given Retrofit from ApiClients.RetrofitBuilder and passes it
 * through ApiServiceWrapper.checkNotNull before returning it.
 */
package network.services;

import javax.inject.Provider;
import lokal.libraries.common.api.AuthApiService;
import dagger.internal.Preconditions;
import get.lokal.localnews.aaa_new.application.ApplicationModule;

import retrofit2.Retrofit;

/**
 * Factory class responsible for creating the instance of ApiService
 */
public final class AuthServiceFactory{

    public static AuthApiService
    createAuthApiService(Retrofit retrofit  ) {
        return Preconditions.checkNotNull(  ApplicationModule.authApiService( retrofit )   );
    }

}
