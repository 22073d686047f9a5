/*
 * Declares the injection entry point that fills a RoleSelectionDialog's fields.
 */
package app.hilt.fragments;

public interface SeekerFragmentComponent {
    void inject(RoleSelectionDialog fragment);
}
