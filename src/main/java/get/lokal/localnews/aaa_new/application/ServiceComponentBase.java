package get.lokal.localnews.aaa_new.application;

import tf.g_2;

/**
 * Groups the service-level interfaces for a single generated service component.
 */
public abstract class ServiceComponentBase implements
        g_2,
        ag.a_2{

}
