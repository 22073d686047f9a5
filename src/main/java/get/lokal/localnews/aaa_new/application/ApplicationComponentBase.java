package get.lokal.localnews.aaa_new.application;

import lokal.libraries.common.services.ServicesComponent;

import tf.d_2;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Aggregates the application-level interfaces so one generated component can implement them all.
 */
public abstract class ApplicationComponentBase implements
        d_2,
        GeneratedComponent,
        ServicesComponent {

}
