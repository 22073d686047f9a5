/*
 * Fluent builder: view supplies the View, then build returns a ViewOnlyComponent.
 */
package app.builder;

import android.view.View;

import app.component.ViewOnlyComponent;

public interface ViewOnlyBuilder {

    ViewOnlyBuilder view(View view);


    ViewOnlyComponent build();
}
