/*
 * One-method interface that HiltExperienceFragment casts its component to, taking a
 * RoleSelectionFragment.
 */
package app.inject;

public interface ExperienceInjector {
    void injectExperience(RoleSelectionFragment experienceItem);
}
