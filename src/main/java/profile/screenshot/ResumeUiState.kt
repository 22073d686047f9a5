/*
 * UI results from resume actions. The untyped data field holds either a message string or the
 * resume details, depending on the subclass.
 */
package profile.screenshot

import documents.DocumentUploadObject as ResumeDetails

sealed class ResumeUiState(val data: Any?) {
    class UploadErrorState(data: String): ResumeUiState(data)
    class InvalidFileState(data: String): ResumeUiState(data)
    class DeleteSuccessState(data: String): ResumeUiState(data)
    class ResumeUploadedState(data: ResumeDetails?): ResumeUiState(data)
    class ResumeDeletedState(data: ResumeDetails?): ResumeUiState(data)
}
