package documents

import k8.c_2

/**
 * Document upload request data model.
 */
data class DocumentUploadRequest(

    @c_2("document_type")
    val documentType: String,

    @c_2("file_name")
    val fileName: String
)
