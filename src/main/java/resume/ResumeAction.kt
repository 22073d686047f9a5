package resume

/**
 * What the user asked to do with the resume on their job profile.
 */
enum class ResumeAction {
    UPLOAD,
    UPDATE,
    DELETE
}
