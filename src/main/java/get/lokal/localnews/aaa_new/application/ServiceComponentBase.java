package get.lokal.localnews.aaa_new.application;

import tf.g_2;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups the service-level interfaces for a single generated service component.
 */
public abstract class ServiceComponentBase implements
        g_2,
        GeneratedComponent{

}
