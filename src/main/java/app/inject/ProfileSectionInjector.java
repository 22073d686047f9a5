/*
 * Declares one method that receives a ResumeUploadDialog.
 */
package app.inject;

import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog;

public interface ProfileSectionInjector {
    void injectProfileSection(ResumeUploadDialog resumeUploadDialog);
}
