/*
 * Injects dependencies into a given JobCategoryMultiSelectDialog instance.
 */
package adapters;

public interface FragmentInjector {
    void injectFragment(JobCategoryMultiSelectDialog fragment);
}
