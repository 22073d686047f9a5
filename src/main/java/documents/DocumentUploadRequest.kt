package documents

import com.google.gson.annotations.SerializedName as c_2

/**
 * Document upload request data model.
 */
data class DocumentUploadRequest(

    @c_2("document_type")
    val documentType: String,

    @c_2("file_name")
    val fileName: String
)
