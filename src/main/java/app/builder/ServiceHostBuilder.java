/*
 * Fluent builder: withService supplies the Service, then build returns a ServiceComponent.
 */
package app.builder;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

public interface ServiceHostBuilder {

    ServiceHostBuilder withService(Service service);


    ServiceComponent build();
}
