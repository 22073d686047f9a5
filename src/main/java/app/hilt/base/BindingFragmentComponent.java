/*
 * Declares the injection entry point that fills a JobFormOptionSheet's fields.
 */
package app.hilt.base;

public interface BindingFragmentComponent {
    void inject(JobFormOptionSheet fragment);
}
