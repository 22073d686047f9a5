/*
 * One-method interface that HiltEducationFragment casts its component to, taking an
 * AddRoleFragment.
 */
package app.inject;

public interface EducationInjector {
    void injectEducation(AddRoleFragment educationItem);
}
