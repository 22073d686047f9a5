package experiments

/**
 * The wording remote config picks for the job report entry points ("job_report_text_variant"):
 * "Report" or "Complain".
 */
enum class FeedbackVariant(val value: Int) {
    TEXT_VARIANT_REPORT(1),
    TEXT_VARIANT_COMPLAIN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): FeedbackVariant? = values().firstOrNull { it.value == value }
    }
}
