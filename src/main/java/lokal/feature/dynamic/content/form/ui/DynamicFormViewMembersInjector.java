/*
 * Static helpers that write injected values straight into fields of LokalDynamicFormView: the
 * activity and the GeoLocationHelper. The helpers do no null checks, and the target fields must be
 * visible within the package.
 */
package lokal.feature.dynamic.content.form.ui;

import androidx.activity.ComponentActivity;

import app.setup.GeoLocationHelper;

public final class DynamicFormViewMembersInjector {
    public static void injectActivity(LokalDynamicFormView instance, ComponentActivity activity) {
        instance.activity = activity;
    }

    public static void injectFactory(LokalDynamicFormView instance, GeoLocationHelper factory) {
        instance.locationHelper = factory;
    }
}
