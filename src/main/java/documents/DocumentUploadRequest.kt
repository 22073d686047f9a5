package documents

import com.google.gson.annotations.SerializedName

/**
 * Document upload request data model.
 */
data class DocumentUploadRequest(

    @SerializedName("document_type")
    val documentType: String,

    @SerializedName("file_name")
    val fileName: String
)
