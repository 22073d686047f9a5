/*
 * Fluent builder: withFragment supplies the Fragment, then build returns a FragmentComponent.
 */
package app.builder;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentHostBuilder {

    FragmentHostBuilder withFragment(Fragment fragment);


    FragmentComponent build();
}
