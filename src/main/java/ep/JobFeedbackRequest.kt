package ep

/** One job report as the report screen submits it: where, which job, the chosen reasons and the reporter's text. */
data class JobFeedbackRequest(
    val locationId: String,
    val jobId: Int,
    val feedbackOptionId: List<Int>,
    val phoneNum: String,
    val sourceId: Int,
    val otherText: String
)
