package documents

import com.google.gson.annotations.SerializedName as c_2

/**
 * Uploaded document data model.
 */
data class DocumentUploadObject(

    @c_2("id")
    val id: Int? = null,

    @c_2("job_seeker_id")
    val jobSeekerId: Int? = null,

    @c_2("document_type")
    val documentType: String? = null,

    @c_2("file_name")
    var fileName: String? = null,

    @c_2("presigned_url")
    val preSignedUrl: String? = null
)
