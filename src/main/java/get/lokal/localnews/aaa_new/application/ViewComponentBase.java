package get.lokal.localnews.aaa_new.application;

import tf.f_2;

import xf.d_2;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Combines the view-level interfaces into one base for generated view components.
 */
public abstract class ViewComponentBase implements
        f_2,
        d_2.b_2,
        GeneratedComponent{

}
