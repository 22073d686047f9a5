package get.lokal.localnews.aaa_new.application;

import lokal.feature.dynamic.content.form.ui.DynamicFormViewComponent;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view component: it injects the views that ask for it (the dynamic form).
 */
@ViewScoped
@Subcomponent
public abstract class FormComponentBase implements
        ViewComponent,
        GeneratedComponent,
        DynamicFormViewComponent,
        get.lokal.localnews.views.CommentViewInjector

{

    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
}
