/*
 * Fluent builder: view supplies the View, then build returns a ViewOnlyComponent.
 */
package app.builder;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;

public interface ViewOnlyBuilder {

    ViewOnlyBuilder view(View view);


    ViewWithFragmentComponent build();
}
