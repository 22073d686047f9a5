/*
 * Fluent builder: view supplies the View, then build returns a ViewComponent.
 */
package app.builder;

import android.view.View;

import app.component.ViewComponent;

public interface ViewHostBuilder {

    ViewHostBuilder view(View view);


    ViewComponent build();
}
