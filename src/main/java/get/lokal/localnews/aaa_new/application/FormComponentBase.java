package get.lokal.localnews.aaa_new.application;

import lokal.feature.dynamic.content.form.ui.DynamicFormListener;
import lokal.libraries.common.ui.views.CommonViewsComponent;

import tf.e_2;

import get.lokal.localnews.views.ViewsComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Joins the form, views and dynamic-form contracts so a single component serves form screens.
 */
public abstract class FormComponentBase implements
        e_2,
        GeneratedComponent,
        ViewsComponent,
        DynamicFormListener,
        CommonViewsComponent

{

}
