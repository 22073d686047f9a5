/*
 * Fluent builder: withService supplies the Service, then build returns a ServiceComponent.
 */
package app.builder;

import android.app.Service;

import app.component.ServiceComponent;

public interface ServiceHostBuilder {

    ServiceHostBuilder withService(Service service);


    ServiceComponent build();
}
