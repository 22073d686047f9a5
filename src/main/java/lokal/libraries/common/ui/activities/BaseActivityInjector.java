/*
 * Entry point InjectableActivity calls to inject a BaseActivity's members.
 */
package lokal.libraries.common.ui.activities;

public interface BaseActivityInjector
{
    void injectBaseActivity(BaseActivity baseActivity);
}
