/*
 * Fluent builder: withActivity supplies the Activity, then build returns an ActivityComponent.
 */
package app.builder;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityHostBuilder {

    ActivityHostBuilder withActivity(Activity activity);


    ActivityComponent build();
}
