/*
 * Declares the one injection method that fills an AppExitActivity's injected fields.
 */
package get.lokal.localnews.aaa_new.ui.activity;

public  interface AppExitActivityComponent{
    void inject(AppExitActivity activity);
}
