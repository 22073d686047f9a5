/*
 * One-method interface that HiltSettingsFragment and HiltSkillsFragment both cast their components
 * to.
 */
package app.inject;

public interface SettingsInjector {
    void injectSettings(JobProfileCreationFragment emptyStateBinding);
}
