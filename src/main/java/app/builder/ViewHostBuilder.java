/*
 * Fluent builder: view supplies the View, then build returns a ViewComponent.
 */
package app.builder;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;

public interface ViewHostBuilder {

    ViewHostBuilder view(View view);


    ViewComponent build();
}
