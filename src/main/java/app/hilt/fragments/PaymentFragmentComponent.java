/*
 * Declares the injection entry point that fills a LoginFragment's fields.
 */
package app.hilt.fragments;

public interface PaymentFragmentComponent {
    void inject(LoginFragment fragment);
}
