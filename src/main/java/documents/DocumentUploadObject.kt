package documents

import com.google.gson.annotations.SerializedName

/**
 * Uploaded document data model.
 */
data class DocumentUploadObject(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("job_seeker_id")
    val jobSeekerId: Int? = null,

    @SerializedName("document_type")
    val documentType: String? = null,

    @SerializedName("file_name")
    var fileName: String? = null,

    @SerializedName("presigned_url")
    val preSignedUrl: String? = null
)
